/*
 * Application object that sets up Joda-Time time zone data on start, publishes itself through a
 * static accessor, and hands out a lazily created preference manager and a DAO session from its
 * database helper. MultiDex is installed when the base context is attached, which happens before
 * onCreate runs.
 */
package com.raldadex.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.raldadex.dao.DBHelper;
import com.raldadex.dao.DaoSession;
import com.raldadex.gcm.MyPreferenceManager;

import net.danlew.android.joda.JodaTimeAndroid;

public class RaldadexApplication extends Application {

    public static final String TAG = RaldadexApplication.class.getSimpleName();

    private static RaldadexApplication instance = null;

    private DBHelper dbHelper = new DBHelper(this);

    private MyPreferenceManager pref;

    @Override
    public void onCreate() {
        super.onCreate();
        JodaTimeAndroid.init(this);
        // getInstance and getDaoSession depend on this assignment, so before onCreate runs they
        // see null.
        instance = this;

    }

    /**
     * Return the application instance
     * @return application instance
     */
    public static RaldadexApplication getInstance() {
        return instance;
    }

    public MyPreferenceManager getPreferenceManager() {
        if(pref == null) {
            pref = new MyPreferenceManager(this);
        }
        return pref;
    }

    public static DaoSession getDaoSession() {
        return getInstance().dbHelper.getDaoSession(false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
