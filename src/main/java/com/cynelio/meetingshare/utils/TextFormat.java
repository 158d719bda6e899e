/*
 * Text helpers for the UI. They give an index letter from a name's first character, cut money to
 * two decimals, build a relative chat timestamp, limit a nickname's length and parse @-mention
 * markers in message text. The methods are independent and share only the static formatters and
 * the mention pattern.
 */
package com.cynelio.meetingshare.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import org.json.JSONObject;

public class TextFormat {

    public static final DecimalFormat FORMAT = new DecimalFormat("0.0000");

    private static final SimpleDateFormat formatYYYYMMDD = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    private static final SimpleDateFormat formatMMDD = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    private static final SimpleDateFormat formatY = new SimpleDateFormat("昨天 HH:mm", Locale.CHINA);

    private static final SimpleDateFormat formatCurrentDay = new SimpleDateFormat("HH:mm", Locale.CHINA);

    /**
     * These arrays are used only to test whether the first character is an ASCII letter.
     */
    private static final String[] aToz = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};

    private static final String[] AToZ = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Matches @ followed by a JSON-like object with userId and then userName, for example
     * @{"userId": 42, "userName": x}.
     */
    private static final Pattern atPattern = Pattern.compile("@\\{\"userId\"\\s*:\\s*[^,]+,\\s*\"userName\"\\s*:\\s*[^\\}]+\\}");

    private TextFormat() {
    }

    public static String toPinyin(String str) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        // An ASCII first letter comes back uppercased. A Chinese first character gives its first
        // listed reading in uppercase pinyin without tone, with v for ü. An empty string, or a
        // character with no reading, gives #.
        String first = "";
        if ("".equals(str)) {
            //#代表特殊表情
            first = "#";
        } else if (Arrays.asList(aToz).contains(String.valueOf(str.charAt(0))) || Arrays.asList(AToZ).contains(String.valueOf(str.charAt(0)))) {
            first = String.valueOf(str.charAt(0)).toUpperCase();
        } else {
            String[] pinyinArray = null;
            try {
                pinyinArray = PinyinHelper.toHanyuPinyinStringArray(str.charAt(0), format);
            } catch (Exception e) {
                //#代表特殊表情
            }
            if (pinyinArray != null && pinyinArray.length != 0) {
                if (!pinyinArray[0].isEmpty()) {
                    first = pinyinArray[0];
                } else {
                    first = "#";
                }
            } else {
                first = "#";
            }
        }
        return first;
    }

    public static String formatMoney(double money) {
        // The value is first shown with four decimals. If the third decimal is above 0, a cent is
        // added and the result is cut, not rounded, to two places: 1.234 gives 1.2340, then 1.244,
        // then 1.24, while 1.2 stays 1.20.
        String formatMoney = FORMAT.format(money);
        int i = formatMoney.indexOf(".");
        // The index is taken again after rounding, since a sum may add an integer digit, e.g.
        // 9.999 to 10.009.
        if (formatMoney.charAt(i + 3) > '0') {
            money += 0.01;
        }
        String rounded = FORMAT.format(money);
        return rounded.substring(0, rounded.indexOf(".") + 3);
    }

    public static String formatChatTime(long millis) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);

        Calendar current = Calendar.getInstance();

        String ret;
        // Checks go from widest to narrowest: another year shows full date and time, another month
        // or two or more days back shows month and day, exactly one day back uses the yesterday
        // pattern, and anything else shows only hours and minutes. With today the 10th, the 9th
        // counts as yesterday and the 8th shows month and day; the last day of the previous month
        // falls under the month check.
        if (calendar.get(Calendar.YEAR) != current.get(Calendar.YEAR)) {
            ret = formatYYYYMMDD.format(calendar.getTime());
        } else if (calendar.get(Calendar.MONTH) != current.get(Calendar.MONTH) || (current.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH)) > 1) {
            ret = formatMMDD.format(calendar.getTime());
        } else if (current.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH) == 1) {
            ret = formatY.format(calendar.getTime());
        } else {
            ret = formatCurrentDay.format(calendar.getTime());
        }
        return ret;
    }

    public static String formatNickName(String nickName) {
        return formatNickName(nickName, 13);
    }

    public static String formatNickName(String nickName, int maxCount) {
        // The limit is checked before each character, so the count can pass maxCount by up to 2:
        // with a limit of 13, seven non-ASCII or fourteen ASCII characters are kept. Three dots
        // are added only when characters were left out.
        int count = 0;
        int i = 0;
        StringBuilder sb = new StringBuilder();
        // ASCII characters count as one, all others as two
        while (i < nickName.length() && count <= maxCount) {
            char a = nickName.charAt(i);
            if (a < 0x80) {
                count += 1;
            } else {
                count += 2;
            }

            i += 1;
            sb.append(a);
        }
        if (!sb.toString().equals(nickName)) {
            sb.append("...");
        }
        return sb.toString();
    }

    public static List<String> getAtList(String content) {
        // Returns every match in order of appearance, each with its leading @, or an empty list
        // when nothing matches.
        List<String> atList = new ArrayList<>();
        Matcher m = atPattern.matcher(content);
        while (m.find()) {
            atList.add(m.group());
        }
        return atList;
    }

    public static boolean hasAtUser(String content, long userId) {
        boolean has = false;
        List<String> atList = getAtList(content);
        for (String s : atList) {
            try {
                // The leading @ is dropped so the rest parses as JSON, and an entry that fails to
                // parse is skipped. optLong falls back to 0, so a userId of 0 also matches entries
                // whose id is absent or not a number.
                JSONObject jsonObject = new JSONObject(s.substring(1));
                if (jsonObject.optLong("userId", 0) == userId) {
                    has = true;
                    break;
                }
            } catch (Exception e) {
            }
        }
        return has;
    }
}
