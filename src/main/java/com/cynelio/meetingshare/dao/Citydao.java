/*
 * Lists city names from the read-only area.sqlite3 file as Friend objects, either every city or
 * only those containing a keyword. Both static methods open the file, read one distinct city_name
 * per row, close the file, and give a fresh list to the static field. A list returned earlier is
 * therefore left unchanged by later calls.
 */
package com.cynelio.meetingshare.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.model.Friend;

import java.io.File;
import java.util.ArrayList;

public class Citydao {
    private Citydao citydao;
    private static ArrayList<Friend> list;

    public Citydao(Context context) {
        citydao = this;
    }

    public static ArrayList<Friend> queryAll() {

        list = new ArrayList<>();
        File f = new File(PenglaiApplication.context.getFilesDir(), "area.sqlite3");
        SQLiteDatabase database=SQLiteDatabase.openDatabase(f.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);

        // distinct collapses the city_name that area rows repeat once for each of their area_name
        // values.
        String sql_select="select distinct city_name from area";
        Cursor cursor = database.rawQuery(sql_select, null);
        while (cursor.moveToNext()) {
            //创建一个Friend对象, 用于封装一个城市名
            Friend friend = new Friend(cursor.getString(0));
            //将Friend对象放到list中
            list.add(friend);
        }
        //关闭游标
        cursor.close();
        //关闭数据库
        database.close();

        return list;
    }



    public static ArrayList<Friend> queryCityByKeywords(String keywords) {

        list = new ArrayList<>();

        File f = new File(PenglaiApplication.context.getFilesDir(), "area.sqlite3");
        SQLiteDatabase database=SQLiteDatabase.openDatabase(f.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);

        String sql_select="select distinct city_name from area where city_name like ?";
        // The keyword is wrapped in % for a substring match, so "an" matches any city containing
        // "an" and an empty keyword matches every city. A % or _ typed by the user acts as a
        // wildcard.
        Cursor cursor = database.rawQuery(sql_select, new String[]{"%" + keywords + "%"});
        while (cursor.moveToNext()) {
            //创建一个Friend对象, 用于封装一个城市名
            Friend friend = new Friend(cursor.getString(0));
            //将Friend对象放到list中
            list.add(friend);
        }
        //关闭游标
        cursor.close();
        //关闭数据库
        database.close();

        return list;
    }
}
