// A city in the older city picker: its name and the name's pinyin (upper case, used to sort the
// list and to find the first letter for the index bar).
package com.cynelio.meetingshare.model;

import net.sourceforge.pinyin4j.PinyinHelper;

public class Friend implements Comparable<Friend> {
    public String name;
    public String pinyin;

    public Friend(String name) {
        this.name = name;
        StringBuilder sb = new StringBuilder();
        for (char c : (name == null ? "" : name).toCharArray()) {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
            sb.append(readings != null && readings.length > 0 ? readings[0].replaceAll("[0-9]", "") : String.valueOf(c));
        }
        pinyin = sb.toString().toUpperCase();
        if (pinyin.isEmpty()) {
            pinyin = "#";
        }
    }

    @Override
    public int compareTo(Friend other) {
        return pinyin.compareTo(other.pinyin);
    }
}
