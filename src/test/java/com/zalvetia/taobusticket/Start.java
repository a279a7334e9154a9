/*
 * Runs the app's start in Robolectric as a person would and reports what ends up on screen. main
 * wraps the one test method in JUnitCore so it runs as a program. The loop takes one started
 * intent at a time. Permission requests are granted; activities are built and given looper and
 * real time; the welcome pager is paged to its end and tapped. Finally the activity built last has
 * its window printed and drawn.
 */
package com.zalvetia.taobusticket;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import ticketserver.TicketServer;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README), not a test: Robolectric is the app's host. Unless -Dticket.server names a
 * running server, it starts the ticketing server's replacement on this machine. It creates the
 * application from the manifest, starts the manifest's launcher activity, follows the activities
 * that it starts (on the welcome pages a person pages to the last one and taps its start button;
 * asked for permissions, a person taps "allow"),
 * lets the main looper run, prints the texts that the window shows and writes a PNG of it
 * (target/start.png). mvn test does not run it (no Test in its name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * Failures' stack traces go to standard error first. The exit status is 0 only when the test
     * passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // An unset property and an empty one both start the local server. The port that
        // TicketServer reports for the requested port 0 goes into the address every later request
        // uses.
        if (System.getProperty("ticket.server", "").isEmpty()) {
            System.setProperty("ticket.server", "http://127.0.0.1:" + TicketServer.start(0).getPort());
        }
        Application app = RuntimeEnvironment.getApplication();
        // If the package has no launcher intent, the loop never runs and activity stays null.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            // This is checked before the component test, so a permission request is answered and
            // the walk goes on with whatever the app starts next.
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                String[] asked = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                System.out.println("allow: " + String.join(", ", asked));
                shadowOf(app).grantPermissions(asked);
                run(6000); // the location client's next fix (every 5 s)
                intent = shadowOf(app).getNextStartedActivity();
                continue;
            }
            // An intent without a component ends the walk; the activity built last is the one
            // printed and drawn.
            if (intent.getComponent() == null) {
                break;
            }
            System.out.println("start: " + intent.getComponent().getClassName());
            // setup takes the activity through create, start, resume and visible.
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // This gives three seconds of looper time and real time for answers to arrive.
            run(3000);
            ViewPager welcome = (ViewPager) activity.findViewById(R.id.welcome_view_pager);
            // A finishing activity has already moved on, so its pager is left alone.
            if (welcome != null && !activity.isFinishing()) {
                // The pager jumps straight to the last page without animation. It also keeps
                // neighbouring pages as children, so every child's start button is checked and
                // only visible ones are tapped.
                welcome.setCurrentItem(welcome.getAdapter().getCount() - 1, false);
                run(500);
                for (int i = 0; i < welcome.getChildCount(); i++) {
                    View start = welcome.getChildAt(i).findViewById(R.id.start);
                    if (start.getVisibility() == View.VISIBLE) {
                        System.out.println("tap: " + ((TextView) start).getText());
                        start.performClick();
                    }
                }
                run(500);
            }
            // This is read from the application's shadow, so it sees activities started by any
            // activity. null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        View window = activity.getWindow().getDecorView();
        print(window);
        // The qualifiers give a 360 dp wide xhdpi screen; at 2 px per dp that is a 720 px wide
        // bitmap. With the native graphics mode, draw paints real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window: target/start.png");
    }

    /** Lets the main looper run for a while, so that answers from other threads arrive. */
    private static void run(long millis) throws InterruptedException {
        // Each round advances the looper clock by 100 ms and sleeps 100 ms of real time.
        // Background threads thus get time to post their answers, and those posts then run. 6000
        // ms gives 60 rounds; a value that is not a multiple of 100, such as 250, rounds up to 3
        // rounds.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void print(View view) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts print in tree order, parents before children, and empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
