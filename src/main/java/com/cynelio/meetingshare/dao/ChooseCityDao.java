/*
 * Loads the province, city and district picker data from a read-only area.sqlite3 file in the
 * app's files directory. The three static queries follow the hierarchy: queryAll reads
 * province_name from every row, queryCity reads city_name for one province, and queryDist reads
 * area_name for one city. Each call opens the file, reads all rows into a reused static list, and
 * closes the file again. A list returned earlier therefore gets new contents when the same method
 * is called again.
 */
package com.cynelio.meetingshare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.model.ChooseAddress;
import com.cynelio.meetingshare.model.ChooseCity;
import com.cynelio.meetingshare.model.ChooseDist;

import java.io.File;
import java.util.ArrayList;

public class ChooseCityDao {
    /**
     * Each list is created once and kept across calls; every call clears it, adds its rows to the
     * same instance and returns it.
     */
    private static ArrayList<ChooseAddress> list;
    private static ArrayList<ChooseCity> cityList;
    private static ArrayList<ChooseDist> distList;

    public static ArrayList<ChooseAddress> queryAll() {
        if(list == null) {
            list = new ArrayList<>();

        }
        list.clear();
        // The file must already be in getFilesDir(), because openDatabase with OPEN_READONLY does
        // not create a missing file and throws.
        File f = new File(PenglaiApplication.context.getFilesDir(), "area.sqlite3");
        SQLiteDatabase database=SQLiteDatabase.openDatabase(f.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);

        // Without distinct, this gives one entry per area row, so a province appears once for each
        // row that names it.
        String sql_select="select province_name from area";
        Cursor cursor = database.rawQuery(sql_select, null);
        while (cursor.moveToNext()) {
            //创建一个ChooseAddress对象, 用于封装一个省份名
            ChooseAddress cAddress = new ChooseAddress(cursor.getString(0));
            //将ChooseAddress对象放到list中
            list.add(cAddress);
        }
        //关闭游标
        cursor.close();
        //关闭数据库
        database.close();
        // Callers get the shared instance, so a caller that keeps it sees it cleared and refilled
        // by the next queryAll.
        return list;
    }

    public static ArrayList<ChooseCity> queryCity(String prov) {
        if(cityList == null) {
            cityList = new ArrayList<>();
        }
        cityList.clear();
        File f = new File(PenglaiApplication.context.getFilesDir(), "area.sqlite3");
        SQLiteDatabase database=SQLiteDatabase.openDatabase(f.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);

        String sql_select="select city_name from area where province_name = ?";
        // String.valueOf turns a null prov into the text "null", which is then matched as an
        // ordinary name.
        Cursor cursor = database.rawQuery(sql_select, new String[]{String.valueOf(prov)});
        while (cursor.moveToNext()) {
            //创建一个CHooseCity对象
            ChooseCity chooseCity = new ChooseCity(cursor.getString(0));
            //将chooseCity对象放到list中
            cityList.add(chooseCity);
        }
        //关闭游标
        cursor.close();
        //关闭数据库
        database.close();
        return cityList;
    }

    public static ArrayList<ChooseDist> queryDist(String city) {
        if(distList == null) {
            distList = new ArrayList<>();
        }
        distList.clear();
        File f = new File(PenglaiApplication.context.getFilesDir(), "area.sqlite3");
        SQLiteDatabase database=SQLiteDatabase.openDatabase(f.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);

        String sql_selectd="select area_name from area where city_name = ?";
        // Matching is exact equality on city_name, so the city must be spelled exactly as it is
        // stored.
        Cursor cursor = database.rawQuery(sql_selectd, new String[]{String.valueOf(city)});
        while (cursor.moveToNext()) {
            //创建一个ChooseDist对象, 用于封装一个区县名
            ChooseDist chooseDist = new ChooseDist(cursor.getString(0));
            //将chooseDist对象放到list中
            distList.add(chooseDist);
        }
        //关闭游标
        cursor.close();
        //关闭数据库
        database.close();
        return distList;
    }
}
