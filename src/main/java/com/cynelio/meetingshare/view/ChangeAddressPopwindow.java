// The older screens' address popup: the widget one, with the lists read from the area table of
// area.sqlite3 in the files directory (as dao.ChooseCityDao reads it), or just the given names
// when that file is not there.
package com.cynelio.meetingshare.view;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChangeAddressPopwindow extends com.cynelio.meetingshare.widget.ChangeAddressPopwindow {

    public ChangeAddressPopwindow(Context context, String province, String city, String area) {
        // readAreas is called inside the this(...) argument because a constructor must delegate
        // first, so the data cannot be read in an earlier statement.
        this(context, province, city, area, readAreas(context));
    }

    private ChangeAddressPopwindow(Context context, String province, String city, String area, List<Map<String, String[]>> data) {
        // Provinces are the keys of the first map, in the order the query first returned them.
        super(context, province, city, area, data.get(0).keySet().toArray(new String[0]), data.get(0), data.get(1), 1);
    }

    /**
     * Returns two maps, province to its cities and city to its areas; without the file both are
     * empty.
     */
    private static List<Map<String, String[]>> readAreas(Context context) {
        Map<String, List<String>> cities = new LinkedHashMap<>();
        Map<String, List<String>> areas = new LinkedHashMap<>();
        File f = new File(context.getFilesDir(), "area.sqlite3");
        if (f.exists()) {
            SQLiteDatabase database = SQLiteDatabase.openDatabase(f.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            Cursor cursor = database.rawQuery("select province_name, city_name, area_name from area", null);
            // Each row files its city under its province and its area under its city.
            while (cursor.moveToNext()) {
                addTo(cities, cursor.getString(0), cursor.getString(1));
                addTo(areas, cursor.getString(1), cursor.getString(2));
            }
            cursor.close();
            database.close();
        }
        List<Map<String, String[]>> result = new ArrayList<>();
        result.add(toArrays(cities));
        result.add(toArrays(areas));
        return result;
    }

    /**
     * Creates the key's list on first sight even if value is null, and skips null and repeated
     * values: rows (P, C, A1) and (P, C, A2) give P -> [C] and C -> [A1, A2].
     */
    private static void addTo(Map<String, List<String>> map, String key, String value) {
        List<String> list = map.get(key);
        if (list == null) {
            map.put(key, list = new ArrayList<>());
        }
        if (value != null && !list.contains(value)) {
            list.add(value);
        }
    }

    /**
     * Copies each list into an array, keeping key order.
     */
    private static Map<String, String[]> toArrays(Map<String, List<String>> map) {
        Map<String, String[]> result = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : map.entrySet()) {
            result.put(e.getKey(), e.getValue().toArray(new String[0]));
        }
        return result;
    }
}
