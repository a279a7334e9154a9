/*
 * Shows a fixed list of bus photos in a swipeable pager, one zoomable PhotoView per page, with the
 * title bar tracking the current page. onCreate binds the view, fills photoUrls, then hands the
 * adapter to the pager. The adapter reads photoUrls from the enclosing activity on every call, so
 * the array has to be set before setAdapter. A page listener rewrites the title whenever the
 * selected page changes.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.util.ImageLoader;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerActivity extends BaseSwipeBackCompatActivity {

    /**
     * Stays null until onCreate fills it; getCount treats null as zero pages.
     */
    private String[] photoUrls = null;

    @BindView(R.id.photo_pager)
    ViewPager photoPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);
        ButterKnife.bind(this);
        photoUrls = new String[]{"http://www.taopic.com/uploads/allimg/120729/201765-120H921263559.jpg",
                "http://c.cncnimg.cn/038/818/ba41_b.jpg",
                "http://pccoo.cn/post/20130402/20130402104815096.jpg"};
        // The title starts on page 1; with three URLs it reads 1/3 until a swipe changes it.
        setupTitleBar("巴士图片(1/" + photoUrls.length + ")", false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        final PhotoAdapter adapter = new PhotoAdapter();
        photoPager.setAdapter(adapter);
        photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page indexes are zero-based, so selecting index 2 of three shows 3/3.
                title.setText("巴士图片(" + (i + 1) + "/" + photoUrls.length + ")");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public class PhotoAdapter extends PagerAdapter {

        private final int[] bannerIds = {
                R.drawable.person_about_banner_bg,
                R.drawable.pic_home_banner_gp
        };

        @Override
        public int getCount() {
            return photoUrls == null ? 0 : photoUrls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates a fresh layout and starts loading its URL into the PhotoView; the
            // layout itself is returned as the page key, which isViewFromObject compares by
            // equality.
            View imageLayout = getLayoutInflater().inflate(R.layout.item_pager_image, null);
            PhotoView view = (PhotoView) imageLayout.findViewById(R.id.image);
            ImageLoader.loadPhotoView(PhotoPagerActivity.this, photoUrls[position], view);
            container.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, so pages the pager lets go are
            // dropped from the container.
            container.removeView((View) object);
        }
    }
}
