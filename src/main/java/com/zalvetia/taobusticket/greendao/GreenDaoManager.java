/*
 * Opens the database lazily and hands every caller the same DaoSession, so all code shares one
 * connection and one entity cache. getInstance is synchronized, so two threads calling it first
 * cannot open the database twice.
 */
package com.zalvetia.taobusticket.greendao;

import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.greendao.gen.DaoMaster;
import com.zalvetia.taobusticket.greendao.gen.DaoSession;

/**
 * Holds the one greenDAO session on the app's SQLite database (history of searched lines, open
 * cities). The database is opened on the first getInstance, with the application as context, so
 * nothing has to be called at start-up.
 */
public class GreenDaoManager {
    private static final String DB_NAME = "taobusticket.db";
    private static GreenDaoManager mInstance;
    private DaoSession mDaoSession;

    private GreenDaoManager() {
        // DevOpenHelper drops and recreates the tables when DaoMaster.SCHEMA_VERSION is raised.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(TaoApplication.getInstance(), DB_NAME);
        // On the first open of the file, getWritableDb makes both tables through
        // OpenHelper.onCreate, on the calling thread.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized GreenDaoManager getInstance() {
        if (mInstance == null) {
            mInstance = new GreenDaoManager();
        }
        return mInstance;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }
}
