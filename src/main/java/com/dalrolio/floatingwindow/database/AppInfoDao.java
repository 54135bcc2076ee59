/*
 * Stores and reads app entries in the appInfo table of the database that DatabaseHelper creates.
 * Each AppInfoDao opens a writable connection in its constructor and keeps it until close(), so
 * every other method must run between those two calls. Writes turn an AppItem into column values,
 * with its icon drawable stored as a byte blob. Reads rebuild an AppItem column by column and
 * decode the blob back into a drawable. Rows are looked up, updated or deleted by order slot, by
 * creator flag, or by name together with that flag.
 */
package com.dalrolio.floatingwindow.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalrolio.floatingwindow.model.AppItem;
import com.dalrolio.floatingwindow.util.BitmapUtil;

import java.util.ArrayList;

/**
 * 应用的数据库操作
 *
 */
public class AppInfoDao {
    /**
     * Helper and connection shared by every method; both are set in the constructor and released
     * only by close().
     */
    private DatabaseHelper helper;
    private SQLiteDatabase database;
     
    /**
     * Both fields are null on a new instance, so both checks pass and each construction opens a
     * writable connection. getWritableDatabase also runs DatabaseHelper.onCreate when the database
     * file is new.
     */
    public AppInfoDao(Context context) {
        if (helper == null) {
            helper = new DatabaseHelper(context);
        }
        if (database == null) {
            database = helper.getWritableDatabase();
        }
    }
     
    /**
     * 添加应用数据
     *
     * @param item
     * @return 数据库的该条记录的id
     */
    public long insert(AppItem item) {
        // Columns of appInfo not filled here, such as appWeightValue, appVisits and the download
        // fields, are left NULL in the new row.
        ContentValues values = new ContentValues();
        values.put("appName", item.getLabel());
        values.put("appPackageName", item.getPackageName());
        // The icon is kept as a blob; findByOrder and the list methods turn it back with
        // BitmapUtil.bytesToDrawable.
        values.put("appIcon", BitmapUtil.drawableToBytes(item.getIcon()));
        values.put("appIsUserToCreate", item.getUserToCreate());
        values.put("appIsDeleted", item.getDeleted());
        values.put("appOrder", item.getOrder());
        values.put("appTime", item.getTime());
        values.put("appOpenTimes", item.getOpenTimes());
        
        // SQLiteDatabase.insert returns the new row's _id, or -1 when the row could not be
        // written.
        return database.insert("appInfo", null, values);
    }
    
    public AppItem findByOrder(int order)
    {
        // This is a distinct query on the order slot. If several rows share one order value, only
        // the first row the cursor yields is read.
        Cursor cursor =database.query(true, "appInfo",
                new String[] { "_id", "appName", "appPackageName",
                        "appIcon", "appIsUserToCreate", "appIsDeleted",
                        "appOrder", "appTime","appOpenTimes"}, "appOrder=" +order, null,
                null, null, null, null);
        // When no row matches, this blank AppItem is returned instead of null, so a miss cannot be
        // detected with a null check.
        AppItem item=new AppItem();
        if (null != cursor && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            item.setLabel(cursor.getString(cursor.getColumnIndex("appName")));
            item.setPackageName(cursor.getString(cursor.getColumnIndex("appPackageName")));
            item.setIcon(BitmapUtil.bytesToDrawable(cursor.getBlob(cursor.getColumnIndex("appIcon"))));
            item.setUserToCreate(cursor.getInt(cursor.getColumnIndex("appIsUserToCreate")));
            item.setDeleted(cursor.getInt(cursor.getColumnIndex("appIsDeleted")));
            item.setOrder(cursor.getInt(cursor.getColumnIndex("appOrder")));
            item.setTime(cursor.getString(cursor.getColumnIndex("appTime")));
            item.setOpenTimes(cursor.getInt(cursor.getColumnIndex("appOpenTimes")));
        }
        cursor.close();
        return item;
    }
    
    public  Boolean deleteByUserToCreate(int value)
    {
        // Returns true when at least one row with that creator flag was removed, and false when
        // none matched.
        return database.delete("appInfo", "appIsUserToCreate="+value, null) > 0;
    }
    
