/*
 * Orders objects with the Chinese-locale Collator and narrows its result to -1, 0 or 1. Collator
 * casts both arguments to String, so any other type throws ClassCastException.
 */
package com.cynelio.meetingshare.utils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ChineseCharComp implements Comparator {
    public int compare(Object o1, Object o2) {
        Collator collator = Collator.getInstance(Locale.CHINA);
        if (collator.compare(o1, o2) < 0) {
            return -1;
        } else if (collator.compare(o1, o2) > 0) {
            return  1;
        } else {
            return 0;
        }
    }

}
