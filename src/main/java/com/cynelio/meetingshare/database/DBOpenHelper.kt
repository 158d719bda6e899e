/*
 * Builds and versions the SQLite file that holds the token table, handing creation and upgrade to
 * SQLiteOpenHelper's lifecycle.
 */
package com.cynelio.meetingshare.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DBOpenHelper(context: Context) : SQLiteOpenHelper(context, DBOpenHelper.DB_NAME, null, DBOpenHelper.DB_VERSION) {

    // 数据库存储的位置：/data/data/com.your.package.name/databases/
    companion object {

        /**
         * Read only when the constructor runs, so a changed name affects only helpers created
         * afterwards.
         */
        var DB_NAME = "pl_sqilte.db3" // 数据库名

        /**
         * SQLiteOpenHelper compares this with the version stored in the file, and a higher value
         * triggers onUpgrade on the next open.
         */
        private val DB_VERSION = 1  // 数据库版本
        // 数据库里表的名字
        var TABLE_NAME: String = "wx_userinfo"
        // 创建表的SQL语句
        private  val CITY_TABLE_CREATE = "create table " +
                TABLE_NAME + " (_id integer primary key, accessToken String, openId String);"   // 后面的是表的字段
        private val DROP_CITY_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME
    }

    /**
     * SQLiteOpenHelper runs this only when the file doesn't exist yet, on the first writable or
     * readable database request.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        // 创建表，使用上面定义好的SQL语句。
        db!!.execSQL(CITY_TABLE_CREATE)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db!!.execSQL(DROP_CITY_TABLE)
    }

}
