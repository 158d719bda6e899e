/* Test fixture: a sponsor row on the stand-in server, as ToolsHandlers' sponsor/save stores it (table sponsors). */
package com.cynelio.meetingshare.sponsor;

import java.util.LinkedHashMap;
import java.util.Map;

import server.Store;

public final class Sponsors {
    private Sponsors() {}

    public static Map<String, Object> sponsor(Store st, String name, int isAuth, Object ownerUid) {
        Map<String, Object> sp = new LinkedHashMap<>();
        sp.put("name", name);
        sp.put("tel", "01012345678");
        sp.put("introduction", name + "简介");
        sp.put("logo", "");
        sp.put("isAuth", isAuth);
        sp.put("uid", ownerUid);
        return st.insert("sponsors", sp);
    }
}
