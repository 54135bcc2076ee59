/*
 * Creates the SQLite file mydata.db at schema version 1, which both AppInfoDao and PhoneInfoDao
 * open through this helper. onCreate builds the appInfo and phoneInfo tables once, when the file
 * does not yet exist; later opens skip it.
 */
package com.dalrolio.floatingwindow.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库创建工具类
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper
{

    public DatabaseHelper(Context context)
    {
        // SQLiteOpenHelper compares this version 1 with the version stored in the file to decide
        // whether onUpgrade runs.
        super(context, "mydata.db", null, 1);
    }
    
    /**
     * 首次使用数据库时调用此方法
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        //应用信息表
        String sql = "create table appInfo (_id integer primary key autoincrement, "
                + "appName varchar, appPackageName varchar, appWeightValue integer,appVisits integer,"
                + "appIsUserToCreate integer,appIsDeleted integer,appOrder integer,"
                + "appTime varchar,appOpenTimes integer,appIsDownload integer,appDownloadUri varchar,"
                + "appExtensionNumber integer,appType integer,appCooperationPartners varchar,appIcon blob"
                + ");";
        // Several appInfo columns, such as appWeightValue, appVisits and the download fields, are
        // not written by AppInfoDao.
        db.execSQL(sql);
        
        //电话信息表
        sql = "create table phoneInfo (_id integer primary key autoincrement, "
                + "phoneName varchar, phoneNumber varchar, phoneWeightValue integer,phoneVisits integer,"
                + "phoneIsUserToCreate integer,phoneIsDeleted integer,phoneOrder integer,"
                + "phoneIcon blob,phoneType integer"
                + ");";

        db.execSQL(sql);
    }

    /**
     * Nothing runs here, so raising the version above 1 leaves existing tables and rows as they
     * are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // 升级数据库时调用此方法

    }

}
