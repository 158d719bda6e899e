/*
 * Holds a mutable list of tab titles that starts empty.
 */
package com.cynelio.meetingshare.home.bean

import java.util.ArrayList

class CategoryBean {
    var tabTitleList: ArrayList<String> = ArrayList()
}
