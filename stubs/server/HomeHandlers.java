/*
 * Part of the stand-in backend (see StandInServer): the endpoints of log in, home tab, search, city, headlines, sponsors, orders.
 * Log in: the 4-digit SMS code "sent" is kept in store.smsCodes and printed ("SMS to <phone>: <code>"); the
 * verify-code request arrives RSA-encrypted with the app's asset rsa_public_key.pem, whose private half (the
 * stand-in's own test key) is below.
 * Events, orders and tickets are the rows EventHandlers write (tables meetings, orders, mytickets);
 * sponsors are the rows of table sponsors; follows and visits are kept here.
 * Headlines are the rows of table headlines, which the backend's admin (the runner's set-up) publishes:
 * {name, pic, url (the page it opens), createtime (text)}; headline/add/read counts readCount.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import javax.crypto.Cipher;

final class HomeHandlers {
    private HomeHandlers() {}

    /** PKCS#8 private key matching src/main/assets/rsa_public_key.pem (a key made for this project, nobody else's). */
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAMPfVrmOSFHPNU8C0+c31dDhaEVlTav05O3mwZRDLSUykeVH6L42oH96RS6yLIAkk4KI00qmami/jAr1hk6t7wyMZciTU0ftAg9/OtekSQC8p924YW5eiU7CtSM9vtDPwZYJLnS8gcZNbRkVy43IyLvzYIkmrf+z7gQpPt3t6wL5AgMBAAECgYBRo+FN7hQOpUMe75rLIOap7Ym8gwDgz24sCqZc2bMTcgSFgHdt8O7ss1XqpLEPqC8jlUwcLUjk6BHC75tPaAfeg87FdEOHUxt7L9KIB+RfbFGjNMQyvm+mb+vphr6zcCWLb1szqHQVmmNjcV3evLprIgHiUOvTzmdIeJLwkDwjUQJBAPLGbNhnV30FxEpF4mVydHb+ClPahDgkUW8bkAEqcRyqJH5r+J+Of/AGLxC1vKqC3rExydN3EDB277exnfFQlPMCQQDOitdMBnvnDldSXkLIox83JVm5Z1FKP06HH22mSpQeEh/Pv7hSHAqpfeBqg2QUxx8VAEKdy0P9Hp7ilMYy1zNjAkEA8OaShR3ug4GgaG72GuI6zQSCLPjtMGRhZhX8jBuYR/BQ7B2phHI7Y2pPc45SmwPng/66nZpMtzqd3jJiXl0unwJAKc4eb8vsLkNP12Mu309tFQthUs6fvIh9y4nH9t2nh0Kh37ntg+kbG11YHBcGHdKD7wtDcI7g7w3QmQoF5+p5AwJAAchE6O5bSor4YX6tyCZPiTTYmer8WlF8AnFq4AkQDmSSWOiPbAfXmFmazrtwcXT+61zx/J+0KGBOwuBKhrw29w==";

    static final String MEETINGS = "meetings", ORDERS = "orders", TICKETS = "mytickets", SPONSORS = "sponsors",
            FOLLOWS = "attentions", VISITS = "sponsorVisits", TAGS = "tags", HEADLINES = "headlines", SEARCHES = "searchKeys";
    /** The tags every new stand-in starts with (the server's own list of event kinds). */
    private static final String[] DEFAULT_TAGS = {"亲子", "讲座", "培训", "户外", "展会"};
    /** Cities the city picker offers, by the first letter of their pinyin (area codes as the app sends them), with their province. */
    private static final String[][] CITIES = {
            {"B", "110100", "北京", "北京"}, {"C", "500100", "重庆", "重庆"}, {"C", "510100", "成都", "四川"}, {"C", "430100", "长沙", "湖南"},
            {"D", "210200", "大连", "辽宁"}, {"F", "350100", "福州", "福建"}, {"G", "440100", "广州", "广东"}, {"G", "520100", "贵阳", "贵州"},
            {"H", "330100", "杭州", "浙江"}, {"H", "230100", "哈尔滨", "黑龙江"}, {"J", "370100", "济南", "山东"}, {"K", "530100", "昆明", "云南"},
            {"L", "620100", "兰州", "甘肃"}, {"N", "320100", "南京", "江苏"}, {"N", "450100", "南宁", "广西"}, {"Q", "370200", "青岛", "山东"},
            {"S", "310100", "上海", "上海"}, {"S", "440300", "深圳", "广东"}, {"S", "210100", "沈阳", "辽宁"}, {"T", "120100", "天津", "天津"},
            {"W", "420100", "武汉", "湖北"}, {"X", "610100", "西安", "陕西"}, {"X", "350200", "厦门", "福建"}, {"Z", "410100", "郑州", "河南"}};
    private static final long PAY_MINUTES = 15;
    private static final Random RANDOM = new Random();

    static void register(StandInServer s) {
        Store st = s.store;
        for (String t : DEFAULT_TAGS) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("tagName", t);
            st.insert(TAGS, row);
        }

        // ---- log in ----
        s.on("POST", "sendVerifyCode", req -> {
            JSONObject p = req.json();
            if (p.containsKey("pwd")) p = JSON.parseObject(decrypt(p.getString("pwd")));
            String phone = phone(p.getString("loginname"));
            int type = p.getIntValue("type");
            // 1 registering, 3 changing the phone to this number: both need a number nobody has
            if ((type == 1 || type == 3) && st.users.containsKey(phone)) throw new StandInServer.ApiError("该手机号已注册", -202);
            if (type == 2 && !st.users.containsKey(phone)) throw new StandInServer.ApiError("该手机号未注册");
            String code = String.format("%04d", RANDOM.nextInt(10000));
            st.smsCodes.put(phone, code);
            System.out.println("SMS to " + phone + ": " + code);
            return null;
        });
        s.on("POST", "login_union_service", req -> {
            JSONObject p = req.json();
            switch (p.getIntValue("loginmethod")) {
                case 0: {
                    JSONObject m = object(p, "p3m0");
                    String phone = phone(m.getString("phone"));
                    checkCode(st, phone, m.getString("verifyCode"));
                    return session(st, phone);
                }
                case 1: {
                    JSONObject m = object(p, "p3m1");
                    String phone = phone(m.getString("loginname"));
                    String pw = m.getString("loginpassword");
                    if (pw == null || pw.isEmpty()) throw new StandInServer.ApiError("密码不能为空");
                    Map<String, Object> user = st.users.get(phone);
                    if (user == null || !pw.equals(user.get("password"))) throw new StandInServer.ApiError("账号或密码错误");
                    return session(st, phone);
                }
                case 2: {
                    JSONObject m = object(p, "p3m2");
                    String phone = phone(m.getString("phone"));
                    String unionid = m.getString("unionid");
                    if (unionid == null || unionid.isEmpty()) throw new StandInServer.ApiError("微信授权信息缺失");
                    checkCode(st, phone, m.getString("code"));
                    boolean fresh = !st.users.containsKey(phone);
                    Map<String, Object> answer = session(st, phone);
                    Map<String, Object> user = st.users.get(phone);
                    user.put("unionid", unionid);
                    if (fresh && m.getString("nickname") != null) user.put("nickname", m.getString("nickname"));
                    if (fresh && m.getString("headimgurl") != null) user.put("avatar", m.getString("headimgurl"));
                    answer.put("nickname", user.get("nickname"));
                    answer.put("avatar", user.get("avatar"));
                    return answer;
                }
                default:
                    throw new StandInServer.ApiError("不支持的登录方式");
            }
        });
        s.on("POST", "wx/app/isBindPhone", req -> {
            String unionid = req.require("unionid", "微信授权信息缺失");
            for (Map<String, Object> user : st.users.values()) {
                if (unionid.equals(user.get("unionid"))) {
                    Map<String, Object> answer = session(st, (String) user.get("phone"));
                    answer.put("isBindPhone", true);
                    return answer;
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("isBindPhone", false);
            return answer;
        });
        s.on("POST", "forgetPwd", req -> {
            String phone = phone(req.param("loginname"));
            String pw = req.require("loginpassword", "密码不能为空");
            if (pw.length() < 6 || pw.length() > 16) throw new StandInServer.ApiError("密码为6-16位");
            if (!st.users.containsKey(phone)) throw new StandInServer.ApiError("该手机号未注册");
            checkCode(st, phone, req.param("code"));
            st.users.get(phone).put("password", pw);
            return null;
        });

        // ---- home tab ----
        s.on("GET", "tag/list", req -> st.table(TAGS));
        s.on("GET", "index/carousel", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> ms = meetings(st, m -> true);
            for (int i = ms.size() - 1; i >= 0 && out.size() < 5; i--) {
                Map<String, Object> m = ms.get(i);
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("type", 0);
                b.put("mid", m.get("id"));
                b.put("name", m.get("meetingName"));
                b.put("pic_url", pic(m));
                b.put("link_url", "");
                out.add(b);
            }
            return out;
        });
        s.on("GET", "index/meeting/wonderful", req -> page(req, items(st, meetings(st, inCity(req)))));
        s.on("GET", "index/channel/meetings", req -> {
            String tag = req.require("channelName", "请选择标签");
            Predicate<Map<String, Object>> city = inCity(req);
            return page(req, items(st, meetings(st, m -> tag.equals(m.get("tagName")) && city.test(m))));
        });
        s.on("GET", "index/online/activity", req -> page(req, items(st, meetings(st, m -> address(m).contains("线上活动")))));
        s.on("GET", "index/meeting/group", req -> page(req, items(st, meetings(st, EventHandlers::hasGroup))));
        s.on("GET", "index/headline/list", req -> {
            List<Map<String, Object>> rows = new ArrayList<>(st.table(HEADLINES));
            Collections.reverse(rows);
            return page(req, rows);
        });
        s.on("GET", "headline/add/read/{tagId}", req -> {
            Map<String, Object> h = st.findById(HEADLINES, req.pathParams.get("tagId"));
            if (h == null) throw new StandInServer.ApiError("头条不存在");
            h.put("readCount", intOf(h.get("readCount")) + 1);
            return null;
        });
        s.on("GET", "index/hotkey", req -> {
            List<Map<String, Object>> keys = new ArrayList<>(st.table(SEARCHES));
            keys.sort((a, b) -> intOf(b.get("count")) - intOf(a.get("count")));
            List<String> words = new ArrayList<>();
            for (Map<String, Object> k : keys) if (words.size() < 10) words.add((String) k.get("key"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("hotWords", words);
            return answer;
        });
        s.on("GET", "index/search", req -> {
            String key = req.require("key", "请输入搜索内容");
            Map<String, Object> known = null;
            for (Map<String, Object> k : st.table(SEARCHES)) if (key.equals(k.get("key"))) known = k;
            if (known == null) {
                known = new LinkedHashMap<>();
                known.put("key", key);
                st.insert(SEARCHES, known);
            }
            known.put("count", intOf(known.get("count")) + 1);
            return page(req, items(st, meetings(st, m -> String.valueOf(m.get("meetingName")).contains(key))));
        });
        s.on("GET", "area/list", req -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            for (char letter : "ABCDEFGHJKLMNPQRSTWXYZ".toCharArray()) answer.put(String.valueOf(letter), new ArrayList<>()); // every letter the picker lists
            for (String[] c : CITIES) {
                @SuppressWarnings("unchecked")
                List<Object> letter = (List<Object>) answer.computeIfAbsent(c[0], k -> new ArrayList<>());
                letter.add(city(c));
            }
            answer.put("recent", new ArrayList<>());
            return answer;
        });
        s.on("GET", "area/city/search", req -> {
            String name = req.require("cname", "请输入城市名");
            List<String> out = new ArrayList<>();
            for (String[] c : CITIES) if (c[2].contains(name)) out.add(c[3] + "-" + c[2]);
            return out;
        });

        // ---- sponsors ----
        s.on("GET", "sponsor/recommended", req -> {
            Map<String, Object> me = userOrNull(st, req);
            List<Map<String, Object>> rows = new ArrayList<>(st.table(SPONSORS));
            rows.sort((a, b) -> followers(st, b) - followers(st, a));
            return page(req, sponsorItems(st, me, rows));
        });
        s.on("POST", "sponsor/attention", req -> {
            Map<String, Object> me = st.requireUser(req);
            Map<String, Object> sp = sponsor(st, req.param("smid"));
            Map<String, Object> follow = follow(st, me, sp);
            Map<String, Object> answer = new LinkedHashMap<>();
            if (follow != null) {
                st.table(FOLLOWS).remove(follow);
                answer.put("flag", 0);
            } else {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", me.get("uid"));
                row.put("sid", sp.get("id"));
                st.insert(FOLLOWS, row);
                answer.put("flag", 1);
            }
            return answer;
        });
        s.on("POST", "sponsor/myattention", req -> {
            Map<String, Object> me = st.requireUser(req);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> f : st.table(FOLLOWS)) {
                if (same(f.get("uid"), me.get("uid"))) rows.add(st.findById(SPONSORS, f.get("sid")));
            }
            rows.removeIf(r -> r == null);
            return page(req, sponsorItems(st, me, rows));
        });
        s.on("POST", "sponsor/latest", req -> {
            Map<String, Object> me = st.requireUser(req);
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> visits = st.table(VISITS);
            for (int i = visits.size() - 1; i >= 0; i--) {
                Map<String, Object> v = visits.get(i);
                Map<String, Object> sp = st.findById(SPONSORS, v.get("sid"));
                if (same(v.get("uid"), me.get("uid")) && sp != null && !rows.contains(sp)) rows.add(sp);
            }
            return page(req, sponsorItems(st, me, rows));
        });
        s.on("POST", "sponsor/search", req -> {
            String name = req.require("name", "请输入主办方名称");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> sp : st.table(SPONSORS)) if (String.valueOf(sp.get("name")).contains(name)) rows.add(sp);
            return page(req, sponsorItems(st, userOrNull(st, req), rows));
        });
        s.on("POST", "sponsor/detail", req -> {
            Map<String, Object> me = userOrNull(st, req);
            Map<String, Object> sp = sponsor(st, req.param("id"));
            if (me != null) {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("uid", me.get("uid"));
                v.put("sid", sp.get("id"));
                st.insert(VISITS, v);
            }
            Map<String, Object> d = sponsorItem(st, me, sp);
            d.put("tel", sp.get("tel"));
            d.put("sponsorUid", sp.get("uid"));
            int applicants = 0;
            for (Map<String, Object> m : sponsorMeetings(st, sp)) applicants += applyCount(st, m);
            d.put("snum", applicants);
            return d;
        });
        s.on("POST", "sponsor/meeting/open", req -> {
            Map<String, Object> sp = sponsor(st, req.param("id"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> item : items(st, sponsorMeetings(st, sp))) {
                item.put("mid", item.get("id"));
                out.add(item);
            }
            return page(req, out);
        });

        // ---- my orders and tickets ----
        s.on("POST", "order/myorder/tobePaid/list", req -> orderPage(st, req, o -> "unpaid".equals(state(st, o))));
        s.on("POST", "order/myorder/tobeAttended/list", req -> orderPage(st, req, o -> "attend".equals(state(st, o))));
        s.on("POST", "order/myorder/completed/list", req -> orderPage(st, req, o -> "done".equals(state(st, o))));
        s.on("POST", "order/myorder/withoutGroup/list", req -> orderPage(st, req, o -> "group".equals(state(st, o))));
        s.on("POST", "order/myorder/stats", req -> {
            Map<String, Object> me = st.requireUser(req);
            Map<String, Object> counts = new LinkedHashMap<>();
            for (Map<String, Object> o : st.table(ORDERS)) {
                if (same(o.get("uid"), me.get("uid")) && "ticket".equals(o.get("kind"))) counts.merge(state(st, o), 1, (a, b) -> (Integer) a + (Integer) b);
            }
            return counts;
        });
        s.on("POST", "myticket/receivedTicket/list", req -> {
            Map<String, Object> me = st.requireUser(req);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : st.table(TICKETS)) {
                if (!same(t.get("uid"), me.get("uid")) || blank(t.get("sendLoginname"))) continue;
                if (!inSpan(req.intParam("timeSpan", 0), parse(t.get("receiveTime")))) continue;
                Map<String, Object> m = st.findById(MEETINGS, t.get("mid"));
                Map<String, Object> r = ticketItem(t);
                r.put("meetingName", m == null ? "" : m.get("meetingName"));
                r.put("address", m == null ? "" : address(m));
                out.add(r);
            }
            Collections.reverse(out);
            return page(req, out);
        });
        s.on("GET", "order/detail/{orderno}", req -> {
            Map<String, Object> me = st.requireUser(req);
            Map<String, Object> o = order(st, me, req.pathParams.get("orderno"));
            Map<String, Object> m = st.findById(MEETINGS, o.get("mid"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("orderno", o.get("orderno"));
            d.put("mid", o.get("mid"));
            d.put("money", o.get("money"));
            d.put("realMoney", o.get("money"));
            d.put("discountMoney", 0.0);
            d.put("createOrderTime", time(o.get("createTime")));
            d.put("countDownTime", isPaid(o) ? 0 : countDown(o));
            if (m != null) {
                d.put("name", m.get("meetingName"));
                d.put("pic", pic(m));
                d.put("startTime", time(m.get("meetingStartTime")));
                d.put("startTimeTxt", time(m.get("meetingStartTime")));
                d.put("endTime", time(m.get("meetingEndTime")));
                d.put("address", address(m));
                d.put("isFace", intOf(m.get("isFace")));
                List<Object> sponsors = new ArrayList<>();
                for (Map<String, Object> sp : meetingSponsors(st, m)) {
                    Map<String, Object> one = sponsorItem(st, me, sp);
                    one.put("tel", sp.get("tel"));
                    one.put("sponsorUid", sp.get("uid"));
                    sponsors.add(one);
                }
                d.put("sponsors", sponsors);
            }
            Map<String, Object> g = group(st, o);
            if (g != null) {
                List<?> members = (List<?>) g.get("members");
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("groupNo", g.get("groupNo"));
                info.put("groupScale", groupScale(st, g));
                info.put("requireNum", Math.max(0, groupScale(st, g) - members.size()));
                info.put("groupProg", groupProg(st, o));
                info.put("groupCountDown", Math.max(0, ((Number) g.get("deadline")).longValue() - System.currentTimeMillis()));
                List<Object> people = new ArrayList<>();
                for (Object uid : members) {
                    for (Map<String, Object> u : st.users.values()) {
                        if (!same(u.get("uid"), uid)) continue;
                        Map<String, Object> p = new LinkedHashMap<>();
                        p.put("nickname", u.get("nickname"));
                        p.put("avatar", u.get("avatar"));
                        p.put("isLeader", people.isEmpty() ? 1 : 0);
                        people.add(p);
                    }
                }
                info.put("members", people);
                d.put("groupInfo", info);
            }
            List<Object> tickets = new ArrayList<>();
            Map<String, Map<String, Object>> lines = new LinkedHashMap<>();
            for (Map<String, Object> t : issued(st, o)) {
                Map<String, Object> r = ticketItem(t);
                r.remove("list");
                r.put("isMyticket", same(t.get("uid"), me.get("uid")) ? 1 : 0);
                if (!same(t.get("uid"), me.get("uid"))) r.put("signStatusTxt", "已赠送");
                r.put("isAllowSend", same(t.get("uid"), me.get("uid")) && blank(t.get("sendLoginname")) ? 1 : 0);
                tickets.add(r);
            }
            if (o.get("tickets") instanceof List) {
                for (Object x : (List<?>) o.get("tickets")) {
                    Map<?, ?> line = (Map<?, ?>) x;
                    // a line's price is the ticket's before its coupon; the coupons it used are its discount
                    double off = line.get("discountMoney") instanceof Number ? ((Number) line.get("discountMoney")).doubleValue() : 0;
                    Map<String, Object> l = lines.computeIfAbsent(String.valueOf(line.get("tid")), k -> new LinkedHashMap<>());
                    l.put("ticketName", line.get("ticketName"));
                    l.put("price", ((Number) line.get("ticketPrice")).doubleValue() + off);
                    l.put("discountMoney", (l.get("discountMoney") == null ? 0 : (Double) l.get("discountMoney")) + off);
                    l.put("buyCount", intOf(l.get("buyCount")) + 1);
                    d.put("discountMoney", (Double) d.get("discountMoney") + off);
                }
            }
            d.put("mytickets", tickets);
            Map<String, Object> ticketStats = new LinkedHashMap<>();
            ticketStats.put("totalBuyCount", o.get("tickets") instanceof List ? ((List<?>) o.get("tickets")).size() : 0);
            ticketStats.put("myticketStatsDtls", new ArrayList<>(lines.values()));
            d.put("myticketStats", ticketStats);
            return d;
        });
        s.on("GET", "myticket/detail/{id}", req -> {
            Map<String, Object> me = st.requireUser(req);
            Map<String, Object> t = st.findById(TICKETS, req.pathParams.get("id"));
            if (t == null || !(same(t.get("uid"), me.get("uid")) || same(t.get("giverUid"), me.get("uid"))))
                throw new StandInServer.ApiError("电子票不存在");
            boolean mine = same(t.get("uid"), me.get("uid"));
            Map<String, Object> d = ticketItem(t);
            if (!mine) d.put("signStatusTxt", "已赠送");
            d.put("isMyticket", mine && blank(t.get("sendLoginname")) ? 1 : 0);
            d.put("isEdit", mine ? 1 : 0);
            d.put("isAllowSend", mine && blank(t.get("sendLoginname")) ? 1 : 0);
            if (mine) {
                d.remove("sendLoginname");
                d.remove("sendTime");
            }
            if (!mine || blank(t.get("sendLoginname"))) {
                d.remove("receiveLoginname");
                d.remove("receiveTime");
            }
            Map<String, Object> m = st.findById(MEETINGS, t.get("mid"));
            if (m != null) {
                d.put("name", m.get("meetingName"));
                d.put("pic", pic(m));
                d.put("startTime", time(m.get("meetingStartTime")));
                d.put("endTime", time(m.get("meetingEndTime")));
                d.put("address", address(m));
                List<Map<String, Object>> sps = meetingSponsors(st, m);
                d.put("sponsorName", sps.isEmpty() ? "" : sps.get(0).get("name"));
            }
            return d;
        });
        s.on("POST", "myticket/update/{id}", req -> {
            Map<String, Object> me = st.requireUser(req);
            Map<String, Object> t = st.findById(TICKETS, req.pathParams.get("id"));
            if (t == null || !same(t.get("uid"), me.get("uid"))) throw new StandInServer.ApiError("电子票不存在");
            JSONArray list = req.json().getJSONArray("list");
            if (list == null || list.isEmpty()) throw new StandInServer.ApiError("请填写报名信息");
            List<Object> rows = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                JSONObject f = list.getJSONObject(i);
                String v = f.getString("fieldVal");
                if (f.getIntValue("isrequire") == 1 && blank(v)) throw new StandInServer.ApiError(f.getString("fieldName") + "不能为空");
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("fieldName", f.getString("fieldName"));
                row.put("answer", v == null ? "" : v);
                row.put("isrequire", f.getIntValue("isrequire"));
                row.put("type", f.getIntValue("type"));
                rows.add(row);
                if ("姓名".equals(f.getString("fieldName"))) t.put("name", v);
                if ("手机号".equals(f.getString("fieldName"))) t.put("tel", v);
            }
            t.put("list", rows);
            return null;
        });
        s.on("POST", "myticket/sendticket", req -> {
            Map<String, Object> me = st.requireUser(req);
            Map<String, Object> t = st.findById(TICKETS, req.param("tid"));
            if (t == null || !same(t.get("uid"), me.get("uid"))) throw new StandInServer.ApiError("电子票不存在");
            if (!blank(t.get("sendLoginname"))) throw new StandInServer.ApiError("该票是别人赠送的，不能再赠送");
            if (same(t.get("signStatus"), 1)) throw new StandInServer.ApiError("该票已使用");
            String to = req.require("loginname", "账号不能为空");
            Map<String, Object> receiver = st.users.get(to);
            if (receiver == null) throw new StandInServer.ApiError("该账号不存在");
            if (receiver == me) throw new StandInServer.ApiError("不能赠送给自己");
            String now = time(System.currentTimeMillis());
            t.put("giverUid", me.get("uid"));
            t.put("sendLoginname", me.get("phone"));
            t.put("sendTime", now);
            t.put("receiveLoginname", to);
            t.put("receiveTime", now);
            t.put("uid", receiver.get("uid"));
            return null;
        });
    }


    // ---- log in helpers ----

    private static String decrypt(String base64) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, key);
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), "UTF-8");
        } catch (Exception e) {
            throw new StandInServer.ApiError("请求无法解密");
        }
    }

    private static String phone(String phone) {
        if (phone == null || phone.trim().isEmpty()) throw new StandInServer.ApiError("手机号不能为空");
        if (!phone.trim().matches("1\\d{10}")) throw new StandInServer.ApiError("请输入正确的手机号");
        return phone.trim();
    }

    private static void checkCode(Store st, String phone, String code) {
        if (code == null || code.trim().isEmpty()) throw new StandInServer.ApiError("验证码不能为空");
        if (!code.trim().equals(st.smsCodes.get(phone))) throw new StandInServer.ApiError("验证码错误");
        st.smsCodes.remove(phone);
    }

    private static JSONObject object(JSONObject p, String key) {
        JSONObject m = p.getJSONObject(key);
        if (m == null) throw new StandInServer.ApiError("缺少登录信息");
        return m;
    }

    /** Logs the phone in (creating the user when new) and answers its session as the log-in beans read it. */
    private static Map<String, Object> session(Store st, String phone) {
        String token = st.login(phone);
        Map<String, Object> user = st.users.get(phone);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", token);
        answer.put("uid", user.get("uid"));
        answer.put("loginname", phone);
        answer.put("nickname", user.get("nickname"));
        answer.put("avatar", user.get("avatar"));
        return answer;
    }

    private static Map<String, Object> userOrNull(Store st, StandInServer.Request req) {
        return st.userOf(req.token != null ? req.token : req.param("token"));
    }

    // ---- events (rows of EventHandlers' table meetings: meetingName, meetingStartTime/EndTime in ms, address map, pic, tickets) ----

    /** The events shown to everybody (open, not stopped) that keep passes. */
    private static List<Map<String, Object>> meetings(Store st, Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : st.table(MEETINGS)) if (same(m.get("isOpen"), 1) && same(m.get("status"), 0) && keep.test(m)) out.add(m);
        return out;
    }

    private static Predicate<Map<String, Object>> inCity(StandInServer.Request req) {
        String city = req.param("city");
        if (blank(city) || "全国".equals(city)) return m -> true;
        String c = city.replace("市", "");
        return m -> address(m).contains(c);
    }

    private static String address(Map<String, Object> m) {
        Object a = m.get("address");
        if (!(a instanceof Map)) return a == null ? "" : String.valueOf(a);
        StringBuilder b = new StringBuilder();
        for (String k : new String[]{"provice", "city", "dist", "site"}) {
            Object v = ((Map<?, ?>) a).get(k);
            if (v != null && !b.toString().contains(String.valueOf(v))) b.append(v);
        }
        return b.toString();
    }

    private static String pic(Map<String, Object> m) {
        return m.get("pic") == null ? "" : String.valueOf(m.get("pic"));
    }

    private static List<Map<?, ?>> tickets(Map<String, Object> m) {
        List<Map<?, ?>> out = new ArrayList<>();
        Object ts = m.get("tickets");
        if (ts instanceof List) for (Object t : (List<?>) ts) if (t instanceof Map) out.add((Map<?, ?>) t);
        return out;
    }

    private static double lowestPrice(Map<String, Object> m) {
        double low = -1;
        for (Map<?, ?> t : tickets(m)) {
            if (EventHandlers.hidden(t)) continue;
            double p = t.get("price") == null ? 0 : Double.parseDouble(String.valueOf(t.get("price")));
            if (low < 0 || p < low) low = p;
        }
        return Math.max(low, 0);
    }

    /** Sign-ups of the event: its paid or free orders, as 活动管理 counts them. */
    private static int applyCount(Store st, Map<String, Object> m) {
        return ToolsHandlers.registrants(st, m.get("id")).size();
    }

    /** The home list item of an event (HomeWonderfulActBean.ResultBean and its kin), newest first. */
    private static List<Map<String, Object>> items(Store st, List<Map<String, Object>> meetings) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = meetings.size() - 1; i >= 0; i--) {
            Map<String, Object> m = meetings.get(i);
            Map<String, Object> it = new LinkedHashMap<>();
            it.put("type", 0);
            it.put("id", m.get("id"));
            it.put("name", m.get("meetingName"));
            it.put("pic", pic(m));
            it.put("startTimeTxt", time(m.get("meetingStartTime")));
            it.put("address", address(m));
            double low = lowestPrice(m);
            it.put("money", low);
            it.put("moneyTxt", low == 0 ? "免费" : "¥" + (low == Math.floor(low) ? String.valueOf((long) low) : String.valueOf(low)) + "起");
            it.put("hasGroupTicket", EventHandlers.hasGroup(m) ? 1 : 0);
            it.put("applyCount", applyCount(st, m));
            List<Object> sps = new ArrayList<>();
            for (Map<String, Object> sp : meetingSponsors(st, m)) {
                Map<String, Object> one = new LinkedHashMap<>();
                one.put("oname", sp.get("name"));
                one.put("isAuth", intOf(sp.get("isAuth")));
                sps.add(one);
            }
            it.put("sponsors", sps);
            out.add(it);
        }
        return out;
    }

    // ---- sponsors ----

    private static Map<String, Object> sponsor(Store st, String id) {
        if (blank(id)) throw new StandInServer.ApiError("请选择主办方");
        Map<String, Object> sp = st.findById(SPONSORS, id);
        if (sp == null) throw new StandInServer.ApiError("主办方不存在");
        return sp;
    }

    private static List<Map<String, Object>> meetingSponsors(Store st, Map<String, Object> m) {
        List<Map<String, Object>> out = new ArrayList<>();
        Object ids = m.get("sponsors");
        if (ids == null) ids = m.get("sponsorIds");
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                Object key = id instanceof Map ? (((Map<?, ?>) id).get("sid") != null ? ((Map<?, ?>) id).get("sid") : ((Map<?, ?>) id).get("id")) : id;
                Map<String, Object> sp = st.findById(SPONSORS, key);
                if (sp != null) out.add(sp);
            }
        }
        return out;
    }

    private static List<Map<String, Object>> sponsorMeetings(Store st, Map<String, Object> sp) {
        return meetings(st, m -> meetingSponsors(st, m).contains(sp));
    }

    private static Map<String, Object> follow(Store st, Map<String, Object> me, Map<String, Object> sp) {
        if (me == null) return null;
        for (Map<String, Object> f : st.table(FOLLOWS)) if (same(f.get("uid"), me.get("uid")) && same(f.get("sid"), sp.get("id"))) return f;
        return null;
    }

    private static int followers(Store st, Map<String, Object> sp) {
        int n = 0;
        for (Map<String, Object> f : st.table(FOLLOWS)) if (same(f.get("sid"), sp.get("id"))) n++;
        return n;
    }

    static Map<String, Object> sponsorItem(Store st, Map<String, Object> me, Map<String, Object> sp) {
        Map<String, Object> it = new LinkedHashMap<>();
        it.put("id", sp.get("id"));
        it.put("sid", sp.get("id"));
        it.put("type", 0);
        it.put("name", sp.get("name"));
        it.put("logo", sp.get("logo") == null ? "" : sp.get("logo"));
        it.put("introduction", sp.get("introduction"));
        it.put("isAuth", intOf(sp.get("isAuth")));
        it.put("isAttention", follow(st, me, sp) == null ? 0 : 1);
        it.put("anum", followers(st, sp));
        it.put("attentionNum", followers(st, sp));
        it.put("mnum", sponsorMeetings(st, sp).size());
        return it;
    }

    private static List<Map<String, Object>> sponsorItems(Store st, Map<String, Object> me, List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> sp : rows) if (!Boolean.TRUE.equals(sp.get("deleted"))) out.add(sponsorItem(st, me, sp));
        return out;
    }

    // ---- orders (rows of EventHandlers' table orders: status 0 unpaid / 1 paid, tickets = the bought lines) and the
    // ---- e-tickets issued for them (table mytickets, one row a ticket of a paid order) ----

    private static boolean isPaid(Map<String, Object> o) {
        return same(o.get("status"), 1);
    }

    private static long countDown(Map<String, Object> o) {
        long created = o.get("createTime") instanceof Number ? ((Number) o.get("createTime")).longValue() : System.currentTimeMillis();
        return Math.max(0, created + PAY_MINUTES * 60000 - System.currentTimeMillis());
    }

    private static Map<String, Object> group(Store st, Map<String, Object> o) {
        if (blank(o.get("groupNo"))) return null;
        for (Map<String, Object> g : st.table("groups")) if (same(g.get("groupNo"), o.get("groupNo"))) return g;
        return null;
    }

    private static int groupScale(Store st, Map<String, Object> g) {
        for (Map<String, Object> m : st.table(MEETINGS)) {
            for (Map<?, ?> t : tickets(m)) {
                if (!same(t.get("tid"), g.get("tid")) || !(t.get("groupTickets") instanceof List) || ((List<?>) t.get("groupTickets")).isEmpty()) continue;
                return intOf(((Map<?, ?>) ((List<?>) t.get("groupTickets")).get(0)).get("groupScale"));
            }
        }
        return 0;
    }

    /** WAIT_GROUP while the group fills up, SUCCESS_GROUP once full, OUT_GROUP when its time ran out unfilled. */
    private static String groupProg(Store st, Map<String, Object> o) {
        Map<String, Object> g = group(st, o);
        if (g == null) return null;
        if (((List<?>) g.get("members")).size() >= groupScale(st, g)) return "SUCCESS_GROUP";
        return ((Number) g.get("deadline")).longValue() < System.currentTimeMillis() ? "OUT_GROUP" : "WAIT_GROUP";
    }

    /** unpaid / attend / done / group (its group not filled) / closed (unpaid past the pay time). */
    private static String state(Store st, Map<String, Object> o) {
        if (!isPaid(o)) return countDown(o) == 0 ? "closed" : "unpaid";
        if (group(st, o) != null && !"SUCCESS_GROUP".equals(groupProg(st, o))) return "group";
        Map<String, Object> m = st.findById(MEETINGS, o.get("mid"));
        return m != null && ((Number) m.get("meetingEndTime")).longValue() < System.currentTimeMillis() ? "done" : "attend";
    }

    private static StandInServer.Paged orderPage(Store st, StandInServer.Request req, Predicate<Map<String, Object>> keep) {
        Map<String, Object> me = st.requireUser(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : st.table(ORDERS)) {
            if (!same(o.get("uid"), me.get("uid")) || !"ticket".equals(o.get("kind")) || !keep.test(o)
                    || !inSpan(req.intParam("timeSpan", 0), o.get("createTime"))) continue;
            Map<String, Object> m = st.findById(MEETINGS, o.get("mid"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("orderno", o.get("orderno"));
            r.put("mid", o.get("mid"));
            r.put("name", m == null ? "" : m.get("meetingName"));
            r.put("pic", m == null ? "" : pic(m));
            r.put("startTimeTxt", m == null ? "" : time(m.get("meetingStartTime")));
            r.put("address", m == null ? "" : address(m));
            r.put("createOrderTime", time(o.get("createTime")));
            r.put("countDownTime", countDown(o));
            r.put("groupNo", o.get("groupNo"));
            r.put("groupStatus", groupProg(st, o));
            out.add(r);
        }
        Collections.reverse(out);
        return page(req, out);
    }

    private static Map<String, Object> order(Store st, Map<String, Object> me, String orderno) {
        for (Map<String, Object> o : st.table(ORDERS)) {
            if (String.valueOf(o.get("orderno")).equals(orderno) && same(o.get("uid"), me.get("uid"))) return o;
        }
        throw new StandInServer.ApiError("订单不存在");
    }

    /** The e-tickets of a paid order, issued (one a bought line) the first time they are asked for. */
    private static List<Map<String, Object>> issued(Store st, Map<String, Object> o) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (!isPaid(o)) return out;
        for (Map<String, Object> t : st.table(TICKETS)) if (same(t.get("orderno"), o.get("orderno"))) out.add(t);
        if (!out.isEmpty() || !(o.get("tickets") instanceof List)) return out;
        Map<String, Object> m = st.findById(MEETINGS, o.get("mid"));
        int n = 0;
        for (Object x : (List<?>) o.get("tickets")) {
            Map<?, ?> line = (Map<?, ?>) x;
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("orderno", o.get("orderno"));
            t.put("mid", o.get("mid"));
            t.put("uid", o.get("uid"));
            t.put("meetingTicketId", line.get("tid"));
            t.put("ticketName", line.get("ticketName"));
            t.put("price", line.get("ticketPrice"));
            t.put("signCode", line.get("signCode"));
            t.put("signStatus", 0);
            t.put("isFace", m == null ? 0 : intOf(m.get("isFace")));
            t.put("sn", ++n);
            t.put("list", formRows(m, line.get("fieldMsg")));
            for (Object r : (List<?>) t.get("list")) {
                Map<?, ?> f = (Map<?, ?>) r;
                if ("姓名".equals(f.get("fieldName"))) t.put("name", f.get("answer"));
                if ("手机号".equals(f.get("fieldName"))) t.put("tel", f.get("answer"));
            }
            out.add(st.insert(TICKETS, t));
        }
        return out;
    }

    /** The event's sign-up questions (fillFields) with the answers given for one ticket (fieldMsg). */
    private static List<Object> formRows(Map<String, Object> m, Object answers) {
        List<Object> rows = new ArrayList<>();
        if (m == null || !(m.get("fillFields") instanceof List)) return rows;
        for (Object o : (List<?>) m.get("fillFields")) {
            Map<?, ?> f = (Map<?, ?>) o;
            String answer = "";
            if (answers instanceof List) {
                for (Object a : (List<?>) answers) {
                    Map<?, ?> am = (Map<?, ?>) a;
                    if (same(am.get("fieldName"), f.get("content"))) {
                        Object v = am.get("fieldVal") != null ? am.get("fieldVal") : am.get("fieldVals");
                        answer = v instanceof List ? String.join("$$", ((List<?>) v).stream().map(String::valueOf).toArray(String[]::new)) : String.valueOf(v);
                    }
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("fieldName", f.get("content"));
            row.put("answer", answer);
            row.put("isrequire", intOf(f.get("isrequire")));
            row.put("type", intOf(f.get("type")));
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> ticketItem(Map<String, Object> t) {
        Map<String, Object> r = new LinkedHashMap<>(t);
        r.put("tid", t.get("id"));
        r.put("isFace", intOf(t.get("isFace")));
        r.put("faceUrl", t.get("faceUrl") == null ? "" : t.get("faceUrl"));
        r.put("price", t.get("price") == null ? 0 : t.get("price"));
        r.put("signStatusTxt", same(t.get("signStatus"), 1) ? "已使用" : "未使用");
        r.put("sn", t.get("sn") == null ? "" : String.valueOf(t.get("sn")));
        return r;
    }

    /** timeSpan of the order list: 0 all, 1 three months, 2 half a year, 3 this year, 4 before this year. */
    private static boolean inSpan(int span, Object when) {
        if (span == 0) return true;
        Date d = when instanceof Number ? new Date(((Number) when).longValue()) : parse(when);
        if (d == null) return false;
        Calendar c = Calendar.getInstance();
        if (span == 1) c.add(Calendar.MONTH, -3);
        else if (span == 2) c.add(Calendar.MONTH, -6);
        else c.set(c.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        return span == 4 ? d.before(c.getTime()) : !d.before(c.getTime());
    }

    // ---- small helpers ----

    private static StandInServer.Paged page(StandInServer.Request req, List<Map<String, Object>> rows) {
        int page = Math.max(1, req.intParam("page", 1));
        int size = Math.max(1, req.intParam("pageSize", 10));
        int from = Math.min(rows.size(), (page - 1) * size);
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("total", rows.size());
        extra.put("currentPage", page);
        extra.put("totalPages", (rows.size() + size - 1) / size);
        return new StandInServer.Paged(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))), extra);
    }

    private static Map<String, Object> city(String[] c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", c[1]);
        m.put("name", c[2]);
        return m;
    }

    private static String time(Object millis) {
        return millis instanceof Number ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(((Number) millis).longValue())) : String.valueOf(millis);
    }

    private static Date parse(Object s) {
        if (s == null) return null;
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try { return new SimpleDateFormat(f).parse(String.valueOf(s)); } catch (Exception ignored) { }
        }
        return null;
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static boolean blank(Object o) {
        return o == null || String.valueOf(o).trim().isEmpty();
    }

    private static int intOf(Object o) {
        try { return o == null ? 0 : Integer.parseInt(String.valueOf(o)); } catch (NumberFormatException e) { return 0; }
    }
}
