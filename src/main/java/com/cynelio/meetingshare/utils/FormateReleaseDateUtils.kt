/*
 * Turns separate year, zero-based month, day, hour and minute numbers into text shaped like
 * yyyy-MM-dd HH:mm, putting a "0" before any month, day, hour or minute below 10, while the year
 * is appended as is with no padding. The single function walks a four-level if/else tree with one
 * level per padded field, so each of its sixteen leaves builds the whole string for one mix of
 * one-digit and two-digit fields. Each leaf stores its text in a companion field, and the function
 * then returns that field.
 */
package com.cynelio.meetingshare.utils

/**
 * description: 格式化设置的时间
 */
 class FormateReleaseDateUtils {

    /**
     * Keeping the function and its field in the companion lets callers use
     * FormateReleaseDateUtils.formatSetDate with no instance, which also means every caller shares
     * the one field.
     */
    companion object {

        /**
         * Holds the text built by the latest call; each call overwrites it just before returning
         * it.
         */
        private var startDateText: String = ""

        /**
         * 格式化出日期，月、日、时、分不足两位时补0
         */
        fun formatSetDate(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): String{
            // The test is on month + 1 because month arrives zero-based, so month 8 prints as "09"
            // and month 9 prints as "10". Nothing checks ranges, so any value below 10, negatives
            // included, gets a "0" in front.
            if ((month + 1) < 10){
                // From here the month is padded. Day is used as given, with no +1, so day 7 prints
                // as "07" and day 10 prints as "10".
                if ( day < 10){
                    // An hour below 10 gets a leading zero, so hour 0 prints as "00" and hour 9
                    // prints as "09".
                    if ( hour < 10){
                        // The minute follows the same rule, so minute 5 becomes "05".
                        if ( minute < 10){
                            // All four fields are below 10, so each gets a zero: month 0, day 3,
                            // hour 8 and minute 5 end in "-01-03 08:05". The appended Int 0 prints
                            // as "0", the same as the String "0".
                            startDateText = StringBuffer()
                                    .append(year)
                                    .append("-")
                                    .append("0")
                                    .append(month + 1)
                                    .append("-")
                                    .append("0")
                                    .append(day)
                                    .append(" ")
                                    .append(0)
                                    .append(hour)
                                    .append(":")
                                    .append(0)
                                    .append(minute)
                                    .toString()
                        }else{
                            // Only the minute has two digits: month 2, day 4, hour 6 and minute 45
                            // end in "-03-04 06:45".
                            startDateText = StringBuffer()
                                    .append(year)
                                    .append("-")
                                    .append("0")
                                    .append(month + 1)
                                    .append("-")
                                    .append("0")
                                    .append(day)
                                    .append(" ")
                                    .append(0)
                                    .append(hour)
                                    .append(":")
                                    .append(minute)
                                    .toString()
                        }
                    }else{
                        // The hour has two digits here and is appended bare, so only the minute is
                        // still tested.
                        if (minute < 10){
                            // Month, day and minute are padded but the hour is not: month 0, day
                            // 9, hour 14 and minute 7 end in "-01-09 14:07".
                            startDateText = StringBuffer()
                                    .append(year)
                                    .append("-")
                                    .append("0")
                                    .append(month + 1)
                                    .append("-")
                                    .append("0")
                                    .append(day)
                                    .append(" ")
                                    .append(hour)
                                    .append(":")
                                    .append(0)
                                    .append(minute)
                                    .toString()
                        }else{
                            // Only month and day are padded: month 5, day 2, hour 23 and minute 59
                            // end in "-06-02 23:59".
                            startDateText = StringBuffer()
                                    .append(year)
                                    .append("-")
                                    .append("0")
                                    .append(month + 1)
                                    .append("-")
                                    .append("0")
                                    .append(day)
                                    .append(" ")
                                    .append(hour)
                                    .append(":")
                                    .append(minute)
                                    .toString()
                        }
                    }
                }else{
                    // The day is 10 or more in this branch, so it is appended without a zero, and
                    // only hour and minute are still tested.
                    if ( hour < 10){
                        if ( minute < 10){
                            // Month, hour and minute are padded but the day is not: month 1, day
                            // 15, hour 7 and minute 0 end in "-02-15 07:00".
                            startDateText = StringBuffer()
                                    .append(year)
                                    .append("-")
                                    .append("0")
                                    .append(month + 1)
                                    .append("-")
                                    .append(day)
                                    .append(" ")
                                    .append(0)
                                    .append(hour)
                                    .append(":")
                                    .append(0)
                                    .append(minute)
                                    .toString()
                        }else{
                            // Month and hour are padded: month 3, day 20, hour 5 and minute 30 end
                            // in "-04-20 05:30".
                            startDateText = StringBuffer()
                                    .append(year)
                                    .append("-")
                                    .append("0")
                                    .append(month + 1)
                                    .append("-")
                                    .append(day)
                                    .append(" ")
                                    .append(0)
                                    .append(hour)
                                    .append(":")
                                    .append(minute)
                                    .toString()
                        }
                    }else{
                        // From here an hour of 10 or more is appended bare, so the minute test
                        // alone decides the last padding.
                        if (minute < 10){
                            // Month and minute are padded: month 4, day 11, hour 12 and minute 9
                            // end in "-05-11 12:09".
                            startDateText = StringBuffer()
                                    .append(year)
                                    .append("-")
                                    .append("0")
                                    .append(month + 1)
                                    .append("-")
                                    .append(day)
                                    .append(" ")
                                    .append(hour)
                                    .append(":")
                                    .append(0)
                                    .append(minute)
                                    .toString()
                        }else{
                            // Only the month is padded: month 6, day 25, hour 18 and minute 40 end
                            // in "-07-25 18:40".
                            startDateText = StringBuffer()
                                    .append(year)
                                    .append("-")
                                    .append("0")
                                    .append(month + 1)
                                    .append("-")
                                    .append(day)
                                    .append(" ")
                                    .append(hour)
                                    .append(":")
                                    .append(minute)
                                    .toString()
                        }
                    }
                }
            }else{
                // Here month + 1 is 10 or more, so months 9 to 11 print as "10" to "12" without a
                // zero. The same day, hour and minute tests repeat, now with no month padding.
                if ( day < 10){
                    if ( hour < 10){
                        if ( minute < 10){
                            // Day, hour and minute are padded but the month is not: month 9, day
                            // 1, hour 0 and minute 0 end in "-10-01 00:00".
                            startDateText = StringBuffer()
                                    .append(year)
                                    .append("-")
                                    .append(month + 1)
                                    .append("-")
                                    .append("0")
                                    .append(day)
                                    .append(" ")
                                    .append(0)
                                    .append(hour)
                                    .append(":")
                                    .append(0)
                                    .append(minute)
                                    .toString()
                        }else{
                            // Day and hour are padded: month 10, day 6, hour 3 and minute 15 end
                            // in "-11-06 03:15".
                            startDateText = StringBuffer()
                                    .append(year)
                                    .append("-")
                                    .append(month + 1)
                                    .append("-")
                                    .append("0")
                                    .append(day)
                                    .append(" ")
                                    .append(0)
                                    .append(hour)
                                    .append(":")
                                    .append(minute)
                                    .toString()
                        }
                    }else{
                        // The hour has two digits, so only the minute test is left.
                        if (minute < 10){
                            // Day and minute are padded: month 11, day 8, hour 21 and minute 2 end
                            // in "-12-08 21:02".
                            startDateText = StringBuffer()
                                    .append(year)
                                    .append("-")
                                    .append(month + 1)
                                    .append("-")
                                    .append("0")
                                    .append(day)
                                    .append(" ")
                                    .append(hour)
                                    .append(":")
                                    .append(0)
                                    .append(minute)
                                    .toString()
                        }else{
                            // Only the day is padded: month 9, day 5, hour 16 and minute 50 end in
                            // "-10-05 16:50".
                            startDateText = StringBuffer()
                                    .append(year)
                                    .append("-")
                                    .append(month + 1)
                                    .append("-")
                                    .append("0")
                                    .append(day)
                                    .append(" ")
                                    .append(hour)
                                    .append(":")
                                    .append(minute)
                                    .toString()
                        }
                    }
                }else{
                    // Month and day both have two digits, so from here only hour and minute can
                    // get a zero.
                    if ( hour < 10){
                        if ( minute < 10){
                            // Hour and minute are padded: month 10, day 12, hour 1 and minute 1
                            // end in "-11-12 01:01".
                            startDateText = StringBuffer()
                                    .append(year)
                                    .append("-")
                                    .append(month + 1)
                                    .append("-")
                                    .append(day)
                                    .append(" ")
                                    .append(0)
                                    .append(hour)
                                    .append(":")
                                    .append(0)
                                    .append(minute)
                                    .toString()
                        }else{
                            // Only the hour is padded: month 11, day 31, hour 4 and minute 20 end
                            // in "-12-31 04:20".
                            startDateText = StringBuffer()
                                    .append(year)
                                    .append("-")
                                    .append(month + 1)
                                    .append("-")
                                    .append(day)
                                    .append(" ")
                                    .append(0)
                                    .append(hour)
                                    .append(":")
                                    .append(minute)
                                    .toString()
                        }
                    }else{
                        // The hour is appended bare, and the minute test picks between the last
                        // two leaves.
                        if (minute < 10){
                            // Only the minute is padded: month 9, day 10, hour 10 and minute 6 end
                            // in "-10-10 10:06".
                            startDateText = StringBuffer()
                                    .append(year)
                                    .append("-")
                                    .append(month + 1)
                                    .append("-")
                                    .append(day)
                                    .append(" ")
                                    .append(hour)
                                    .append(":")
                                    .append(0)
                                    .append(minute)
                                    .toString()
                        }else{
                            // No field is padded: month 11, day 30, hour 22 and minute 35 end in
                            // "-12-30 22:35".
                            startDateText = StringBuffer()
                                    .append(year)
                                    .append("-")
                                    .append(month + 1)
                                    .append("-")
                                    .append(day)
                                    .append(" ")
                                    .append(hour)
                                    .append(":")
                                    .append(minute)
                                    .toString()
                        }
                    }
                }
            }

            // Each of the sixteen leaves assigns startDateText before this point, so the empty
            // starting value is never what gets returned.
            return startDateText
        }

    }

}
