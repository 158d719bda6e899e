/*
 * Test fixture: events and orders kept on the stand-in server in the shape EventHandlers store them
 * (table meetings: meetingName, times in ms, address, tickets; table orders: status 1 = paid, tickets = bought lines).
 */
package com.cynelio.meetingshare.home;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Store;

/**
 * Static fixture builders with no instances; each builder takes ids from st.nextId() and adds rows
 * through st.insert, and the tests call them while holding the lock on server.store.
 */
public final class Events {
    private Events() {}

    /**
     * Returns whatever st.insert gives back, and callers read "id" from that map. Some tests then
     * put extra keys on it, such as tagName, or replace its tickets.
     */
    public static Map<String, Object> event(Store st, String name, String city, double price) {
        Map<String, Object> m = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        m.put("meetingName", name);
        // 86_400_000 ms is 24 hours, so the event starts one day after now and ends two days after
        // now. Every event made here therefore lies in the future and lasts one day.
        m.put("meetingStartTime", now + 86_400_000L);
        m.put("meetingEndTime", now + 2 * 86_400_000L);
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("city", city);
        address.put("site", "会议中心");
        m.put("address", address);
        m.put("pic", "");
        m.put("isOpen", 1);
        m.put("status", 0);
        m.put("fillFields", new ArrayList<>());
        m.put("sponsors", new ArrayList<>());
        List<Object> tickets = new ArrayList<>();
        Map<String, Object> t = new LinkedHashMap<>();
        // The ticket id comes from the same counter that order numbers use.
        t.put("tid", st.nextId());
        t.put("name", "普通票");
        t.put("price", price);
        t.put("sold", 0);
        // Empty by default. A test that needs a group-buy adds a map with onoff "on" and a
        // groupScale to this list.
        t.put("groupTickets", new ArrayList<>());
        tickets.add(t);
        m.put("tickets", tickets);
        return st.insert("meetings", m);
    }

    /** A paid order of one ticket of the event for the user. */
    public static Map<String, Object> paidOrder(Store st, Map<String, Object> user, Map<String, Object> event) {
        Map<String, Object> line = new LinkedHashMap<>();
        // Only the first ticket type is bought. The event must carry a list of ticket maps; any
        // other tickets value fails this cast.
        Map<?, ?> t = (Map<?, ?>) ((List<?>) event.get("tickets")).get(0);
        line.put("tid", t.get("tid"));
        line.put("ticketName", t.get("name"));
        line.put("ticketPrice", t.get("price"));
        line.put("fieldMsg", new ArrayList<>());
        List<Object> lines = new ArrayList<>();
        lines.add(line);
        Map<String, Object> o = new LinkedHashMap<>();
        // The order number is "O" followed by the next id, e.g. nextId 17 gives "O17".
        o.put("orderno", "O" + st.nextId());
        o.put("uid", user.get("uid"));
        o.put("mid", event.get("id"));
        o.put("kind", "ticket");
        o.put("tickets", lines);
        // One line is bought, so the total equals that ticket's price.
        o.put("money", t.get("price"));
        o.put("status", 1);
        o.put("createTime", System.currentTimeMillis());
        return st.insert("orders", o);
    }

    /** The e-ticket the server issues for a paid order's line (table mytickets). */
    public static Map<String, Object> ticket(Store st, Map<String, Object> user, Map<String, Object> event) {
        // Each call adds one row to orders and one row to mytickets, and the two rows are linked
        // by orderno.
        Map<String, Object> o = paidOrder(st, user, event);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("orderno", o.get("orderno"));
        t.put("mid", event.get("id"));
        t.put("uid", user.get("uid"));
        t.put("ticketName", "普通票");
        t.put("price", 0.0);
        t.put("signCode", "123456");
        t.put("signStatus", 0);
        t.put("list", new ArrayList<>());
        return st.insert("mytickets", t);
    }
}
