/*
 * Lazily built singleton: the first getInstance opens the database and one session, and later
 * calls reuse that same session.
 */
package com.talrivel.newdemo.course96k.download.greendao;

import com.talrivel.newdemo.app.DemoApplication;

/**
 * 自有视频下载记录的数据库（greenDAO），进程内只打开一次
 */
public class GreenDaoManager {
    private static final String DB_NAME = "own_download.db";
    private static GreenDaoManager instance;
    private final DaoSession daoSession;

    private GreenDaoManager() {
        // greenDAO's DevOpenHelper drops all tables when the schema version goes up, so stored
        // records do not survive an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(DemoApplication.getAppContext(), DB_NAME);
        // Opens the database on the calling thread during the first getInstance.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * synchronized so two threads cannot both see null and open the database twice.
     */
    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    public DaoSession getSession() {
        return daoSession;
    }
}
