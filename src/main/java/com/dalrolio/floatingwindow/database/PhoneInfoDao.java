/*
 * Stores and reads phone contact entries in the phoneInfo table of the shared mydata.db database.
 * The constructor opens a writable connection that every method uses until close() releases it.
 * Each write turns a PhoneContact into column values, with its icon bitmap stored as a byte blob.
 * Each read rebuilds a PhoneContact from a row and decodes that blob back into a bitmap. Rows are
 * found or removed by creator flag, by order slot or by name.
 */
package com.dalrolio.floatingwindow.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalrolio.floatingwindow.model.PhoneContact;
import com.dalrolio.floatingwindow.util.BitmapUtil;

import java.util.ArrayList;

/**
 * 电话的数据库操作
 *
 */
public class PhoneInfoDao {
    /**
     * Helper and connection are opened once per instance and shared by every query; close() ends
     * both.
     */
    private DatabaseHelper helper;
    private SQLiteDatabase database;

    public PhoneInfoDao(Context context) {
        // There are no null checks here, unlike in AppInfoDao. Each construction makes a new
        // helper and opens a writable connection, which creates both tables if the file is new.
        helper = new DatabaseHelper(context);
        database = helper.getWritableDatabase();
    }

    /**
     * 添加电话数据
     *
     * @param phoneContact
     * @return 数据库的该条记录的id
     */
    public long insert(PhoneContact phoneContact) {
        // userToCreate, deleted and order go to phoneIsUserToCreate, phoneIsDeleted and phoneOrder,
        // and the list and find methods read them back the same way. Weight and visits stay NULL.
        ContentValues values = new ContentValues();
        values.put("phoneName", phoneContact.getName());
        values.put("phoneNumber", phoneContact.getNumber());
        values.put("phoneType", phoneContact.getType());
        // The icon is kept as bytes from bitmapToBytes; the read methods restore it with
        // bytesToBitmap.
        values.put("phoneIcon", BitmapUtil.bitmapToBytes(phoneContact.getIcon()));
        values.put("phoneIsUserToCreate", phoneContact.getUserToCreate());
        values.put("phoneIsDeleted", phoneContact.getDeleted());
        values.put("phoneOrder", phoneContact.getOrder());
        // Returns the new row's _id, or -1 if SQLiteDatabase.insert could not write the row.
        return database.insert("phoneInfo", null, values);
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
        // "limit offset,len" skips offset rows and returns at most len. For example, offset 0 and
        // len 8 give the first eight matching contacts. With no order by, their order follows the
        // table's natural row order.
        String sql = "select * from phoneInfo where phoneIsUserToCreate = "+userToCreate+" limit " + offset + "," + len;
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()){
                do {
                    PhoneContact phoneContact = new PhoneContact();
                    phoneContact.setName(cursor.getString(cursor.getColumnIndex("phoneName")));
                    phoneContact.setNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
                    phoneContact.setType(cursor.getInt(cursor.getColumnIndex("phoneType")));
                    phoneContact.setIcon(BitmapUtil.bytesToBitmap(cursor.getBlob(cursor.getColumnIndex("phoneIcon"))));
                    phoneContact.setOrder(cursor.getInt(cursor.getColumnIndex("phoneOrder")));
                    phoneContact.setUserToCreate(cursor.getInt(cursor.getColumnIndex("phoneIsUserToCreate")));
                    phoneContact.setDeleted(cursor.getInt(cursor.getColumnIndex("phoneIsDeleted")));
                    result.add(phoneContact);
                } while (cursor.moveToNext());
            }
        } else {
            // No matching rows gives null, not an empty list, so callers must check for null.
            result = null;
        }
        cursor.close();
        return result;
    }

    public void close() {
        // After this call the DAO holds a closed connection and must be rebuilt before further
        // use.
        helper.close();
        database.close();
    }

    public boolean deleteByUserToCreate(int value)
    {
        // Returns true only if one or more rows with that creator flag were deleted.
        return database.delete("phoneInfo", "phoneIsUserToCreate=" + value, null) > 0;

    }

    public boolean deleteByName(String name)
    {
        // Deletes every row with this name whatever its creator flag. AppInfoDao.deleteByName, by
        // contrast, also matches the flag.
        return database.delete("phoneInfo", "phoneName=?", new String[] { String.valueOf(name) }) > 0;
    }

    /**
     * 按创建者查询所有数据
     *
     * @return 数据集
     */
    public ArrayList listByUserToCreate(int userToCreate) {
        // Stays null unless rows are found, so an empty match returns null, as in listPage.
        ArrayList result = null;
        ArrayList list = new ArrayList();
        Cursor cursor = database.query(true, "phoneInfo",
                new String[] { "_id", "phoneName", "phoneNumber",
                        "phoneType", "phoneIcon", "phoneOrder",
                        "phoneIsUserToCreate", "phoneIsDeleted"}, "phoneIsUserToCreate=" +userToCreate, null,
                null, null, null, null);

        if (null != cursor && cursor.getCount() > 0) {
            result = list;
            if (cursor.moveToFirst()) {
                do {
                    PhoneContact phoneContact = new PhoneContact();
                    phoneContact.setName(cursor.getString(cursor.getColumnIndex("phoneName")));
                    phoneContact.setNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
                    phoneContact.setType(cursor.getInt(cursor.getColumnIndex("phoneType")));
                    phoneContact.setIcon(BitmapUtil.bytesToBitmap(cursor.getBlob(cursor.getColumnIndex("phoneIcon"))));
                    phoneContact.setOrder(cursor.getInt(cursor.getColumnIndex("phoneOrder")));
                    phoneContact.setUserToCreate(cursor.getInt(cursor.getColumnIndex("phoneIsUserToCreate")));
                    phoneContact.setDeleted(cursor.getInt(cursor.getColumnIndex("phoneIsDeleted")));
                    list.add(phoneContact);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();

        return result;
    }
    public PhoneContact findByOrder(int order)
    {
        // This is a distinct query on phoneOrder; only the first matching row the cursor yields is
        // read.
        Cursor cursor =database.query(true, "phoneInfo",
                new String[] { "_id", "phoneName", "phoneNumber",
                        "phoneType", "phoneIcon", "phoneOrder",
                        "phoneIsUserToCreate", "phoneIsDeleted"}, "phoneOrder=" +order, null,
                null, null, null, null);
        // Returned unfilled when nothing matches, so a miss gives a PhoneContact with unset
        // fields, never null.
        PhoneContact phoneContact =new PhoneContact();
        if (null != cursor && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            phoneContact.setName(cursor.getString(cursor.getColumnIndex("phoneName")));
            phoneContact.setNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
            phoneContact.setType(cursor.getInt(cursor.getColumnIndex("phoneType")));
            phoneContact.setIcon(BitmapUtil.bytesToBitmap(cursor.getBlob(cursor.getColumnIndex("phoneIcon"))));
            phoneContact.setOrder(cursor.getInt(cursor.getColumnIndex("phoneOrder")));
            phoneContact.setUserToCreate(cursor.getInt(cursor.getColumnIndex("phoneIsUserToCreate")));
            phoneContact.setDeleted(cursor.getInt(cursor.getColumnIndex("phoneIsDeleted")));
        }
        cursor.close();
        return phoneContact;
    }
}
