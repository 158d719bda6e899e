/*
 * Part of the stand-in backend (see StandInServer): the endpoints of event detail, tickets, orders, pay, creating events.
 * Events live in table "meetings" (id = mid; their tickets inside as "tickets", tid from the store's ids), orders in "orders",
 * collects in "meeting_collects", drafts in "drafts", group-buys in "groups", uploaded pictures in "files"; coupons a user
 * received (MineHandlers' "userCoupons") lower a ticket's price once when the order names them.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

final class EventHandlers {
    private EventHandlers() {}

    /** The region tree area/info hands out (province -> city -> districts), and its version. */
    private static final String REGIONS = "[{\"name\":\"北京市\",\"city\":[{\"name\":\"北京市\",\"area\":[\"东城区\",\"西城区\",\"朝阳区\",\"海淀区\"]}]},"
            + "{\"name\":\"上海市\",\"city\":[{\"name\":\"上海市\",\"area\":[\"黄浦区\",\"徐汇区\",\"浦东新区\"]}]},"
            + "{\"name\":\"广东省\",\"city\":[{\"name\":\"广州市\",\"area\":[\"天河区\",\"越秀区\"]},{\"name\":\"深圳市\",\"area\":[\"南山区\",\"福田区\"]}]}]";
    /**
     * Version of REGIONS. area/info sends the tree only to a client whose version differs: a
     * client sending 0 gets the tree and 1, while one sending 1 gets an empty string and 1.
     */
    private static final int REGIONS_VERSION = 1;
    /** Cover pictures per kind that common/img/material pages through. */
    private static final int MATERIALS_PER_KIND = 12;
    /** The stand-in's own merchant number and signing key for WeChat prepays (nobody's real account). */
    private static final String PARTNER_ID = "1000000001", PAY_KEY = "stand-in-merchant-key";
    /**
     * Source of the nonce in weixin_pay. One instance serves every request.
     */
    private static final Random RANDOM = new Random();
    /** Where an event's share link points: the events host whose links the app's QR scan opens (HomePageNewFragment.isEventsHost). */
    static final String EVENTS_HOST = "http://events.example/";
    /**
     * One colour per material kind. The index is the type that common/img/material accepts, so the
     * array's length of seven limits valid types to 0 through 6. material/{type}/{name} fills its
     * picture with the colour at that index.
     */
    private static final int[] KIND_COLOURS = {0x2E7DFF, 0xFF7A45, 0x36CFC9, 0x9254DE, 0xF759AB, 0xFFC53D, 0x43A047};

    /**
     * Attaches every route below to the server. Each handler takes the request and returns the
     * value to send back. Handlers report failures by throwing StandInServer.ApiError with a
     * message, and in meeting/successMsg also with a code.
     */
    static void register(StandInServer s) {
        // Every handler closes over this one Store, so all routes share its tables.
        Store st = s.store;

        // ---- creating and editing events ----
        s.on("POST", "meeting/add", req -> {
            // The creator becomes the owner. ownMeeting later compares this uid with the caller's
            // uid before any owner-only change.
            Map<String, Object> user = st.requireUser(req);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", user.get("uid"));
            m.put("meetingVersion", 1);
            m.put("viewNum", 0);
            // Per-day view counts keyed by yyyy-MM-dd text. meeting/introduction fills them, and
            // meeting/stats reads the last seven days.
            m.put("views", new LinkedHashMap<String, Integer>());
            // isOpen() treats status 0 together with isOpen 1 as a listed event. detailOf reports
            // status 4 as stopped.
            m.put("status", 0);
            m.put("createTime", System.currentTimeMillis());
            // Validates and copies the form, tickets included. It runs before insert, so an
            // invalid form throws before any row is stored.
            fillMeeting(st, m, req.json(), true);
            // insert gives the row its id, which the next lines need.
            st.insert("meetings", m);
            for (Map<String, Object> t : tickets(m)) t.put("mid", m.get("id")); // made before the event had its id
            m.put("shareLink", EVENTS_HOST + "meeting/" + m.get("id"));
            if ((Integer) m.get("isOpen") == 1) m.put("authStatus", 0); // promoted: under review, as meeting/applyOpen puts it
            // Answers with the summary the app shows after publishing: mid, name, picture,
            // introduction and share link.
            return released(m);
        });
        // Passing false to fillMeeting changes the event's fields but leaves its tickets alone;
        // the meetingticket routes manage those.
        s.on("POST", "meeting/edit", req -> {
            Map<String, Object> m = ownMeeting(st, req, req.json().getIntValue("mid"));
            fillMeeting(st, m, req.json(), false);
            // Raising the version makes join reject orders built from the old detail.
            m.put("meetingVersion", (Integer) m.get("meetingVersion") + 1);
            return released(m);
        });
        // Returns the owner's stored event in release-form shape so it can be loaded for editing.
        s.on("POST", "meeting/updateSee", req -> {
            Map<String, Object> m = ownMeeting(st, req, req.intParam("mid", 0));
            return formOf(m);
        });
        s.on("POST", "upload/image/meetingpic", req -> {
            st.requireUser(req);
            // Takes the bytes of the first part of the multipart body. A body that is not
            // multipart, or that lacks the next boundary, gives an empty array and so the error
            // below.
            byte[] file = filePart(req.raw);
            if (file.length == 0) throw new StandInServer.ApiError("请选择图片");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("bytes", file);
            st.insert("files", row);
            // The picture's URL points back to this server's files/{id} route.
            return s.root() + "files/" + row.get("id");
        });
        s.on("GET", "files/{id}", req -> {
            Map<String, Object> row = st.findById("files", req.pathParams.get("id"));
            if (row == null) throw new StandInServer.ApiError("文件不存在");
            // Returns the raw bytes saved at upload.
            return row.get("bytes");
        });
        s.on("GET", "common/img/material", req -> {
            // Page and size are clamped to at least 1, so page 0 acts as page 1 and a size of 0 or
            // less acts as size 1.
            int type = req.intParam("type", 0), page = Math.max(1, req.intParam("page", 1)), size = Math.max(1, req.intParam("pageSize", 10));
            if (type < 0 || type >= KIND_COLOURS.length) throw new StandInServer.ApiError("没有这类素材");
            List<Map<String, Object>> list = new ArrayList<>();
            // Walks this page's slice of the twelve pictures. With size 5, page 2 gives indices 5
            // to 9, page 3 gives 10 and 11, and a later page gives an empty list.
            for (int i = (page - 1) * size; i < Math.min(page * size, MATERIALS_PER_KIND); i++) {
                list.add(map("url", s.root() + "material/" + type + "/" + i + ".png"));
            }
            // total is always the full count for the kind, not the size of this page.
            return new StandInServer.Paged(list).with("total", MATERIALS_PER_KIND);
        });
        s.on("GET", "material/{type}/{name}", req -> {
            int type = Integer.parseInt(req.pathParams.get("type"));
            // The picture number is the name without .png, as common/img/material builds it.
            int n = Integer.parseInt(req.pathParams.get("name").replace(".png", ""));
            BufferedImage img = new BufferedImage(150, 100, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            // The modulo wraps a type of 7 or more back into the colour table.
            g.setColor(new Color(KIND_COLOURS[type % KIND_COLOURS.length]));
            g.fillRect(0, 0, 150, 100);
            g.setColor(Color.WHITE);
            // A white bar whose x moves 10 pixels per picture number, so the pictures of a kind
            // differ. Number 0 sits at x 10 and number 11 at x 120, still inside the 150-pixel
            // width.
            g.fillRect(10 + n * 10, 40, 10, 20);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Encodes the image as PNG in memory. These bytes are the response.
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        });
        s.on("POST", "area/info", req -> {
            int version = req.intParam("version", 0);
            // An equal version means the client already holds this tree, so data is an empty
            // string. Any other version gets REGIONS as JSON text inside a string, not as a parsed
            // array.
            return map("data", version == REGIONS_VERSION ? "" : REGIONS, "version", REGIONS_VERSION);
        });

        // ---- drafts ----
        s.on("GET", "drafts/count", req -> drafts(st, st.requireUser(req)).size());
        // Only the name is required for a draft, unlike a published event, which fillMeeting
        // checks in full.
        s.on("POST", "drafts/meeting/addOrEdit", req -> {
            Map<String, Object> user = st.requireUser(req);
            JSONObject body = req.json();
            if (isBlank(body.getString("meetingName"))) throw new StandInServer.ApiError("请填写活动名称");
            // When the body has no draftsId, or findById gives null for it, a new draft row is
            // made below instead of failing.
            Map<String, Object> row = body.containsKey("draftsId") ? st.findById("drafts", body.get("draftsId")) : null;
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("uid", user.get("uid"));
                st.insert("drafts", row);
            } else if (!row.get("uid").equals(user.get("uid"))) {
                throw new StandInServer.ApiError("草稿不存在");
            }
            // The token is dropped because drafts/meeting/detail hands the stored form back
            // unchanged.
            body.remove("token");
            // Each save replaces the whole form, so any field left out of this body is gone from
            // the draft.
            row.put("data", body);
            row.put("updateTime", now());
            return map("draftsId", row.get("id"));
        });
        s.on("POST", "drafts/meeting/list", req -> {
            // drafts() lists the table's rows in reverse order, so the first page starts with the
            // last row.
            List<Map<String, Object>> mine = drafts(st, st.requireUser(req));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> d : page(mine, req)) {
                // data is the JSONObject saved by addOrEdit, so the list reads name, picture and
                // covers from the saved form.
                JSONObject data = (JSONObject) d.get("data");
                list.add(map("draftsId", d.get("id"), "meetingName", data.getString("meetingName"), "pic", data.getString("pic"),
                        "covers", data.getJSONArray("covers"), "updateTime", d.get("updateTime")));
            }
            return new StandInServer.Paged(list).with("total", mine.size());
        });
        // Returns the saved form of the caller's own draft; ownDraft refuses anyone else's.
        s.on("POST", "drafts/meeting/detail/{draftsId}", req -> ownDraft(st, req).get("data"));
        s.on("POST", "drafts/meeting/del/{draftsId}", req -> {
            // Removes the row itself from the drafts table. The answer carries no data.
            st.table("drafts").remove(ownDraft(st, req));
            return null;
        });

        // ---- tickets of a published event ----
        s.on("POST", "meeting/meetingticket/add", req -> {
            JSONObject body = req.json();
            // Only the event's owner may add a ticket.
            Map<String, Object> m = ownMeeting(st, req, body.getIntValue("mid"));
            // newTicket validates the body and gives a fresh tid. The ticket is appended to the
            // end of the event's list.
            Map<String, Object> t = newTicket(st, body, m);
            tickets(m).add(t);
            // Raising the version makes join reject pages built before the new ticket existed.
            m.put("meetingVersion", (Integer) m.get("meetingVersion") + 1);
            return ticketAnswer(t);
        });
        s.on("POST", "meeting/meetingticket/{tid}/edit", req -> {
            // ownTicket finds the ticket in any event, then checks that the caller owns that
            // event.
            Map<String, Object> t = ownTicket(st, req);
            Map<String, Object> m = st.findById("meetings", t.get("mid"));
            // Builds a fully validated ticket from the body, then drops the fields the server
            // keeps. putAll therefore keeps the old tid, sold count, visibility and stop state and
            // replaces everything else.
            Map<String, Object> edited = newTicket(st, req.json(), m);
            edited.remove("tid");
            edited.remove("sold");
            edited.remove("isSwitch");
            edited.remove("ticketStatus");
            // When both the old and the new ticket have a group offer, the new offer keeps the old
            // groupTicketNo. Otherwise it would carry the number newTicket made from the discarded
            // fresh tid.
            if (!((List<?>) t.get("groupTickets")).isEmpty() && !((List<?>) edited.get("groupTickets")).isEmpty()) {
                ((Map<String, Object>) ((List<?>) edited.get("groupTickets")).get(0)).put("groupTicketNo",
                        ((Map<String, Object>) ((List<?>) t.get("groupTickets")).get(0)).get("groupTicketNo"));
            }
            // The ticket map is changed in place, so the event's list and later lookups by tid see
            // the edit. mid is unchanged because it came from the same event.
            t.putAll(edited);
            m.put("meetingVersion", (Integer) m.get("meetingVersion") + 1);
            return ticketAnswer(t);
        });
        s.on("POST", "meeting/meetingticket/{tid}/del", req -> {
            Map<String, Object> t = ownTicket(st, req);
            // A ticket with any sold copies cannot be removed. join counts unpaid orders in sold
            // too.
            if ((Integer) t.get("sold") > 0) throw new StandInServer.ApiError("门票已售出，不能删除");
            tickets(st.findById("meetings", t.get("mid"))).remove(t);
            return ticketAnswer(t);
        });
        s.on("POST", "meeting/meetingticket/{tid}/available", req -> {
            Map<String, Object> t = ownTicket(st, req);
            // Toggles between 4 and 2. status() reports 4 before any time check; after 2 it
            // derives the state from the sale times again.
            t.put("ticketStatus", (Integer) t.get("ticketStatus") == 4 ? 2 : 4);
            return ticketAnswer(t);
        });
        s.on("POST", "meeting/meetingticket/{tid}/visibilable", req -> {
            Map<String, Object> t = ownTicket(st, req);
            // Toggles visibility. 0 hides the ticket from the single and group lists, from
            // detailOf and from join; 1 shows it.
            t.put("isSwitch", (Integer) t.get("isSwitch") == 1 ? 0 : 1);
            return ticketAnswer(t);
        });
        s.on("POST", "meeting/meetingticket/{tid}/groupticket/{groupTicketNo}/available", req -> {
            Map<String, Object> t = ownTicket(st, req);
            for (Object o : (List<?>) t.get("groupTickets")) {
                Map<String, Object> g = (Map<String, Object>) o;
                // Path parameters are strings, so the stored groupTicketNo ("G" plus the tid) is
                // compared as text.
                if (g.get("groupTicketNo").equals(req.pathParams.get("groupTicketNo"))) {
                    // Only the first offer that matches is toggled. The answer returns at once.
                    g.put("onoff", "on".equals(g.get("onoff")) ? "off" : "on");
                    return ticketAnswer(t);
                }
            }
            throw new StandInServer.ApiError("拼团票不存在");
        });
        s.on("POST", "meeting/meetingticket/sort", req -> {
            JSONObject body = req.json();
            Map<String, Object> m = ownMeeting(st, req, body.getIntValue("mid"));
            // tids gives the wanted order of the event's tickets.
            JSONArray order = body.getJSONArray("tids");
            if (order == null) throw new StandInServer.ApiError("请传入门票顺序");
            List<Map<String, Object>> sorted = new ArrayList<>();
            // Every listed tid must belong to this event, or ticket() throws.
            for (Object tid : order) sorted.add(ticket(m, Integer.parseInt(String.valueOf(tid))));
            // The list must be as long as the event's ticket list before anything is replaced.
            if (sorted.size() != tickets(m).size()) throw new StandInServer.ApiError("门票顺序不完整");
            // Clearing and refilling the list keeps the same list object, which the event map and
            // tickets() share.
            tickets(m).clear();
            tickets(m).addAll(sorted);
            return null;
        });
        s.on("POST", "meeting/{mid}/question/edit", req -> {
            Map<String, Object> m = ownMeeting(st, req, Integer.parseInt(req.pathParams.get("mid")));
            JSONArray fields = req.json().getJSONArray("fillFields");
            if (fields == null) throw new StandInServer.ApiError("请传入报名表单");
            // Replaces the sign-up questions as sent. join's checkAnswers and meeting/question
            // read them.
            m.put("fillFields", fields);
            m.put("meetingVersion", (Integer) m.get("meetingVersion") + 1);
            return null;
        });

        // ---- viewing an event ----
        s.on("POST", "meeting/introduction", req -> {
            Map<String, Object> m = meeting(st, req.intParam("mid", 0));
            // Each detail fetch counts as a view, both in the total and in today's bucket, so two
            // fetches on one day give that day 2.
            m.put("viewNum", (Integer) m.get("viewNum") + 1);
            Map<String, Integer> views = (Map<String, Integer>) m.get("views");
            views.merge(day(System.currentTimeMillis()), 1, Integer::sum);
            // The user is optional here. The token comes from the request or from a token
            // parameter, and detailOf and usableCoupons both accept a null user.
            Map<String, Object> user = st.userOf(req.token != null ? req.token : req.param("token"));
            Map<String, Object> detail = detailOf(st, m, user);
            // hasCoupon is 1 when MineHandlers.receivable gives a non-empty list for this event.
            detail.put("hasCoupon", ((List<?>) MineHandlers.receivable(st, req, "mid", String.valueOf(m.get("id")), 1)).isEmpty() ? 0 : 1);
            return detail;
        });
        s.on("POST", "meeting/collect", req -> {
            Map<String, Object> user = st.requireUser(req);
            Map<String, Object> m = meeting(st, req.intParam("mid", 0));
            // Toggles the collect. An existing row is removed and collect 0 returned; otherwise a
            // row is added and collect 1 returned.
            Map<String, Object> row = collect(st, user, m);
            if (row != null) {
                st.table("meeting_collects").remove(row);
                return map("collect", 0);
            }
            st.insert("meeting_collects", map("uid", user.get("uid"), "mid", m.get("id")));
            return map("collect", 1);
        });
        s.on("GET", "meeting/{mid}/moreRelated", req -> {
            Map<String, Object> m = meeting(st, Integer.parseInt(req.pathParams.get("mid")));
            List<Map<String, Object>> related = new ArrayList<>();
            for (Map<String, Object> o : st.table("meetings")) {
                // Related events are the other listed events (isOpen()) whose end time is still
                // ahead.
                if (o != m && isOpen(o) && (long) o.get("meetingEndTime") > System.currentTimeMillis()) related.add(o);
            }
            // Events with this event's tag sort first. List.sort is stable, so table order is kept
            // within each group.
            related.sort((a, b) -> Boolean.compare(!same(a.get("tagName"), m.get("tagName")), !same(b.get("tagName"), m.get("tagName"))));
            // size is clamped as in page(), so totalPages matches the slicing: 25 related events
            // with pageSize 10 give 3 pages.
            int size = Math.max(1, req.intParam("pageSize", 10));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : page(related, req)) {
                // applyCount is the length of ToolsHandlers.registrants for that event. moneyTxt
                // shows its lowest visible price.
                list.add(map("type", 0, "mid", o.get("id"), "name", o.get("meetingName"), "pic", o.get("pic"), "startTimeTxt", time((long) o.get("meetingStartTime")),
                        "address", addressText(o), "moneyTxt", moneyTxt(o), "applyCount", ToolsHandlers.registrants(st, o.get("id")).size(), "hasGroupTicket", hasGroup(o) ? 1 : 0));
            }
            return new StandInServer.Paged(list).with("total", related.size()).with("currentPage", Math.max(1, req.intParam("page", 1)))
                    .with("totalPages", (related.size() + size - 1) / size);
        });
        s.on("POST", "meeting/join/list", req -> {
            Map<String, Object> m = meeting(st, req.intParam("mid", 0));
            List<Map<String, Object>> joined = new ArrayList<>();
            for (Map<String, Object> o : st.table("orders")) {
                // Only orders with status 1 count as joined. join sets 1 at once for a free order.
                if (m.get("id").equals(o.get("mid")) && (Integer) o.get("status") == 1) joined.add(o);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : page(joined, req)) {
                // userById fills blank fields for an unknown uid, so such an order still shows,
                // with an empty name and avatar.
                Map<String, Object> u = userById(st, o.get("uid"));
                list.add(map("name", u.get("nickname"), "avater", u.get("avatar"), "timeTxt", time((long) o.get("createTime"))));
            }
            return new StandInServer.Paged(list).with("total", joined.size());
        });
        s.on("POST", "meeting/stats", req -> {
            Map<String, Object> m = ownMeeting(st, req, req.intParam("mid", 0));
            double income = 0;
            // soldAll sums sold over every ticket, orders paid or not. paid and income cover the
            // registrants list only.
            int soldAll = sold(m), paid = 0, signedIn = 0;
            List<Map<String, Object>> members = new ArrayList<>();
            Map<String, Integer> appliesByDay = new LinkedHashMap<>();
            for (Map<String, Object> o : ToolsHandlers.registrants(st, m.get("id"))) {
                // The cast needs money stored as a Double, which join does.
                income += (Double) o.get("money");
                paid++;
                if (Integer.valueOf(1).equals(o.get("signStatus"))) signedIn++;
                appliesByDay.merge(day((long) o.get("createTime")), 1, Integer::sum);
                Map<String, Object> u = userById(st, o.get("uid"));
                // One member row per ticket line of each registrant's order, so a buyer of three
                // tickets appears three times.
                for (Object t : (List<?>) o.get("tickets")) {
                    members.add(map("name", u.get("nickname"), "phone", u.get("phone"), "ticketName", ((Map<?, ?>) t).get("ticketName")));
                }
            }
            List<Map<String, Object>> shares = new ArrayList<>();
            for (Map<String, Object> t : tickets(m)) {
                // Each ticket's share of all sold copies. Sold counts of 3 and 1 give 75.0 and
                // 25.0, and with nothing sold every share is 0.0.
                shares.add(map("ticketName", t.get("name"), "soldPct", soldAll == 0 ? 0.0 : 100.0 * (Integer) t.get("sold") / soldAll));
            }
            List<Map<String, Object>> days = new ArrayList<>();
            Map<String, Integer> views = (Map<String, Integer>) m.get("views");
            // Seven days ending today, oldest first. Each key is yyyy-MM-dd text, and substring(5)
            // leaves MM-dd for the chart.
            for (int i = 6; i >= 0; i--) {
                String d = day(System.currentTimeMillis() - i * 86400000L);
                days.add(map("dateStr", d.substring(5), "viewCount", views.getOrDefault(d, 0), "applyCount", appliesByDay.getOrDefault(d, 0)));
            }
            // signPct is the share of registrants with signStatus 1, or 0 when there are none: 2
            // of 8 gives 25.0.
            return map("meetingName", m.get("meetingName"), "generalIncome", income, "signPct", paid == 0 ? 0f : 100f * signedIn / paid, "address", addressText(m), "map", "",
                    "ticketSoldInfos", shares, "members", members, "applyAndViews", days);
        });

        // ---- buying tickets, group-buys, orders and pay ----
        s.on("GET", "meeting/meetingticket/single", req -> {
            Map<String, Object> m = meeting(st, req.intParam("mid", 0));
            Map<String, Object> user = st.userOf(req.token != null ? req.token : req.param("token"));
            List<Map<String, Object>> list = new ArrayList<>();
            boolean hasCoupon = false;
            for (Map<String, Object> t : tickets(m)) {
                // Only tickets with isSwitch exactly 1 are offered.
                if ((Integer) t.get("isSwitch") != 1) continue;
                List<Map<String, Object>> coupons = new ArrayList<>();
                // usableCoupons gives an empty list without a user, so an anonymous caller sees no
                // coupons.
                for (Map<String, Object> uc : usableCoupons(st, user, t)) {
                    Map<String, Object> c = st.findById("coupons", uc.get("couponId"));
                    coupons.add(map("couponId", c.get("id"), "userCouponId", uc.get("id"), "tid", t.get("tid"), "ticketName", t.get("name"),
                            "meetingName", m.get("meetingName"), "money", c.get("money"), "startTime", c.get("startTime"), "endTime", c.get("endTime")));
                }
                // best first: TicketSelectActivity applies the first coupons of the list, one a ticket
                coupons.sort((a, b) -> Double.compare(((Number) b.get("money")).doubleValue(), ((Number) a.get("money")).doubleValue()));
                // hasCoupon is true once any listed ticket has a usable coupon.
                hasCoupon |= !coupons.isEmpty();
                // beginTime and endTime go out as the text of their millisecond values.
                // ticketStatus comes from status() at call time.
                list.add(map("tid", t.get("tid"), "name", t.get("name"), "price", t.get("price"), "description", t.get("description"),
                        "beginTime", String.valueOf(t.get("beginTime")), "endTime", String.valueOf(t.get("endTime")), "ticketStatus", status(t),
                        "remainCount", remain(t), "maxCount", t.get("maxCount"), "selectCount", 0, "ticketCoupons", coupons));
            }
            return new StandInServer.Paged(list).with("hasCoupon", hasCoupon);
        });
        s.on("POST", "coupon/buyList/disable", req -> {
            Map<String, Object> user = st.requireUser(req);
            Map<String, Object> m = meeting(st, req.intParam("mid", 0));
            long now = System.currentTimeMillis();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> uc : st.table("userCoupons")) {
                Map<String, Object> c = st.findById("coupons", uc.get("couponId"));
                // Only the caller's unused, unexpired coupons are considered. uids are compared as
                // text, so their number types don't matter.
                if (c == null || !String.valueOf(uc.get("uid")).equals(String.valueOf(user.get("uid"))) || Integer.valueOf(1).equals(uc.get("used"))
                        || ((Number) c.get("endTime")).longValue() < now) continue;
                boolean here = String.valueOf(c.get("mid")).equals(String.valueOf(m.get("id")));
                // 0 switched off by the sponsor, 1 not yet in its period, 2 for another event's tickets
                int reason = Integer.valueOf(1).equals(c.get("isEnable")) ? 0 : ((Number) c.get("startTime")).longValue() > now ? 1 : here ? -1 : 2;
                // -1 marks a coupon that is enabled, already in its period and for this event.
                // Such a coupon is usable, so it is left out of this list.
                if (reason < 0) continue;
                // A coupon whose event row is gone shows an empty event name.
                Map<String, Object> of = st.findById("meetings", c.get("mid"));
                list.add(map("couponId", c.get("id"), "userCouponId", uc.get("id"), "startTime", c.get("startTime"), "endTime", c.get("endTime"),
                        "isDisable", c.get("isEnable"), "meetingName", of == null ? "" : of.get("meetingName"), "money", c.get("money"),
                        "reasonType", reason, "sponsorId", c.get("sponsorId") instanceof Number ? c.get("sponsorId") : 0, "ticketName", c.get("ticketName")));
            }
            return list;
        });
        s.on("POST", "meeting/question", req -> {
            Map<String, Object> m = meeting(st, req.intParam("mid", 0));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object o : (List<?>) m.get("fillFields")) {
                Map<?, ?> f = (Map<?, ?>) o;
                // Maps each stored question to the answer form. content becomes fieldName, options
                // becomes fieldVals, and fieldValue is left empty for the buyer.
                list.add(map("mid", m.get("id"), "fieldName", f.get("content"), "fieldValue", "", "fieldVals", f.get("options"),
                        "type", f.get("type"), "isrequire", f.get("isrequire"), "minChoiceNum", f.get("minChoiceNum")));
            }
            return list;
        });
        s.on("GET", "meeting/meetingticket/group", req -> {
            Map<String, Object> m = meeting(st, req.intParam("mid", 0));
            Map<String, Object> user = st.userOf(req.token != null ? req.token : req.param("token"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : tickets(m)) {
                Map<String, Object> g = groupTicket(t);
                // Only visible tickets with a switched-on group offer are listed.
                if (g == null || (Integer) t.get("isSwitch") != 1) continue;
                Map<String, Object> mine = null;
                for (Map<String, Object> grp : openGroups(st, t)) {
                    // groupNo shows an open group the user already belongs to. If several match,
                    // the last one in table order wins; with no user, none matches.
                    if (user != null && ((List<?>) grp.get("members")).contains(user.get("uid"))) mine = grp;
                }
                list.add(map("tid", t.get("tid"), "name", t.get("name"), "description", t.get("description"), "beginTime", String.valueOf(t.get("beginTime")),
                        "endTime", String.valueOf(t.get("endTime")), "groupPrice", g.get("groupPrice"), "groupScale", g.get("groupScale"),
                        "remainCount", remain(t), "groupNo", mine == null ? "" : mine.get("groupNo"), "groupTicketNo", g.get("groupTicketNo")));
            }
            return list;
        });
        s.on("GET", "meeting/meetingticket/{tid}/groupticket/wait/list", req -> {
            // Looks the ticket up by tid across all events, not just one. The route fails when the
            // ticket has no switched-on offer.
            Map<String, Object> t = ticketById(st, Integer.parseInt(req.pathParams.get("tid")));
            Map<String, Object> g = groupTicket(t);
            if (g == null) throw new StandInServer.ApiError("该门票没有拼团");
            List<Map<String, Object>> open = openGroups(st, t);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> grp : page(open, req)) {
                // The first member is the group's leader, added when join created the group.
                Map<String, Object> leader = userById(st, ((List<?>) grp.get("members")).get(0));
                // requireNum is how many more members fill the group: scale 3 with 1 member gives
                // 2. groupCountDown is milliseconds to the deadline, and openGroups has already
                // dropped expired groups.
                list.add(map("tid", t.get("tid"), "name", t.get("name"), "groupPrice", g.get("groupPrice"), "groupNo", grp.get("groupNo"),
                        "groupTicketNo", g.get("groupTicketNo"), "requireNum", (Integer) g.get("groupScale") - ((List<?>) grp.get("members")).size(),
                        "groupCountDown", (long) grp.get("deadline") - System.currentTimeMillis(), "leaderNickname", leader.get("nickname"), "leadAvatar", leader.get("avatar")));
            }
            // total counts every open group of the ticket, not just this page's.
            return new StandInServer.Paged(list).with("total", open.size()).with("currentPage", Math.max(1, req.intParam("page", 1)))
                    .with("remainCount", remain(t)).with("groupScale", g.get("groupScale"));
        });
        s.on("POST", "meeting/join", req -> join(st, req));
        s.on("GET", "user/order/info", req -> {
            // ownOrder searches only the caller's own orders for this number.
            Map<String, Object> o = ownOrder(st, req, req.param("orderno"));
            Map<String, Object> m = st.findById("meetings", o.get("mid"));
            Map<String, Map<String, Object>> byTicket = new LinkedHashMap<>();
            for (Object x : (List<?>) o.get("tickets")) {
                Map<?, ?> t = (Map<?, ?>) x;
                // one line per ticket and price: a coupon lowers the price of one ticket
                Map<String, Object> line = byTicket.computeIfAbsent(t.get("tid") + "/" + t.get("ticketPrice"),
                        k -> map("ticketName", t.get("ticketName"), "price", t.get("ticketPrice"), "count", 0));
                // Two tickets of tid 5 at 50.0 and one at 30.0 after a coupon give two lines, with
                // counts 2 and 1.
                line.put("count", (Integer) line.get("count") + 1);
            }
            return map("orderno", o.get("orderno"), "name", m.get("meetingName"), "startTime", time((long) m.get("meetingStartTime")),
                    "address", addressText(m), "totalMoney", o.get("money"), "orderTickets", new ArrayList<>(byTicket.values()));
        });
        s.on("POST", "order/buyMsg", req -> {
            Map<String, Object> user = st.requireUser(req);
            // At least one message is required. The price comes from the request's money
            // parameter.
            int amount = req.intParam("amount", 0);
            if (amount <= 0) throw new StandInServer.ApiError("请选择短信条数");
            // the pack is the user's, for any event: the app sends no event
            Map<String, Object> o = map("orderno", "M" + System.currentTimeMillis() + st.nextId(), "uid", user.get("uid"),
                    "kind", "sms", "amount", amount, "money", Double.parseDouble(req.require("money", "缺少金额")), "status", 0,
                    "tickets", new ArrayList<>(), "createTime", System.currentTimeMillis());
            // The pack order is stored unpaid (status 0), with no tickets and no mid.
            st.insert("orders", o);
            return map("orderno", o.get("orderno"));
        });
        s.on("POST", "meeting/successMsg", req -> {
            Map<String, Object> o = ownOrder(st, req, req.require("orderno", "缺少订单号"));
            // -131: payment not confirmed yet, the success screen keeps asking
            if ((Integer) o.get("status") != 1) throw new StandInServer.ApiError("订单尚未支付", -131);
            // The event supplies the share link and name. applyCount is its number of registrants.
            Map<String, Object> m = st.findById("meetings", o.get("mid"));
            Map<String, Object> answer = map("showPoster", 0, "url", m.get("shareLink"), "name", m.get("meetingName"), "applyCount", ToolsHandlers.registrants(st, m.get("id")).size());
            for (Map<String, Object> grp : st.table("groups")) {
                // groupInfo is added only for an order in a group. An order without groupNo
                // matches no group, since equals(null) is false.
                if (!grp.get("groupNo").equals(o.get("groupNo"))) continue;
                // The offer is read straight from the first groupTickets entry, so it shows even
                // after the organiser has switched the offer off.
                Map<String, Object> g = (Map<String, Object>) ((List<?>) ticketById(st, (Integer) grp.get("tid")).get("groupTickets")).get(0);
                Map<String, Object> leader = userById(st, ((List<?>) grp.get("members")).get(0));
                answer.put("groupInfo", map("groupNo", grp.get("groupNo"), "leadAvatar", leader.get("avatar"), "leaderNickname", leader.get("nickname"),
                        "requireNum", Math.max(0, (Integer) g.get("groupScale") - ((List<?>) grp.get("members")).size()),
                        "groupCountDown", Math.max(0L, (long) grp.get("deadline") - System.currentTimeMillis()), "groupScale", g.get("groupScale")));
            }
            return answer;
        });
        // a prepay of the order (kept in "prepays") in the fields the app hands to the WeChat SDK, signed with the stand-in's
        // own merchant key; no WeChat app confirms it here, so the order stays unpaid
        s.on("POST", "weixin_pay", req -> {
            Map<String, Object> o = ownOrder(st, req, req.require("orderno", "缺少订单号"));
            // st.insert returns the stored row, and its id makes the prepayid differ between
            // prepays.
            Map<String, Object> prepay = st.insert("prepays", map("orderno", o.get("orderno"), "money", o.get("money")));
            // This LinkedHashMap's insertion order fixes the order of the signed text: noncestr,
            // partnerid, prepayid, timestamp.
            Map<String, Object> answer = map("noncestr", Long.toHexString(RANDOM.nextLong()), "partnerid", PARTNER_ID,
                    "prepayid", "wx" + System.currentTimeMillis() + prepay.get("id"), "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, Object> e : answer.entrySet()) signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            // The hashed text is
            // noncestr=…&partnerid=…&prepayid=…&timestamp=…&package=Sign=WXPay&key= followed by
            // PAY_KEY, taken as UTF-8 bytes and hashed with MD5.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.append("package=Sign=WXPay&key=").append(PAY_KEY).toString().getBytes(StandardCharsets.UTF_8));
            // %032X writes the digest as 32 upper-case hex digits and keeps leading zeros that
            // BigInteger alone would drop.
            answer.put("sign", String.format("%032X", new BigInteger(1, md5)));
            // The prepay row keeps every field sent, the sign included.
            prepay.putAll(answer);
            return answer;
        });
    }

    // ---- helpers ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Builds an ordered map from alternating keys and values, so map("a", 1, "b", 2) gives
        // {a=1, b=2}. Keys must be Strings, an odd count throws ArrayIndexOutOfBoundsException at
        // the last key, and a repeated key keeps its later value.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static boolean isBlank(String s) {
        // null and whitespace-only text both count as blank.
        return s == null || s.trim().isEmpty();
    }

    private static boolean same(Object a, Object b) {
        // Null-safe equality: two nulls are the same.
        return a == null ? b == null : a.equals(b);
    }

    private static String now() {
        // A fresh SimpleDateFormat on every call, so no formatter is shared between requests. All
        // three formatters use the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    private static String day(long t) {
        // Day key for the views map and the stats chart. Two times on the same local day give the
        // same key.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    private static <T> List<T> page(List<T> all, StandInServer.Request req) {
        // Same clamping as common/img/material: pages and sizes below 1 act as 1.
        int page = Math.max(1, req.intParam("page", 1)), size = Math.max(1, req.intParam("pageSize", 10));
        // With 25 items and size 10, page 3 gives from 20 to 25, so five items. Page 4 gives from
        // 25 to 25, an empty list.
        int from = Math.min(all.size(), (page - 1) * size);
        // subList is a view backed by the given list, not a copy.
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Reads the first file part of a multipart body. */
    private static byte[] filePart(byte[] raw) {
        // ISO-8859-1 maps each byte to one char and back, so binary file bytes survive the round
        // trip.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        // The first blank line ends the first part's headers.
        int head = text.indexOf("\r\n\r\n");
        if (!text.startsWith("--") || head < 0) return new byte[0];
        // The boundary is the body's whole first line, e.g. "--abc".
        String boundary = text.substring(0, text.indexOf("\r\n"));
        // The part's content ends where a CRLF plus the boundary follows the headers. Content such
        // as "PNG…" between head+4 and that point is returned.
        int end = text.indexOf("\r\n" + boundary, head + 4);
        if (end < 0) return new byte[0];
        return text.substring(head + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    static Map<String, Object> meeting(Store st, int mid) {
        Map<String, Object> m = st.findById("meetings", mid);
        // Every handler that loads an event through this method fails with not-found for an
        // unknown mid.
        if (m == null) throw new StandInServer.ApiError("活动不存在");
        return m;
    }

    private static Map<String, Object> ownMeeting(Store st, StandInServer.Request req, int mid) {
        // requireUser runs first, so a request without a user fails before the event is looked up.
        Map<String, Object> user = st.requireUser(req);
        Map<String, Object> m = meeting(st, mid);
        // Only the event's creator passes this check.
        if (!m.get("uid").equals(user.get("uid"))) throw new StandInServer.ApiError("只有发起人可以操作该活动");
        return m;
    }

    private static Map<String, Object> userById(Store st, Object uid) {
        // Linear scan of the store's users. An unknown uid gets a map with empty name, avatar and
        // phone instead of null.
        for (Map<String, Object> u : st.users.values()) if (u.get("uid").equals(uid)) return u;
        return map("uid", uid, "nickname", "", "avatar", "", "phone", "");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> tickets(Map<String, Object> m) {
        // Returns the event's live list, not a copy, so adding, removing or sorting through it
        // changes the event itself.
        return (List<Map<String, Object>>) m.get("tickets");
    }

    private static Map<String, Object> ticket(Map<String, Object> m, int tid) {
        // Searches one event only. The cast requires each tid to be stored as an Integer.
        for (Map<String, Object> t : tickets(m)) if ((Integer) t.get("tid") == tid) return t;
        throw new StandInServer.ApiError("门票不存在");
    }

    private static Map<String, Object> ticketById(Store st, int tid) {
        // Searches the tickets of every event and stops at the first tid match.
        for (Map<String, Object> m : st.table("meetings")) {
            for (Map<String, Object> t : tickets(m)) if ((Integer) t.get("tid") == tid) return t;
        }
        throw new StandInServer.ApiError("门票不存在");
    }

    private static Map<String, Object> ownTicket(Store st, StandInServer.Request req) {
        Map<String, Object> t = ticketById(st, Integer.parseInt(req.pathParams.get("tid")));
        // The ticket's event must belong to the caller; otherwise ownMeeting throws.
        ownMeeting(st, req, (Integer) t.get("mid"));
        return t;
    }

    private static Map<String, Object> ticketAnswer(Map<String, Object> t) {
        Map<String, Object> g = groupTicket(t);
        // Either way this is the first offer, so groupTicketNo is that offer's number whether it
        // is on or off, and "" when the ticket has none.
        if (g == null && !((List<?>) t.get("groupTickets")).isEmpty()) g = (Map<String, Object>) ((List<?>) t.get("groupTickets")).get(0);
        return map("tid", t.get("tid"), "groupTicketNo", g == null ? "" : g.get("groupTicketNo"));
    }

    /** The ticket's group-buy offer while it is switched on, else null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> groupTicket(Map<String, Object> t) {
        List<?> gs = (List<?>) t.get("groupTickets");
        // Only the first entry of groupTickets is ever treated as the offer.
        if (gs.isEmpty()) return null;
        Map<String, Object> g = (Map<String, Object>) gs.get(0);
        return "on".equals(g.get("onoff")) ? g : null;
    }

    private static int sold(Map<String, Object> m) {
        int n = 0;
        // Counts copies of all tickets, visible or hidden, from paid and unpaid orders.
        for (Map<String, Object> t : tickets(m)) n += (Integer) t.get("sold");
        return n;
    }

    /** -1 = no limit. */
    private static long remain(Map<String, Object> t) {
        long amount = (Long) t.get("amount");
        // Amount 10 with 4 sold leaves 6, and with 12 sold leaves 0. A negative amount gives -1,
        // which callers treat as no limit.
        return amount < 0 ? -1 : Math.max(0, amount - (Integer) t.get("sold"));
    }

    /** 2 on sale, 1 not started, 3 ended, 4 stopped by the organizer. */
    private static int status(Map<String, Object> t) {
        long now = System.currentTimeMillis();
        // A stopped ticket stays 4 whatever its times are.
        if ((Integer) t.get("ticketStatus") == 4) return 4;
        // beginTime 0 (not set) counts as already started.
        if (now < (Long) t.get("beginTime")) return 1;
        if (now > (Long) t.get("endTime")) return 3;
        return 2;
    }

    /** A ticket its organiser hid (隐藏门票, isSwitch 0): not offered to buyers, as the event's detail leaves it out. */
    static boolean hidden(Map<?, ?> t) {
        // Only an explicit 0 hides a ticket. The single list, the group list, detailOf and join go
        // further and require isSwitch to be exactly 1.
        return Integer.valueOf(0).equals(t.get("isSwitch"));
    }

    static boolean hasGroup(Map<String, Object> m) {
        // True when some visible ticket has a switched-on group offer.
        for (Map<String, Object> t : tickets(m)) if (!hidden(t) && groupTicket(t) != null) return true;
        return false;
    }

    private static boolean isOpen(Map<String, Object> m) {
        // A listed event has isOpen 1 and status 0.
        return (Integer) m.get("isOpen") == 1 && (Integer) m.get("status") == 0;
    }

    private static String addressText(Map<String, Object> m) {
        // The address is the JSON object the release form sent. "provice" is read under that key.
        Map<?, ?> a = (Map<?, ?>) m.get("address");
        if (a == null) return "";
        StringBuilder b = new StringBuilder();
        for (String k : new String[]{"provice", "city", "dist", "site"}) {
            Object v = a.get(k);
            // Skips a part already contained in the text so far, so 北京市 as both province and city
            // appears once.
            if (v != null && !b.toString().contains(String.valueOf(v))) b.append(v);
        }
        return b.toString();
    }

    private static String moneyTxt(Map<String, Object> m) {
        double min = Double.MAX_VALUE;
        // Lowest price among visible tickets.
        for (Map<String, Object> t : tickets(m)) if (!hidden(t)) min = Math.min(min, (Double) t.get("price"));
        // No visible ticket, or a lowest price of 0, shows as free.
        if (min == Double.MAX_VALUE || min == 0) return "免费";
        // Whole prices lose the decimal and others keep it: 25.0 gives ¥25起 and 25.5 gives ¥25.5起.
        return "¥" + (min == Math.floor(min) ? String.valueOf((long) min) : String.valueOf(min)) + "起";
    }

    private static Map<String, Object> collect(Store st, Map<String, Object> user, Map<String, Object> m) {
        // The first collect row for this user and event is returned. meeting/collect never adds a
        // second one while the first exists.
        for (Map<String, Object> c : st.table("meeting_collects")) {
            if (c.get("uid").equals(user.get("uid")) && c.get("mid").equals(m.get("id"))) return c;
        }
        return null;
    }

    /** Copies the release form (meeting/add, meeting/edit body) into the stored event, checking the must-fill fields. */
    private static void fillMeeting(Store st, Map<String, Object> m, JSONObject b, boolean withTickets) {
        // Checks come in this order: name, both times, end after start, an address with a site,
        // then a picture or cover. The first failure throws before the event is changed.
        if (isBlank(b.getString("meetingName"))) throw new StandInServer.ApiError("请填写活动名称");
        long start = b.getLongValue("meetingStartTime"), end = b.getLongValue("meetingEndTime");
        if (start <= 0 || end <= 0) throw new StandInServer.ApiError("请选择活动时间");
        if (end <= start) throw new StandInServer.ApiError("结束时间需晚于开始时间");
        JSONObject address = b.getJSONObject("address");
        if (address == null || isBlank(address.getString("site"))) throw new StandInServer.ApiError("请选择活动地址");
        // A missing covers array counts as empty.
        JSONArray covers = b.getJSONArray("covers") == null ? new JSONArray() : b.getJSONArray("covers");
        if (isBlank(b.getString("pic")) && covers.isEmpty()) throw new StandInServer.ApiError("请上传活动图片");
        m.put("meetingName", b.getString("meetingName").trim());
        m.put("meetingStartTime", start);
        m.put("meetingEndTime", end);
        m.put("address", address);
        // With no pic, the first cover becomes the picture; the check above ensures that one
        // exists.
        m.put("pic", isBlank(b.getString("pic")) ? covers.getString(0) : b.getString("pic"));
        m.put("covers", covers);
        m.put("introduction", b.getString("introduction") == null ? "" : b.getString("introduction"));
        m.put("invoiceFlag", b.getIntValue("invoiceFlag"));
        m.put("isFace", b.getIntValue("isFace"));
        m.put("isOpen", b.getIntValue("isOpen"));
        m.put("tagName", b.getString("tagName") == null ? "" : b.getString("tagName"));
        m.put("sid", b.getJSONArray("sid") == null ? new JSONArray() : b.getJSONArray("sid"));
        JSONArray sponsors = b.getJSONArray("sponsors");
        // On add, a missing sponsors list becomes empty. On edit, a missing list keeps the stored
        // one and a sent list replaces it.
        if (sponsors != null || !m.containsKey("sponsors")) m.put("sponsors", sponsors == null ? new JSONArray() : sponsors);
        JSONArray fields = b.getJSONArray("fillFields");
        // fillFields follow the same rule as sponsors.
        if (fields != null || !m.containsKey("fillFields")) m.put("fillFields", fields == null ? new JSONArray() : fields);
        if (withTickets) {
            JSONArray ts = b.getJSONArray("meetingTickets");
            if (ts == null || ts.isEmpty()) throw new StandInServer.ApiError("请设置门票");
            List<Map<String, Object>> list = new ArrayList<>();
            // The list goes onto the event before the tickets are built. meetingEndTime is already
            // stored by then, and newTicket reads it as the default stop time.
            m.put("tickets", list);
            // Any invalid ticket throws and so fails the whole form.
            for (int i = 0; i < ts.size(); i++) list.add(newTicket(st, ts.getJSONObject(i), m));
        }
    }

    /** A ticket from the form (AddNewTicketActivity's fields); the server owns tid, sold count and sale state. */
    private static Map<String, Object> newTicket(Store st, JSONObject t, Map<String, Object> m) {
        if (isBlank(t.getString("name"))) throw new StandInServer.ApiError("请填写门票名称");
        double price = t.getDoubleValue("price");
        // A price of 0 is allowed; moneyTxt then shows the event as free.
        if (price < 0) throw new StandInServer.ApiError("门票价格不能为负");
        long begin = t.getLongValue("beginTime"), end = t.getLongValue("endTime");
        // An end of 0 means no stop time. It skips this check and falls back to the event's end
        // below.
        if (end > 0 && begin > end) throw new StandInServer.ApiError("停售时间需晚于开售时间");
        // tid comes from the store's id counter. mid is null when called from meeting/add, which
        // fills it in after insert. A missing amount or maxCount becomes -1, which remain() and
        // join treat as no limit.
        Map<String, Object> row = map("tid", st.nextId(), "mid", m.get("id"), "name", t.getString("name").trim(), "price", price,
                "description", t.getString("description") == null ? "" : t.getString("description"),
                "beginTime", begin, "endTime", end > 0 ? end : (Long) m.get("meetingEndTime"),
                "amount", t.containsKey("amount") ? t.getLongValue("amount") : -1L, "maxCount", t.containsKey("maxCount") ? t.getLongValue("maxCount") : -1L,
                "minCount", t.getIntValue("minCount"), "isCustomTicketTime", t.getIntValue("isCustomTicketTime"),
                "isSwitch", 1, "ticketStatus", 2, "sold", 0);
        List<Map<String, Object>> groups = new ArrayList<>();
        JSONArray gs = t.getJSONArray("groupTickets");
        if (gs != null && !gs.isEmpty()) {
            // Only the first offer in the body is kept.
            JSONObject g = gs.getJSONObject(0);
            // The minimum group size of 2 is checked only when the offer is switched on.
            if ("on".equals(g.getString("onoff")) && g.getIntValue("groupScale") < 2) throw new StandInServer.ApiError("成团人数至少2人");
            // The offer number is "G" plus the ticket's tid. A missing onoff is stored as "off".
            groups.add(map("groupTicketNo", "G" + row.get("tid"), "groupScale", g.getIntValue("groupScale"), "groupPrice", g.getDoubleValue("groupPrice"),
                    "waitHour", g.getIntValue("waitHour"), "onoff", g.getString("onoff") == null ? "off" : g.getString("onoff")));
        }
        row.put("groupTickets", groups);
        return row;
    }

    private static Map<String, Object> released(Map<String, Object> m) {
        // The same summary answers meeting/add and meeting/edit.
        return map("mid", m.get("id"), "name", m.get("meetingName"), "pic", m.get("pic"), "content", m.get("introduction"),
                "shareLink", m.get("shareLink"));
    }

    /** The event in the shape of the release form (ReleaseActionBean.ResultBean), for editing and republishing. */
    private static Map<String, Object> formOf(Map<String, Object> m) {
        List<Map<String, Object>> ts = new ArrayList<>();
        for (Map<String, Object> t : tickets(m)) {
            // Each ticket is copied, so the added fields do not change the stored ticket.
            Map<String, Object> c = new LinkedHashMap<>(t);
            c.put("hasSold", (Integer) t.get("sold") > 0 ? 1 : 0);
            c.put("soldCount", t.get("sold"));
            // The sale state is computed from the times, overriding the stored flag in the copy.
            c.put("ticketStatus", status(t));
            ts.add(c);
        }
        return map("meetingName", m.get("meetingName"), "meetingStartTime", m.get("meetingStartTime"), "meetingEndTime", m.get("meetingEndTime"),
                "address", m.get("address"), "pic", m.get("pic"), "covers", m.get("covers"), "introduction", m.get("introduction"),
                "invoiceFlag", m.get("invoiceFlag"), "isFace", m.get("isFace"), "isOpen", m.get("isOpen"), "sid", m.get("sid"),
                "sponsors", m.get("sponsors"), "tagName", m.get("tagName"), "fillFields", m.get("fillFields"), "meetingTickets", ts);
    }

    /** The event as the detail page reads it (ReleaseDetailBean.ResultBean). */
    private static Map<String, Object> detailOf(Store st, Map<String, Object> m, Map<String, Object> user) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> ts = new ArrayList<>();
        // MAX_VALUE marks "no visible ticket yet" and becomes 0.0 in the answer.
        double min = Double.MAX_VALUE, max = 0, single = Double.MAX_VALUE, group = Double.MAX_VALUE;
        long firstSale = Long.MAX_VALUE;
        boolean saling = false;
        for (Map<String, Object> t : tickets(m)) {
            // Hidden tickets take no part in prices, sale state or the listed tickets.
            if ((Integer) t.get("isSwitch") != 1) continue;
            double p = (Double) t.get("price");
            min = Math.min(min, p);
            max = Math.max(max, p);
            // single is taken over the same visible tickets as min, so the two values are equal.
            single = Math.min(single, p);
            Map<String, Object> g = groupTicket(t);
            if (g != null) group = Math.min(group, (Double) g.get("groupPrice"));
            int status = status(t);
            // A ticket on sale with stock left, or with no limit (-1), makes the event on sale.
            if (status == 2 && remain(t) != 0) saling = true;
            // firstSale is the earliest start among tickets whose sale has not begun yet.
            if (status == 1) firstSale = Math.min(firstSale, (Long) t.get("beginTime"));
            ts.add(map("tid", t.get("tid"), "name", t.get("name"), "price", p, "description", t.get("description"), "beginTime", String.valueOf(t.get("beginTime")),
                    "endTime", String.valueOf(t.get("endTime")), "ticketStatus", status, "remainCount", remain(t), "maxCount", t.get("maxCount"), "selectCount", 0));
        }
        long start = (Long) m.get("meetingStartTime"), end = (Long) m.get("meetingEndTime");
        // Status 4 wins. Otherwise the time decides: after the end is 3, from the start on is 2,
        // and before it is 1.
        int meetingStatus = (Integer) m.get("status") == 4 ? 4 : now > end ? 3 : now >= start ? 2 : 1;
        List<Map<String, Object>> others = new ArrayList<>();
        for (Map<String, Object> o : st.table("meetings")) {
            // The organiser's other listed events, shown below the detail.
            if (o != m && java.util.Objects.equals(o.get("uid"), m.get("uid")) && isOpen(o)) {
                others.add(map("mid", o.get("id"), "name", o.get("meetingName"), "pic", o.get("pic"), "moneyTxt", moneyTxt(o), "hasGroupTicket", hasGroup(o) ? 1 : 0));
            }
        }
        List<Map<String, Object>> sponsors = new ArrayList<>();
        for (Object o : (List<?>) m.get("sponsors")) {
            Map<?, ?> sp = (Map<?, ?>) o;
            Map<String, Object> row = st.findById("sponsors", sp.get("sid"));
            // With the sponsor row present, HomeHandlers.sponsorItem gives the follow state and
            // counts for the user; otherwise they are zero.
            Map<String, Object> counts = row == null ? map("isAttention", 0, "attentionNum", 0, "mnum", 0) : HomeHandlers.sponsorItem(st, user, row);
            sponsors.add(map("sid", sp.get("sid"), "name", sp.get("name"), "logo", sp.get("logo"), "isAuth", sp.get("status"), "introduction", "",
                    "isAttention", counts.get("isAttention"), "attentionNum", counts.get("attentionNum"), "mnum", counts.get("mnum")));
        }
        // isSaling also needs the event not to be ended or stopped. countTime is milliseconds to
        // the first coming sale, and only when nothing is on sale.
        return map("mid", m.get("id"), "meetingName", m.get("meetingName"), "pic", m.get("pic"), "covers", m.get("covers"), "introduction", m.get("introduction"),
                "address", addressText(m), "startTime", String.valueOf(start), "endTime", String.valueOf(end),
                "price", min == Double.MAX_VALUE ? 0.0 : min, "maxPrice", max, "singleMinPrice", single == Double.MAX_VALUE ? 0.0 : single,
                "groupMinPrice", group == Double.MAX_VALUE ? 0.0 : group, "meetingStatus", meetingStatus, "meetingVersion", m.get("meetingVersion"),
                "isSaling", saling && meetingStatus < 3 ? 1 : 0, "isNeedApplyInfo", ((List<?>) m.get("fillFields")).isEmpty() ? 0 : 1, "soldTicket", ToolsHandlers.registrants(st, m.get("id")).size(),
                "viewNum", m.get("viewNum"), "collect", user != null && collect(st, user, m) != null ? 1 : 0,
                "hasGroupTicket", hasGroup(m) ? 1 : 0, "countTime", !saling && firstSale != Long.MAX_VALUE ? firstSale - now : 0L,
                "meetingTickets", ts, "sponsors", sponsors, "sponsorMeetings", others);
    }

    private static List<Map<String, Object>> drafts(Store st, Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>();
        // Inserting each match at index 0 lists the caller's drafts in reverse table order.
        for (Map<String, Object> d : st.table("drafts")) if (d.get("uid").equals(user.get("uid"))) list.add(0, d);
        return list;
    }

    private static Map<String, Object> ownDraft(Store st, StandInServer.Request req) {
        Map<String, Object> user = st.requireUser(req);
        Map<String, Object> d = st.findById("drafts", req.pathParams.get("draftsId"));
        // A missing draft and another user's draft give the same error.
        if (d == null || !d.get("uid").equals(user.get("uid"))) throw new StandInServer.ApiError("草稿不存在");
        return d;
    }

    private static Map<String, Object> ownOrder(Store st, StandInServer.Request req, String orderno) {
        Map<String, Object> user = st.requireUser(req);
        for (Map<String, Object> o : st.table("orders")) {
            // An order matches only if both its number and its owner match the caller.
            if (o.get("orderno").equals(orderno) && o.get("uid").equals(user.get("uid"))) return o;
        }
        throw new StandInServer.ApiError("订单不存在");
    }

    /** Open groups of a ticket: not yet full and not past their waiting time. */
    private static List<Map<String, Object>> openGroups(Store st, Map<String, Object> t) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> g = groupTicket(t);
        if (g == null) return list;
        for (Map<String, Object> grp : st.table("groups")) {
            // A group stays open while it has fewer members than the offer's scale and its
            // deadline is still ahead. An offer switched off shows no groups at all.
            if (grp.get("tid").equals(t.get("tid")) && ((List<?>) grp.get("members")).size() < (Integer) g.get("groupScale")
                    && (long) grp.get("deadline") > System.currentTimeMillis()) list.add(grp);
        }
        return list;
    }

    /**
     * meeting/join: checks the event version, each ticket (on sale, in stock, within the per-user limit) and the required
     * sign-up answers, prices the order from the stored tickets (the group price when opening or joining a group) and keeps
     * it unpaid, or paid at once when it costs nothing.
     */
    private static Object join(Store st, StandInServer.Request req) {
        Map<String, Object> user = st.requireUser(req);
        JSONObject b = req.json();
        Map<String, Object> m = meeting(st, b.getIntValue("mid"));
        // Refuses a version other than the event's current one. Any edit of the event, its tickets
        // or its questions raises the version.
        if (b.getIntValue("meetingVersion") != (Integer) m.get("meetingVersion")) throw new StandInServer.ApiError("活动信息已更新，请刷新后重试");
        // An ended or stopped event takes no orders.
        if (System.currentTimeMillis() > (Long) m.get("meetingEndTime") || (Integer) m.get("status") == 4) throw new StandInServer.ApiError("活动已结束");
        JSONArray tickets = b.getJSONArray("tickets");
        if (tickets == null || tickets.isEmpty()) throw new StandInServer.ApiError("请选择门票");
        String groupNo = b.getString("groupNo"), groupTicketNo = b.getString("groupTicketNo");
        Map<String, Object> group = null;
        if (!isBlank(groupNo)) {
            // Finds the group to join by its number. If several rows match, the last one wins.
            for (Map<String, Object> grp : st.table("groups")) if (grp.get("groupNo").equals(groupNo)) group = grp;
            if (group == null) throw new StandInServer.ApiError("拼团不存在");
        }
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        // counts holds copies per tid across all lines, so three lines for tid 7 give 7 → 3.
        for (int i = 0; i < tickets.size(); i++) counts.merge(tickets.getJSONObject(i).getIntValue("tid"), 1, Integer::sum);
        double money = 0;
        List<Map<String, Object>> lines = new ArrayList<>();
        List<Map<String, Object>> usedCoupons = new ArrayList<>();
        for (int i = 0; i < tickets.size(); i++) {
            JSONObject line = tickets.getJSONObject(i);
            Map<String, Object> t = ticket(m, line.getIntValue("tid"));
            // Each line's ticket must be visible and on sale now.
            if ((Integer) t.get("isSwitch") != 1 || status(t) != 2) throw new StandInServer.ApiError(t.get("name") + "不在售卖中");
            int n = counts.get((Integer) t.get("tid"));
            // Stock and the per-user limit are checked against the total for the tid, not one
            // line. Three copies with 2 left fail.
            if (remain(t) >= 0 && n > remain(t)) throw new StandInServer.ApiError(t.get("name") + "余票不足");
            if ((Long) t.get("maxCount") > 0 && n > (Long) t.get("maxCount")) throw new StandInServer.ApiError(t.get("name") + "每人限购" + t.get("maxCount") + "张");
            // Each line carries its own answers, and every line must answer each required
            // question.
            checkAnswers(m, line.getJSONArray("fieldMsg"));
            double price = (Double) t.get("price");
            // Joining a group, or opening one through groupTicketNo, prices every line at its
            // ticket's group price. Each ticket needs a switched-on offer.
            if (group != null || !isBlank(groupTicketNo)) {
                Map<String, Object> g = groupTicket(t);
                if (g == null) throw new StandInServer.ApiError("该门票没有拼团");
                if (group != null && !group.get("tid").equals(t.get("tid"))) throw new StandInServer.ApiError("门票与拼团不符");
                price = (Double) g.get("groupPrice");
            }
            double full = price;
            // userCouponId is 0 or missing when the line uses no coupon.
            int userCouponId = line.getIntValue("userCouponId");
            if (userCouponId > 0) {
                Map<String, Object> uc = null;
                for (Map<String, Object> u : usableCoupons(st, user, t)) if (u.get("id").equals(userCouponId)) uc = u;
                // A coupon must be usable for this ticket and not already used on an earlier line
                // of this order.
                if (uc == null || usedCoupons.contains(uc)) throw new StandInServer.ApiError("优惠券不可用");
                usedCoupons.add(uc);
                // The coupon lowers this one copy's price, floored at 0: 50.0 with a 20 coupon
                // gives 30.0, and with a 60 coupon gives 0.0.
                price = Math.max(0, price - ((Number) st.findById("coupons", uc.get("couponId")).get("money")).doubleValue());
            }
            money += price;
            // discountMoney records the coupon's cut, e.g. 20.0. Each copy gets its own sign-in
            // code from Store.signCode.
            lines.add(map("tid", t.get("tid"), "ticketName", t.get("name"), "ticketPrice", price, "discountMoney", full - price, "fieldMsg", line.get("fieldMsg"),
                    "userCouponId", userCouponId, "signCode", Store.signCode()));
        }
        if (group != null) {
            Map<String, Object> g = groupTicket(ticket(m, (Integer) group.get("tid")));
            if (((List<?>) group.get("members")).contains(user.get("uid"))) throw new StandInServer.ApiError("你已在该拼团中");
            // The group must not be full, expired or switched off. These checks come before any
            // state changes, so a refused order changes nothing.
            if (g == null || ((List<?>) group.get("members")).size() >= (Integer) g.get("groupScale") || (long) group.get("deadline") < System.currentTimeMillis()) {
                throw new StandInServer.ApiError("该拼团已结束");
            }
        }
        String orderno = "O" + System.currentTimeMillis() + st.nextId();
        // A free order is paid at once (status 1). uuid is stored as the recommender.
        Map<String, Object> o = map("orderno", orderno, "uid", user.get("uid"), "mid", m.get("id"), "kind", "ticket", "tickets", lines,
                "money", money, "status", money == 0 ? 1 : 0, "createTime", System.currentTimeMillis(), "recommender", b.getString("uuid"));
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            Map<String, Object> t = ticket(m, e.getKey());
            // Stock counts copies at order time, paid or not.
            t.put("sold", (Integer) t.get("sold") + e.getValue());
        }
        if (group != null) {
            ((List<Object>) group.get("members")).add(user.get("uid"));
            o.put("groupNo", group.get("groupNo"));
        } else if (!isBlank(groupTicketNo)) {
            // A new group belongs to the first line's ticket, whose offer the pricing loop has
            // already checked is on.
            Map<String, Object> t = ticket(m, (Integer) lines.get(0).get("tid"));
            Map<String, Object> g = groupTicket(t);
            List<Object> members = new ArrayList<>();
            members.add(user.get("uid"));
            // The group number is "T" plus a fresh id. It waits waitHour hours, at least 1, so
            // waitHour 0 gives one hour.
            Map<String, Object> grp = st.insert("groups", map("groupNo", "T" + st.nextId(), "tid", t.get("tid"), "members", members,
                    "deadline", System.currentTimeMillis() + Math.max(1, (Integer) g.get("waitHour")) * 3600000L));
            o.put("groupNo", grp.get("groupNo"));
        }
        // Coupons are marked used only once the order is certain to be stored.
        for (Map<String, Object> uc : usedCoupons) uc.put("used", 1);
        st.insert("orders", o);
        return map("mid", m.get("id"), "orderno", orderno, "money", money, "shareImgUrl", m.get("pic"));
    }

    /** The user's received, unused coupons (table userCoupons) that apply to the ticket now. */
    private static List<Map<String, Object>> usableCoupons(Store st, Map<String, Object> user, Map<String, Object> t) {
        List<Map<String, Object>> list = new ArrayList<>();
        // Without a user there are no coupons.
        if (user == null) return list;
        long now = System.currentTimeMillis();
        for (Map<String, Object> uc : st.table("userCoupons")) {
            Map<String, Object> c = st.findById("coupons", uc.get("couponId"));
            // Skips coupons that are missing, belong to another user or are used. uids are
            // compared as text.
            if (c == null || !String.valueOf(uc.get("uid")).equals(String.valueOf(user.get("uid"))) || Integer.valueOf(1).equals(uc.get("used"))) continue;
            // A coupon applies when it is for this tid, is enabled (isEnable not 1) and now falls
            // within its start and end, both inclusive.
            if (String.valueOf(c.get("tid")).equals(String.valueOf(t.get("tid"))) && !Integer.valueOf(1).equals(c.get("isEnable"))
                    && ((Number) c.get("startTime")).longValue() <= now && ((Number) c.get("endTime")).longValue() >= now) list.add(uc);
        }
        return list;
    }

    /** Every required question of the event needs an answer among the ticket's fieldMsg. */
    private static void checkAnswers(Map<String, Object> m, JSONArray answers) {
        for (Object o : (List<?>) m.get("fillFields")) {
            Map<?, ?> f = (Map<?, ?>) o;
            // Only questions with isrequire 1 need answers.
            if (!Integer.valueOf(1).equals(f.get("isrequire"))) continue;
            boolean answered = false;
            if (answers != null) {
                for (int i = 0; i < answers.size(); i++) {
                    JSONObject a = answers.getJSONObject(i);
                    // An answer matches a question by its name, the question's content.
                    if (!same(a.getString("fieldName"), f.get("content"))) continue;
                    JSONArray vals = a.getJSONArray("fieldVals");
                    // A text value or a non-empty list of choices counts as answered. If several
                    // answers match, the last one decides.
                    answered = !isBlank(a.getString("fieldVal")) || (vals != null && !vals.isEmpty());
                }
            }
            // The first unanswered required question ends the check with its name in the message.
            if (!answered) throw new StandInServer.ApiError("请填写" + f.get("content"));
        }
    }
}
