/*
 * Stores ticket options in the local options table through AddDataHelper and turns rows into
 * AllCreateData.BodyBean.ChooseTicket objects. One instance is obtained through create. insert,
 * updateTicket, delete and deleteAllData write to the table, while queryAll, queryName and
 * querybyname read it. Rows are looked up by ticket_name rather than _id, so an update or delete
 * touches every row that shares a name. Result lists are fields reused across calls, and their
 * contents are replaced by the next call of the same method.
 */
package com.cynelio.meetingshare.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.model.AllCreateData;
import com.cynelio.meetingshare.utils.LogUtil;
import com.cynelio.baselib.SharedPreferencesUtil;

import java.util.ArrayList;

public class TicketsDao {
    private static TicketsDao ticketsDao;
    private  AddDataHelper dataHelper;
    /**
     * Holds the last ticket built by queryAll, which is the oldest row because that query sorts
     * newest first.
     */
    private static AllCreateData.BodyBean.ChooseTicket tickets;
    private static ArrayList<AllCreateData.BodyBean.ChooseTicket> queryTickets;
    private ArrayList<AllCreateData.BodyBean.ChooseTicket> ticketsByName;
    private ArrayList<String> tic_name;

    private TicketsDao(Context context) {
        dataHelper = new AddDataHelper(context);
    }

    /**
     * The Context from the first call builds the helper; on later calls the context argument is
     * ignored.
     */
    public static  TicketsDao create(Context context) {
        if (ticketsDao == null) {
            ticketsDao = new TicketsDao(context);
             tickets = new AllCreateData.BodyBean.ChooseTicket();
        }
        return ticketsDao;
    }

    /**
     * Adds one row and lets autoincrement assign _id; there is no duplicate check, so the same
     * name can be inserted twice.
     */
    public boolean insert(String name, double price, int count, long starttime, long endtime, int minsale, int maxsale, String intru) {
        SQLiteDatabase database = dataHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ticket_name", name);
        values.put("ticket_price", price);
        values.put("ticket_salecount", count);
        values.put("ticket_salestarttime", starttime);
        values.put("ticket_saleendtime", endtime);
        values.put("ticket_minsale", minsale);
        values.put("ticket_maxsale", maxsale);
        values.put("ticket_instruction", intru);
        // SQLiteDatabase.insert returns -1 on failure, so false means no row was written.
        long id = database.insert(AddDataContants.TABLE_NAME, null, values);
        return id != -1;
    }

    public ArrayList<AllCreateData.BodyBean.ChooseTicket> queryAll() {
        // queryTickets is cleared before the rows are read, so it holds only this call's results.
        boolean isinsert = SharedPreferencesUtil.getBoolean(PenglaiApplication.context, "isinsert", false);
        if (queryTickets == null) {
            queryTickets = new ArrayList<>();
        }
        SQLiteDatabase db = dataHelper.getReadableDatabase();
        // The order of this array fixes the cursor indexes 0 to 7 read below.
        String[] columns = new String[]{"ticket_name", "ticket_price", "ticket_salecount", "ticket_salestarttime", "ticket_saleendtime","ticket_minsale","ticket_maxsale","ticket_instruction"};

        // "_id desc" returns the newest inserted ticket first.
        Cursor cursor = db.query(AddDataContants.TABLE_NAME, columns, null, null, null, null, "_id desc");
        queryTickets.clear();
        while (cursor.moveToNext()) {
            //获取票务名称
            String name = cursor.getString(0);
            //解析票务的其他信息
            double price = cursor.getDouble(1);
            int salecount = cursor.getInt(2);
            long starttime = cursor.getLong(3);
            long endtime = cursor.getLong(4);
            int minsale = cursor.getInt(5);
            int maxsale = cursor.getInt(6);
            String instruction = cursor.getString(7);
            //创建票务model对象
            tickets = new AllCreateData.BodyBean.ChooseTicket(name, price, salecount, starttime, endtime , minsale, maxsale, instruction);
            queryTickets.add(tickets);
        }
        cursor.close();
        db.close();
        return queryTickets;
    }