    public  Boolean updateOpenTimesByOrder(int order,int sumValue)
    {
        ContentValues values=new ContentValues();
        // The count is replaced by sumValue, not added to it, so the caller passes the new total
        // (for example 4 after a fourth open). Every row with that order gets the value.
        values.put("appOpenTimes",sumValue);
        return  database.update("appInfo",values, "appOrder="+order, null) > 0;
    }
    
    public Boolean deleteByName(String  appName,int valueCreate)
    {
        // The name is bound as an argument and the creator flag is written into the clause. Only a
        // row matching both is removed, so a same-named entry with another flag stays.
        return  database.delete("appInfo", "appName=? "+
                "and appIsUserToCreate="+valueCreate, new String[] { String.valueOf(appName) }) > 0;
    }
    /**
     * 分页查询数据
     * @param userToCreate 创建者
     * @param offset 查询起始点
     * @param len 查询长度
     * @return 该分页区间的查询结果
     */
    public ArrayList listPage(int userToCreate,int offset, int len) {
        ArrayList result = new ArrayList();
        // SQLite "limit offset,len" skips offset rows and returns at most len. For example, offset
        // 20 and len 10 give the 21st to 30th matches. With no order by, the page follows the
        // table's natural row order.
        String sql = "select * from appInfo where appIsUserToCreate = "+userToCreate+" limit " + offset + "," + len;
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) { 
            if (cursor.moveToFirst()){
                do {
                    AppItem app = new AppItem();
                    app.setLabel(cursor.getString(cursor.getColumnIndex("appName")));
                    app.setPackageName(cursor.getString(cursor.getColumnIndex("appPackageName")));
                    app.setIcon(BitmapUtil.bytesToDrawable(cursor.getBlob(cursor.getColumnIndex("appIcon"))));
                    app.setUserToCreate(cursor.getInt(cursor.getColumnIndex("appIsUserToCreate")));
                    app.setDeleted(cursor.getInt(cursor.getColumnIndex("appIsDeleted")));
                    app.setOrder(cursor.getInt(cursor.getColumnIndex("appOrder")));
                    app.setTime(cursor.getString(cursor.getColumnIndex("appTime")));
                    app.setOpenTimes(cursor.getInt(cursor.getColumnIndex("appOpenTimes")));
                    result.add(app);
                } while (cursor.moveToNext());
            }
        } else {
            // An empty page yields null rather than an empty list, so callers must check for null.
            result = null;
        }
        cursor.close();
        return result;
    }
 
    /**
     * After this the instance holds a closed connection; a new AppInfoDao is needed to reach the
     * table again.
     */
    public void close() {
        if (helper != null) {
            helper.close();
        }
        if (database != null) {
            database.close();
        }
    }
     
    /**
     * 按创建者查询所有数据
     * 
     * @return 数据集
     */
    public ArrayList listByUserToCreate(int userToCreate) {
        // result stays null unless the cursor has rows, and then points at list. As in listPage,
        // no matches gives null.
        ArrayList result = null;
        ArrayList list = new ArrayList();
        Cursor cursor = database.query(true, "appInfo",
                new String[] { "_id", "appName", "appPackageName",
                        "appIcon", "appIsUserToCreate", "appIsDeleted",
                        "appOrder", "appTime","appOpenTimes"}, "appIsUserToCreate=" +userToCreate, null,
                null, null, null, null);
 
        if (null != cursor && cursor.getCount() > 0) {
            result = list;
            if (cursor.moveToFirst()) {
                do {
                    AppItem app = new AppItem();
                    app.setLabel(cursor.getString(cursor.getColumnIndex("appName")));
                    app.setPackageName(cursor.getString(cursor.getColumnIndex("appPackageName")));
                    app.setIcon(BitmapUtil.bytesToDrawable(cursor.getBlob(cursor.getColumnIndex("appIcon"))));
                    app.setUserToCreate(cursor.getInt(cursor.getColumnIndex("appIsUserToCreate")));
                    app.setDeleted(cursor.getInt(cursor.getColumnIndex("appIsDeleted")));
                    app.setOrder(cursor.getInt(cursor.getColumnIndex("appOrder")));
                    app.setTime(cursor.getString(cursor.getColumnIndex("appTime")));
                    app.setOpenTimes(cursor.getInt(cursor.getColumnIndex("appOpenTimes")));
                    list.add(app);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        
        return result;
    }
}
