/*
 * A lazily created singleton uses DBOpenHelper to save and load one access token and openId pair.
 * insertUserInfo writes the pair inside a transaction, and queryUserInfo copies the first row into
 * an AccessTokenBean. If there is no row, the bean comes back with its own defaults.
 */
package com.cynelio.meetingshare.database

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.cynelio.meetingshare.base.PenglaiApplication
import com.cynelio.meetingshare.wxapi.wxbean.AccessTokenBean

class DBOrderDao private constructor() {

    private var db: SQLiteDatabase? = null
    private var result: String = ""
    /**
     * Built when the DAO is constructed, so PenglaiApplication.singleInstance must already be set
     * before daoInstance is first read.
     */
    private val dbOpenHelper: DBOpenHelper = DBOpenHelper(PenglaiApplication.singleInstance)

    /**
     * The row always uses _id 1, so a second insert replaces the stored row.
     */
    fun insertUserInfo(accessToken: String,openId: String){
        db = dbOpenHelper.writableDatabase
        db!!.beginTransaction()
        try {
            // Bound arguments keep the token text out of the SQL string.
            db!!.execSQL("insert or replace into " + DBOpenHelper.TABLE_NAME + " (_id, accessToken, openId) values (1, ?, ?);", arrayOf<Any>(accessToken, openId))
            db!!.setTransactionSuccessful()
        } finally {
            //提交事务
            db!!.endTransaction()
        }
    }

    fun queryUserInfo(): AccessTokenBean{
        val tokenBean:AccessTokenBean = AccessTokenBean()
        db = dbOpenHelper.writableDatabase
        // Sorting by _id ascending makes the fixed row with _id 1 the first row read.
        var cursor:Cursor = db!!.query(DBOpenHelper.TABLE_NAME, null, null, null, null, null,  "_id asc")

        // getColumnIndex returns -1 for a missing column, and the check below then leaves the bean
        // unfilled.
        val aIndex:Int =cursor.getColumnIndex("accessToken")
        val oIndex:Int = cursor.getColumnIndex("openId")

        // 读取第一行记录的值
        if (cursor.moveToFirst() && aIndex >= 0 && oIndex >= 0) {
            // A null column value is stored as an empty string instead.
            tokenBean.access_token = cursor.getString(aIndex) ?: ""
            tokenBean.openid = cursor.getString(oIndex) ?: ""
        }
        cursor.close()
        return tokenBean
    }

    companion object {
        private var dbOrderDao: DBOrderDao? = null

        /**
         * Creates the DAO on first access and returns that same instance afterwards.
         */
        val daoInstance: DBOrderDao
            get() {
                if (dbOrderDao == null) {
                    dbOrderDao = DBOrderDao()
                }
                return dbOrderDao!!
            }
    }
}