    /**
     * tic_name is kept between calls and is cleared before each query, so it holds only this
     * call's names.
     */
    public ArrayList<String> queryName() {
        if (tic_name == null) {
            tic_name = new ArrayList<>();
        }
        tic_name.clear();
        SQLiteDatabase db = dataHelper.getReadableDatabase();
        // Rows come back in table order, and a name inserted twice appears twice.
        String sql_Name = "select ticket_name from options";
        Cursor cursor = db.rawQuery(sql_Name, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            tic_name.add(name);
        }
        cursor.close();
        return tic_name;
    }

/**
    *删除指定名称的票务数据
    */
    public boolean delete(String name) {
        // Uses a separate helper on the application context rather than dataHelper, and closes its
        // database after the delete.
        AddDataHelper mHelper = new AddDataHelper(PenglaiApplication.context);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Removes every row with this name and returns how many were removed, so true means at
        // least one.
        int rows = db.delete(AddDataContants.TABLE_NAME, "ticket_name=?", new String[]{name});
         db.close();
        return rows != 0;
    }


    public ArrayList<AllCreateData.BodyBean.ChooseTicket> querybyname(String name) {
        if (ticketsByName == null) {
            ticketsByName = new ArrayList<>();
        }
        SQLiteDatabase db = dataHelper.getReadableDatabase();
        // With select *, index 0 is _id, so the fields below start at index 1 and follow the
        // DB_CREATE column order.
        String sql_name = "select * from options where ticket_name = ?";
        Cursor cursor = db.rawQuery(sql_name, new String[]{String.valueOf(name)});

        // The list is cleared before filling, so it holds only this call's matches; an unknown
        // name gives an empty list.
        if (ticketsByName.size() > 0) {
            ticketsByName.clear();
        }
        while(cursor.moveToNext()) {
            String edit_name = cursor.getString(1);
            double edit_price = cursor.getDouble(2);
            int edit_salecount = cursor.getInt(3);
            long edit_starttime = cursor.getLong(4);
            long edit_endtime = cursor.getLong(5);
            int edit_minsale = cursor.getInt(6);
            int edit_maxsale = cursor.getInt(7);
            String edit_instruction = cursor.getString(8);
            //创建ticket 对象
            final AllCreateData.BodyBean.ChooseTicket edit_tickets = new AllCreateData.BodyBean.ChooseTicket(edit_name, edit_price, edit_salecount, edit_starttime, edit_endtime, edit_minsale, edit_maxsale, edit_instruction);
            ticketsByName.add(edit_tickets);
        }
        cursor.close();
        db.close();
        return ticketsByName;
    }


    /**
     * Rewrites every row whose ticket_name equals oldname, including the name itself. For example,
     * oldname "VIP" with name "VIP2" renames all "VIP" rows, after which querybyname("VIP")
     * returns an empty list. Returns true when at least one row matched.
     */
    public boolean updateTicket(String oldname, String name, double price, int count, long starttime, long endtime, int minsale, int maxsale, String intru) {
        SQLiteDatabase db = dataHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ticket_name", name);
        values.put("ticket_price", price);
        values.put("ticket_salecount", count);
        values.put("ticket_salestarttime", starttime);
        values.put("ticket_saleendtime", endtime);
        values.put("ticket_minsale", minsale);
        values.put("ticket_maxsale", maxsale);
        values.put("ticket_instruction", intru);
        int rows = db.update(AddDataContants.TABLE_NAME, values, "ticket_name =?",
                new String[]{oldname});
        return rows != 0;
    }

    public void deleteAllData() {
        SQLiteDatabase db = dataHelper.getWritableDatabase();
        // A null where clause deletes all rows and returns their count. With AUTOINCREMENT, new
        // _id values keep rising afterwards rather than restarting.
        int sqlcearn = db.delete(AddDataContants.TABLE_NAME, null, null);
        // An already empty table deletes nothing, so nothing is logged.
        if (sqlcearn != 0) {
            LogUtil.e("清空数据库成功!");
        }
    }
}
