/*
 * Part of the stand-in backend (see StandInServer): the endpoints of tools tab, managing events, sign-in, group-buy, vote, crowdfunding.
 * Group-buys, votes and crowdfundings live in their own tables; events, orders and sponsors are the
 * shared tables of the other parts ("meetings", "orders", "sponsors"). Nothing is pre-filled.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unchecked")
final class ToolsHandlers {
    static final String SPELLS = "spellgroups", VOTES = "votes", CROWDS = "crowds", SUPPORTS = "crowd_supports",
            SPONSORS = "sponsors", MEETINGS = "meetings", ORDERS = "orders", AUTHS = "sign_auths",
            NOTICES = "notifications", FILES = "exports", INFOS = "informations";
    static final int PAGE = 10;

    private ToolsHandlers() {}

    static void register(StandInServer s) {
        Store st = s.store;

        // ---- tools tab: the latest three of each kind, and the paged lists behind "more"
        s.on("GET", "tool/spellgroup", req -> latest(spellItems(st, open(st, SPELLS))));
        s.on("GET", "tool/crowdfunding", req -> latest(crowdItems(st, open(st, CROWDS))));
        s.on("GET", "tool/vote", req -> latest(voteItems(open(st, VOTES))));
        s.on("GET", "index/spellgroup/wonderful", req -> {
            String city = req.param("city");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : open(st, SPELLS)) {
                if (city == null || city.isEmpty() || String.valueOf(g.get("address")).contains(city)) rows.add(g);
            }
            return page(req, spellItems(st, rows));
        });
        s.on("GET", "index/cf/wonderful", req -> page(req, crowdItems(st, open(st, CROWDS))));
        s.on("GET", "index/vote/wonderful", req -> page(req, voteItems(open(st, VOTES))));

        // ---- group-buy events
        s.on("POST", "spellgroup/create", req -> saveSpell(st, req, null));
        s.on("POST", "spellgroup/update", req -> saveSpell(st, req, own(st, req, SPELLS, req.param("mid"))));
        s.on("POST", "spellgroup/updateSee", req -> new LinkedHashMap<>(own(st, req, SPELLS, req.param("mid"))));
        s.on("POST", "spellgroup/introduction", req -> {
            Map<String, Object> g = find(st, SPELLS, req.require("mid", "缺少拼团"));
            return map("mid", g.get("id"), "meetingName", g.get("meetingName"), "pic", g.get("pic"), "introduction", g.get("introduction"));
        });
        s.on("POST", "spellgroup/mypublish", req -> {
            Map<String, Object> me = st.requireUser(req);
            List<Map<String, Object>> rows = new ArrayList<>();
            int status = req.intParam("status", -2);
            for (Map<String, Object> g : st.table(SPELLS)) {
                if (same(g.get("uid"), me.get("uid")) && (status == -2 || spellStatus(g) == status)) rows.add(0, myGroup(st, g));
            }
            return page(req, rows);
        });
        s.on("POST", "spellgroup/myjoin", req -> {
            Map<String, Object> me = st.requireUser(req);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : st.table(ORDERS)) {
                Map<String, Object> g = o.get("spellMid") == null ? null : st.findById(SPELLS, o.get("spellMid"));
                if (g != null && same(o.get("uid"), me.get("uid"))) rows.add(0, myGroup(st, g));
            }
            return page(req, rows);
        });
        s.on("POST", "spellgroup/del", req -> {
            Map<String, Object> g = own(st, req, SPELLS, req.require("mid", "缺少拼团"));
            if (applyCount(st, g.get("id"), true) > 0) throw new StandInServer.ApiError("已有人报名，不能删除");
            g.put("deleted", true);
            return null;
        });
        s.on("POST", "spellgroup/share", req -> {
            Map<String, Object> g = find(st, SPELLS, req.require("mid", "缺少拼团"));
            g.put("shareCount", num(g.get("shareCount")) + 1);
            return map("shareLink", g.get("shareLink"));
        });

        // ---- votes
        s.on("POST", "vote/createVote", req -> {
            Map<String, Object> me = st.requireUser(req);
            JSONObject b = req.json();
            need(b.getString("name"), "请输入投票标题");
            JSONArray options = b.getJSONArray("options");
            if (options == null || options.size() < 2) throw new StandInServer.ApiError("至少需要两个选项");
            if (b.getLongValue("endtime") <= System.currentTimeMillis()) throw new StandInServer.ApiError("请选择投票截止时间");
            Map<String, Object> v = new LinkedHashMap<>(b);
            v.remove("token");
            v.put("uid", me.get("uid"));
            v.put("stopped", false);
            v.put("viewCount", 0);
            v.put("shareCount", 0);
            v.put("ballots", new ArrayList<>());
            st.insert(VOTES, v);
            v.put("shareLink", "vote/" + v.get("id"));
            return released(v, "name");
        });
        s.on("POST", "vote/backDisplay", req -> own(st, req, VOTES, req.require("mid", "缺少投票")));
        s.on("POST", "vote/myCreate", req -> myVotes(st, req, true));
        s.on("POST", "vote/myJoin", req -> myVotes(st, req, false));
        s.on("POST", "vote/voteStop", req -> {
            Map<String, Object> v = own(st, req, VOTES, req.require("mid", "缺少投票"));
            if (voteStatus(v) == 3) throw new StandInServer.ApiError("投票已结束");
            v.put("stopped", true);
            return null;
        });
        s.on("POST", "vote/voteData", req -> {
            Map<String, Object> v = own(st, req, VOTES, req.require("mid", "缺少投票"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object o : (List<?>) v.get("ballots")) {
                Map<?, ?> ballot = (Map<?, ?>) o;
                Map<String, Object> u = userById(st, ballot.get("uid"));
                rows.add(map("pic", u == null ? "" : u.get("avatar"), "name", u == null ? "" : u.get("nickname"),
                        "tel", u == null ? "" : u.get("phone"), "createtime", date((Long) ballot.get("time")), "options", ballot.get("options")));
            }
            StandInServer.Paged p = page(req, rows, "currentPage");
            return new StandInServer.Paged(map("options", p.result), p.top);
        });

        // ---- small crowdfundings (supporting one is paid: the stand-in's pay answers unpaid)
        s.on("POST", "crowdFunding/createSmallCrowdFunding", req -> {
            Map<String, Object> me = st.requireUser(req);
            JSONObject b = req.json();
            need(b.getString("name"), "请输入众筹标题");
            if (b.getDoubleValue("amountMoney") <= 0) throw new StandInServer.ApiError("请输入筹款金额");
            if (b.getIntValue("cfDate") <= 0) throw new StandInServer.ApiError("请输入筹款天数");
            need(b.getString("userName"), "请输入发起人姓名");
            need(b.getString("mobile"), "请输入手机号");
            Map<String, Object> c = new LinkedHashMap<>(b);
            c.remove("token");
            c.put("uid", me.get("uid"));
            c.put("endTime", System.currentTimeMillis() + b.getIntValue("cfDate") * 86400000L);
            st.insert(CROWDS, c);
            c.put("shareLink", "rewardCfDetail/" + c.get("id"));
            return released(c, "name");
        });
        s.on("POST", "crowdFunding/myCreate", req -> {
            Map<String, Object> me = st.requireUser(req);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : st.table(CROWDS)) if (same(c.get("uid"), me.get("uid"))) rows.add(0, myCrowd(st, c, c.get("id")));
            return page(req, rows);
        });
        s.on("POST", "crowdFunding/myJoin", req -> {
            Map<String, Object> me = st.requireUser(req);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> sp : supports(st)) {
                Map<String, Object> c = st.findById(CROWDS, sp.get("cid"));
                if (c != null && same(sp.get("uid"), me.get("uid"))) {
                    Map<String, Object> row = myCrowd(st, c, sp.get("id"));
                    row.put("price", sp.get("money"));
                    rows.add(0, row);
                }
            }
            return page(req, rows);
        });
        s.on("POST", "crowdFunding/cfData", req -> {
            Map<String, Object> c = own(st, req, CROWDS, req.require("cid", "缺少众筹"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> sp : supports(st)) {
                if (same(sp.get("cid"), c.get("id"))) rows.add(map("name", sp.get("name"), "money", sp.get("money"), "supportNum", 1, "type", sp.get("type")));
            }
            return page(req, rows);
        });

        // ---- the user's sponsors (shared "sponsors" table) and their authentication
        s.on("POST", "sponsor/mylist", req -> {
            Map<String, Object> me = st.requireUser(req);
            List<Map<String, Object>> auth = new ArrayList<>(), unAuth = new ArrayList<>();
            for (Map<String, Object> sp : st.table(SPONSORS)) {
                if (!same(sp.get("uid"), me.get("uid")) || Boolean.TRUE.equals(sp.get("deleted"))) continue;
                Map<String, Object> row = new LinkedHashMap<>(sp);
                row.put("anum", count(st, "attentions", "sid", sp.get("id")));
                row.put("mnum", sponsorMeetings(st, sp.get("id")));
                (num(sp.get("isAuth")) == 1 ? auth : unAuth).add(row);
            }
            return map("auth", auth, "unAuth", unAuth);
        });
        s.on("POST", "sponsor/save", req -> {
            Map<String, Object> me = st.requireUser(req);
            Map<String, Object> sp = new LinkedHashMap<>();
            sponsorFields(req, sp);
            sp.put("uid", me.get("uid"));
            sp.put("isAuth", -1);
            sp.put("createTime", System.currentTimeMillis());
            st.insert(SPONSORS, sp);
            return map("sid", sp.get("id"), "name", sp.get("name"), "logo", sp.get("logo"));
        });
        s.on("POST", "sponsor/update", req -> {
            Map<String, Object> sp = own(st, req, SPONSORS, req.require("oid", "缺少主办方"));
            sponsorFields(req, sp);
            return map("sid", sp.get("id"), "name", sp.get("name"), "logo", sp.get("logo"));
        });
        s.on("POST", "sponsor/del", req -> {
            own(st, req, SPONSORS, req.require("id", "请选择主办方")).put("deleted", true);
            return null;
        });
        s.on("POST", "sponsor/auth", req -> authSponsor(st, req));
        s.on("POST", "sponsor/reAuth", req -> authSponsor(st, req));

        // ---- sign-in of attendees: event owners and the staff they authorise check paid orders in
        s.on("GET", "sign/meeting/{mid}/stats", req -> {
            Map<String, Object> m = signable(st, req, req.param("mid"));
            return map("applyCount", registrants(st, m.get("id")).size(), "signCount", signed(st, m.get("id"), true).size());
        });
        s.on("GET", "sign/meeting/{mid}/signed/list", req -> page(req, rows(st, signed(st, signable(st, req, req.param("mid")).get("id"), true))));
        s.on("GET", "sign/meeting/{mid}/unsigned/list", req -> page(req, rows(st, signed(st, signable(st, req, req.param("mid")).get("id"), false))));
        s.on("GET", "sign/meeting/{mid}/search", req -> {
            Map<String, Object> m = signable(st, req, req.param("mid"));
            String key = req.param("key") == null ? "" : req.param("key").trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> r : rows(st, registrants(st, m.get("id")))) {
                if (String.valueOf(r.get("phone")).contains(key) || String.valueOf(r.get("name")).contains(key)
                        || String.valueOf(r.get("signcode")).contains(key)) found.add(r);
            }
            return page(req, found);
        });
        s.on("POST", "sign_in", req -> {
            Map<String, Object> me = st.requireUser(req);
            Map<String, Object> m = signable(st, req, req.require("mid", "缺少活动"));
            String code = req.require("code", "请输入签到码");
            for (Map<String, Object> o : registrants(st, m.get("id"))) {
                if (!signCodes(o).contains(code)) continue;
                if (Integer.valueOf(1).equals(o.get("signStatus"))) throw new StandInServer.ApiError("该票已签到");
                for (Map<String, Object> t : st.table("mytickets")) if (code.equals(t.get("signCode")) && same(t.get("orderno"), o.get("orderno"))) t.put("signStatus", 1);
                o.put("signStatus", 1);
                o.put("signtime", date(System.currentTimeMillis()));
                o.put("operator", me.get("nickname"));
                o.put("operatorUid", me.get("uid"));
                return null;
            }
            throw new StandInServer.ApiError("签到码无效");
        });
        s.on("POST", "sign/authorize", req -> {
            Map<String, Object> m = own(st, req, MEETINGS, req.require("mid", "缺少活动"));
            String phone = req.require("loginname", "请输入手机号");
            if (!st.users.containsKey(phone)) throw new StandInServer.ApiError("该手机号未注册");
            Map<String, Object> a = auth(st, m.get("id"), st.users.get(phone).get("uid"));
            if (a != null && num(a.get("isCancel")) == 0) throw new StandInServer.ApiError("该用户已授权");
            if (a == null) a = st.insert(AUTHS, map("mid", m.get("id"), "uid", st.users.get(phone).get("uid"), "loginname", phone));
            a.put("isCancel", 0);
            a.put("authorizeTime", String.valueOf(System.currentTimeMillis()));
            return null;
        });
        s.on("POST", "sign/authorize/cancel", req -> {
            Map<String, Object> m = own(st, req, MEETINGS, req.require("mid", "缺少活动"));
            Map<String, Object> u = st.users.get(req.require("loginname", "缺少授权人"));
            Map<String, Object> a = u == null ? null : auth(st, m.get("id"), u.get("uid"));
            if (a == null || num(a.get("isCancel")) == 1) throw new StandInServer.ApiError("该用户未授权");
            a.put("isCancel", 1);
            return null;
        });
        s.on("GET", "sign/{mid}/authorized/list", req -> {
            Map<String, Object> m = own(st, req, MEETINGS, req.param("mid"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : st.table(AUTHS)) {
                if (!same(a.get("mid"), m.get("id"))) continue;
                out.add(map("uid", a.get("uid"), "loginname", a.get("loginname"), "isCancel", a.get("isCancel"),
                        "signCount", checkedBy(st, m.get("id"), a.get("uid")).size()));
            }
            return out;
        });
        s.on("GET", "sign/user/{uid}/meeting/{mid}/check/list", req -> {
            Map<String, Object> m = signable(st, req, req.param("mid"));
            return page(req, rows(st, checkedBy(st, m.get("id"), req.param("uid"))));
        });
        s.on("GET", "sign/helper/meeting/count", req -> helperMeetings(st, st.requireUser(req)).size());
        s.on("GET", "sign/helper/meeting/latest", req -> {
            List<Map<String, Object>> list = helperMeetings(st, st.requireUser(req));
            return list.isEmpty() ? null : list.get(0);
        });
        s.on("GET", "sign/helper/meeting/list", req -> page(req, helperMeetings(st, st.requireUser(req))));

        // ---- managing an event: sign-up data, invoices, notices and SMS (SMS packs are paid: unpaid here)
        s.on("POST", "meeting/orderData", req -> orderData(st, req, own(st, req, MEETINGS, req.require("mid", "缺少活动"))));
        s.on("POST", "spellgroup/orderData", req -> orderData(st, req, own(st, req, SPELLS, req.require("mid", "缺少拼团"))));
        s.on("POST", "invoicesMsg", req -> {
            Map<String, Object> m = own(st, req, MEETINGS, req.require("mid", "缺少活动"));
            double yes = 0, no = 0;
            int yesN = 0, noN = 0;
            for (Map<String, Object> o : registrants(st, m.get("id"))) {
                boolean invoiced = count(st, "invoiceRequests", "orderId", o.get("id")) > 0;
                double money = ((Number) o.get("money")).doubleValue();
                if (invoiced) { yes += money; yesN++; } else { no += money; noN++; }
            }
            return map("yesMoney", yes, "noMoney", no, "yesOrderNum", yesN, "noOrderNum", noN);
        });
        s.on("POST", "meeting/share", req -> {
            Map<String, Object> m = find(st, MEETINGS, req.require("mid", "缺少活动"));
            m.put("shareCount", num(m.get("shareCount")) + 1);
            return map("shareLink", m.get("shareLink"));
        });
        s.on("POST", "meeting/applyOpen", req -> {
            Map<String, Object> m = own(st, req, MEETINGS, req.require("mid", "缺少活动"));
            if (num(m.get("isOpen")) == 1) throw new StandInServer.ApiError("该活动已在推广");
            m.put("isOpen", 1);
            m.put("authStatus", 0);
            return null;
        });
        s.on("POST", "notification/templateList", req -> {
            Map<String, Object> me = st.requireUser(req);
            List<Map<String, Object>> list = new ArrayList<>();
            String[] kinds = {"活动时间变更：", "活动地点变更：", "活动提醒："};
            for (int i = 0; i < kinds.length; i++) list.add(map("templateId", i + 1, "templateContent", kinds[i]));
            return map("msgCount", smsLeft(st, me), "list", list);
        });
        s.on("POST", "notification/send", req -> notify(st, req, false));
        s.on("POST", "notification/sendNote", req -> notify(st, req, true));
        s.on("POST", "upload_excelexport", req -> export(s, st, req, MEETINGS));
        s.on("POST", "uploadExcelexportInvoicesMsg", req -> export(s, st, req, MEETINGS));
        s.on("POST", "upload_vote/voteDataExcel", req -> export(s, st, req, VOTES));
        s.on("POST", "crowdFunding/upload_cfDataExcel", req -> export(s, st, req, CROWDS));
        // ---- my messages: consult threads between two users (a sponsor and a registrant), and the events' notices
        s.on("POST", "information/initConsult", req -> {
            Map<String, Object> me = st.requireUser(req);
            Map<String, Object> t = thread(st, req, me);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object o : (List<?>) t.get("messages")) {
                Map<?, ?> msg = (Map<?, ?>) o;
                Map<String, Object> u = userById(st, msg.get("uid"));
                out.add(0, map("avatar", u == null ? "" : u.get("avatar"), "content", msg.get("content"), "time", date((Long) msg.get("time"))));
            }
            Map<String, Object> other = userById(st, otherOf(t, me));
            ((Map<String, Object>) t.get("read")).put(String.valueOf(me.get("uid")), ((List<?>) t.get("messages")).size());
            StandInServer.Paged p = page(req, out); // the newest page first, each page oldest to newest
            java.util.Collections.reverse((List<?>) p.result);
            // anotherUid: the thread's user (not the sponsor) side, as the app reads it
            return p.with("tel", other == null ? "" : other.get("phone")).with("nickName", other == null ? "" : other.get("nickname"))
                    .with("anotherUid", same(t.get("a"), t.get("sponsorUid")) ? t.get("b") : t.get("a")).with("sponsorId", t.get("sponsorId")).with("sponsorUid", t.get("sponsorUid"));
        });
        s.on("POST", "information/consult/create", req -> {
            Map<String, Object> me = st.requireUser(req);
            String content = req.require("content", "请输入消息内容");
            Map<String, Object> t = thread(st, req, me);
            ((List<Object>) t.get("messages")).add(map("uid", me.get("uid"), "content", content, "time", System.currentTimeMillis()));
            ((Map<String, Object>) t.get("deleted")).clear();
            return null;
        });
        s.on("POST", "information/batch/userinfos", req -> {
            String mid = req.require("mid", "缺少活动");
            Map<String, Object> m = st.findById(MEETINGS, mid) != null ? own(st, req, MEETINGS, mid) : own(st, req, SPELLS, mid);
            List<Map<String, Object>> out = new ArrayList<>();
            List<Object> seen = new ArrayList<>();
            for (Map<String, Object> o : registrants(st, m.get("id"))) {
                Map<String, Object> u = userById(st, o.get("uid"));
                if (u == null || seen.contains(u.get("uid"))) continue;
                seen.add(u.get("uid"));
                out.add(map("uid", String.valueOf(u.get("uid")), "avatar", u.get("avatar"), "nickName", u.get("nickname")));
            }
            return out;
        });
        s.on("POST", "information/batch/consult/create", req -> {
            Map<String, Object> me = st.requireUser(req);
            JSONObject b = req.json();
            need(b.getString("content"), "请输入消息内容");
            JSONArray to = b.getJSONArray("anotherUids");
            if (to == null || to.isEmpty()) throw new StandInServer.ApiError("请选择接收人");
            for (Object other : to) {
                Map<String, Object> t = threadWith(st, me, other, null, me.get("uid"));
                ((List<Object>) t.get("messages")).add(map("uid", me.get("uid"), "content", b.getString("content"), "time", System.currentTimeMillis()));
                ((Map<String, Object>) t.get("deleted")).clear();
            }
            return null;
        });
        s.on("POST", "information/list", req -> {
            Map<String, Object> me = st.requireUser(req);
            String key = String.valueOf(me.get("uid"));
            List<Map<String, Object>> top = new ArrayList<>(), rest = new ArrayList<>();
            for (Map<String, Object> t : st.table(INFOS)) {
                List<?> msgs = (List<?>) t.get("messages");
                if (!same(t.get("a"), me.get("uid")) && !same(t.get("b"), me.get("uid")) || msgs.isEmpty()
                        || ((Map<?, ?>) t.get("deleted")).containsKey(key)) continue;
                Map<String, Object> other = userById(st, otherOf(t, me));
                Map<?, ?> last = (Map<?, ?>) msgs.get(msgs.size() - 1);
                Object read = ((Map<?, ?>) t.get("read")).get(key);
                Map<String, Object> row = map("informationId", t.get("id"), "role", same(t.get("sponsorUid"), me.get("uid")) ? "SPONSOR" : "USER",
                        "avatar", other == null ? "" : other.get("avatar"), "name", other == null ? "" : other.get("nickname"), "isAuth", 0,
                        "content", last.get("content"), "time", date((Long) last.get("time")), "unReadCount", msgs.size() - (read == null ? 0 : ((Number) read).intValue()));
                (((Map<?, ?>) t.get("top")).containsKey(key) ? top : rest).add(0, row);
            }
            top.addAll(rest);
            return page(req, top);
        });
        // the summaries of the two kinds: SYSTEM = the notices sent to the events the user signed up for (none is marked
        // read), TEAM = the user's consult threads (the newest message, the unread ones of all threads)
        s.on("POST", "information/sysAndTeam", req -> {
            Map<String, Object> me = st.requireUser(req);
            String key = String.valueOf(me.get("uid"));
            List<Map<String, Object>> out = new ArrayList<>();
            Map<String, Object> notice = null;
            int notices = 0;
            for (Map<String, Object> n : st.table(NOTICES)) {
                boolean mine = false;
                for (Map<String, Object> o : registrants(st, n.get("mid"))) mine |= same(o.get("uid"), me.get("uid"));
                if (mine) {
                    notice = n;
                    notices++;
                }
            }
            if (notice != null) {
                out.add(map("category", "SYSTEM", "informationId", notice.get("id"), "content", notice.get("content"),
                        "time", date((Long) notice.get("time")), "unReadCount", notices));
            }
            Map<String, Object> thread = null;
            Map<?, ?> last = null;
            int unread = 0;
            for (Map<String, Object> t : st.table(INFOS)) {
                List<?> msgs = (List<?>) t.get("messages");
                if (!same(t.get("a"), me.get("uid")) && !same(t.get("b"), me.get("uid")) || msgs.isEmpty()) continue;
                Object read = ((Map<?, ?>) t.get("read")).get(key);
                unread += msgs.size() - (read == null ? 0 : ((Number) read).intValue());
                Map<?, ?> m = (Map<?, ?>) msgs.get(msgs.size() - 1);
                if (last == null || (Long) m.get("time") >= (Long) last.get("time")) {
                    thread = t;
                    last = m;
                }
            }
            if (thread != null) {
                out.add(map("category", "TEAM", "informationId", thread.get("id"), "content", last.get("content"),
                        "time", date((Long) last.get("time")), "unReadCount", unread));
            }
            return out;
        });
        s.on("POST", "information/del/{informationId}", req -> {
            Map<String, Object> me = st.requireUser(req);
            ((Map<String, Object>) mine(st, req.param("informationId"), me).get("deleted")).put(String.valueOf(me.get("uid")), true);
            return null;
        });
        s.on("POST", "information/top/{informationId}", req -> {
            Map<String, Object> me = st.requireUser(req);
            Map<String, Object> top = (Map<String, Object>) mine(st, req.param("informationId"), me).get("top");
            String key = String.valueOf(me.get("uid"));
            if (top.remove(key) == null) top.put(key, true);
            return null;
        });
        s.on("GET", "export/{id}", req -> {
            Map<String, Object> f = st.findById(FILES, req.param("id"));
            if (f == null) throw new StandInServer.ApiError("文件不存在");
            return ((String) f.get("csv")).getBytes(StandardCharsets.UTF_8);
        });
    }

    // ---------------------------------------------------------------- group-buys

    private static Object saveSpell(Store st, StandInServer.Request req, Map<String, Object> old) {
        Map<String, Object> me = st.requireUser(req);
        JSONObject b = req.json();
        need(b.getString("meetingName"), "请输入拼团名称");
        if (b.getLongValue("tkendTime") <= 0) throw new StandInServer.ApiError("请选择组团截止时间");
        if (b.getLongValue("meetingStartTime") <= 0 || b.getLongValue("meetingEndTime") < b.getLongValue("meetingStartTime")) {
            throw new StandInServer.ApiError("请选择正确的活动时间");
        }
        if (b.getJSONObject("ticket") == null) throw new StandInServer.ApiError("请设置拼团票");
        if (old != null && applyCount(st, old.get("id"), true) > 0) throw new StandInServer.ApiError("当前活动已有人报名，不能编辑");
        Map<String, Object> g = old != null ? old : new LinkedHashMap<>();
        g.putAll(b);
        g.remove("token");
        g.remove("mid");
        if (old == null) {
            g.put("uid", me.get("uid"));
            g.put("viewCount", 0);
            g.put("shareCount", 0);
            st.insert(SPELLS, g);
            g.put("shareLink", "groupDetail/" + g.get("id"));
        }
        g.put("mid", g.get("id"));
        return released(g, "meetingName");
    }

    /** 1 sign-up open, 4 sign-up closed, 3 finished, -1 deleted. */
    private static int spellStatus(Map<String, Object> g) {
        long now = System.currentTimeMillis();
        if (Boolean.TRUE.equals(g.get("deleted"))) return -1;
        if (now > num(g.get("meetingEndTime"))) return 3;
        if (now > num(g.get("tkendTime"))) return 4;
        return 1;
    }

    private static List<Map<String, Object>> spellItems(Store st, List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : rows) {
            Map<?, ?> t = (Map<?, ?>) g.get("ticket");
            out.add(map("id", g.get("id"), "name", g.get("meetingName"), "pic", g.get("pic"), "status", spellStatus(g),
                    "money", t == null ? 0 : t.get("price")));
        }
        return out;
    }

    private static Map<String, Object> myGroup(Store st, Map<String, Object> g) {
        Map<?, ?> t = (Map<?, ?>) g.get("ticket");
        Map<?, ?> addr = (Map<?, ?>) g.get("address");
        return map("mid", g.get("id"), "name", g.get("meetingName"), "pic", g.get("pic"), "city", addr == null ? "" : addr.get("city"),
                "content", g.get("introduction"), "shareLink", g.get("shareLink"), "startTime", g.get("meetingStartTime"),
                "status", spellStatus(g), "applyCount", applyCount(st, g.get("id"), true), "signCount", signed(st, g.get("id"), true).size(),
                "generalIncome", income(st, g.get("id")), "invoiceFlag", g.get("invoiceFlag"), "shareImgUrl", "",
                "money", t == null ? 0 : t.get("price"), "scale", t == null ? 0 : t.get("scale"));
    }

    // ---------------------------------------------------------------- votes and crowdfundings

    /** 2 voting, 3 ended (stopped by its owner or past its end time). */
    private static int voteStatus(Map<String, Object> v) {
        return Boolean.TRUE.equals(v.get("stopped")) || num(v.get("endtime")) < System.currentTimeMillis() ? 3 : 2;
    }

    private static List<Map<String, Object>> voteItems(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : rows) out.add(map("id", v.get("id"), "name", v.get("name"), "pic", v.get("pic"), "endtime", date(num(v.get("endtime")))));
        return out;
    }

    private static Object myVotes(Store st, StandInServer.Request req, boolean created) {
        Map<String, Object> me = st.requireUser(req);
        int status = req.intParam("status", -2);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> v : st.table(VOTES)) {
            boolean mine = same(v.get("uid"), me.get("uid"));
            boolean joined = false;
            for (Object o : (List<?>) v.get("ballots")) joined |= same(((Map<?, ?>) o).get("uid"), me.get("uid"));
            if ((created ? mine : joined) && (status == -2 || status == voteStatus(v))) {
                rows.add(0, map("id", v.get("id"), "name", v.get("name"), "pic", v.get("pic"), "status", voteStatus(v),
                        "count", ((List<?>) v.get("ballots")).size(), "time", v.get("endtime"), "shareCount", v.get("shareCount"),
                        "viewCount", v.get("viewCount"), "shareLink", v.get("shareLink")));
            }
        }
        return page(req, rows);
    }

    private static double raised(Store st, Object cid) {
        double sum = 0;
        for (Map<String, Object> sp : supports(st)) if (same(sp.get("cid"), cid)) sum += ((Number) sp.get("money")).doubleValue();
        return sum;
    }

    /** The supports made on a crowdfunding's page whose order (orderno) has been paid. */
    private static List<Map<String, Object>> supports(Store st) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> sp : st.table(SUPPORTS)) {
            for (Map<String, Object> o : st.table(ORDERS)) if (same(o.get("orderno"), sp.get("orderno")) && num(o.get("status")) == 1) out.add(sp);
        }
        return out;
    }

    private static int percent(Store st, Map<String, Object> c) {
        double goal = ((Number) c.get("amountMoney")).doubleValue();
        return (int) Math.min(100, Math.round(raised(st, c.get("id")) * 100 / goal));
    }

    private static List<Map<String, Object>> crowdItems(Store st, List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : rows) out.add(map("id", c.get("id"), "name", c.get("name"), "pic", c.get("pic"), "percent", percent(st, c)));
        return out;
    }

    /** status 1 raising, 2 succeeded, 3 failed (time over below the goal). */
    private static Map<String, Object> myCrowd(Store st, Map<String, Object> c, Object sid) {
        long left = num(c.get("endTime")) - System.currentTimeMillis();
        int status = percent(st, c) >= 100 ? 2 : left > 0 ? 1 : 3;
        return map("mid", c.get("id"), "sid", sid, "type", c.get("meetingtype"), "status", status, "name", c.get("name"), "pic", c.get("pic"),
                "shareLink", c.get("shareLink"), "percentage", percent(st, c), "countDate", Math.max(0, (int) Math.ceil(left / 86400000.0)), "price", raised(st, c.get("id")));
    }

    // ---------------------------------------------------------------- sponsors

    private static void sponsorFields(StandInServer.Request req, Map<String, Object> sp) {
        sp.put("name", req.require("name", "主办方名称不能为空"));
        sp.put("tel", req.require("tel", "主办方电话不能为空"));
        for (String k : new String[]{"logo", "address", "introduction"}) sp.put(k, req.param(k) == null ? "" : req.param(k));
    }

    /** sponsor/auth names the sponsors as "ids" (new authentication), sponsor/reAuth one "id" (edited documents). */
    private static Object authSponsor(Store st, StandInServer.Request req) {
        JSONArray ids = req.json().getJSONArray("ids");
        if (ids == null || ids.isEmpty()) {
            ids = new JSONArray();
            ids.add(req.require("id", "请先选择主办方"));
        }
        List<Map<String, Object>> sponsors = new ArrayList<>();
        for (Object id : ids) {
            Map<String, Object> sp = own(st, req, SPONSORS, String.valueOf(id));
            if (num(sp.get("isAuth")) == 0) throw new StandInServer.ApiError("认证审核中");
            sponsors.add(sp);
        }
        String compName = req.require("compName", "请输入企业名称"), regCode = req.require("regCode", "请输入统一社会信用代码");
        String legalName = req.require("legalName", "请输入法定代表人"), licensePic = req.require("licensePic", "请上传营业执照");
        for (Map<String, Object> sp : sponsors) {
            sp.put("compName", compName);
            sp.put("regCode", regCode);
            sp.put("legalName", legalName);
            sp.put("licensePic", licensePic);
            sp.put("isAuth", 0);
        }
        return null;
    }

    private static int sponsorMeetings(Store st, Object sid) {
        int n = 0;
        for (Map<String, Object> m : st.table(MEETINGS)) {
            Object ids = m.get("sid");
            if (ids instanceof List) for (Object o : (List<?>) ids) if (same(o, sid)) n++;
        }
        return n;
    }

    // ---------------------------------------------------------------- sign-in

    /** The event (meeting or group-buy) when the user owns it or is authorised to check people in. */
    private static Map<String, Object> signable(Store st, StandInServer.Request req, String mid) {
        Map<String, Object> me = st.requireUser(req);
        Map<String, Object> m = st.findById(MEETINGS, mid);
        if (m == null) m = st.findById(SPELLS, mid);
        if (m == null) throw new StandInServer.ApiError("活动不存在");
        Map<String, Object> a = auth(st, m.get("id"), me.get("uid"));
        if (!same(m.get("uid"), me.get("uid")) && (a == null || num(a.get("isCancel")) == 1)) throw new StandInServer.ApiError("您没有该活动的签到权限");
        return m;
    }

    private static Map<String, Object> auth(Store st, Object mid, Object uid) {
        for (Map<String, Object> a : st.table(AUTHS)) if (same(a.get("mid"), mid) && same(a.get("uid"), uid)) return a;
        return null;
    }

    /** Paid (or free) orders of an event: its registrants (an SMS pack the organiser bought for it is none). */
    static List<Map<String, Object>> registrants(Store st, Object mid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : st.table(ORDERS)) {
            if ((same(o.get("mid"), mid) || same(o.get("spellMid"), mid)) && num(o.get("status")) == 1 && !"sms".equals(o.get("kind"))) out.add(o);
        }
        return out;
    }

    /** The user's SMS left: the SMS packs paid for (order/buyMsg's amount), less one a registrant an SMS notice went to. */
    static long smsLeft(Store st, Map<String, Object> me) {
        long n = 0;
        for (Map<String, Object> o : st.table(ORDERS)) if ("sms".equals(o.get("kind")) && same(o.get("uid"), me.get("uid")) && num(o.get("status")) == 1) n += num(o.get("amount"));
        for (Map<String, Object> x : st.table(NOTICES)) if (Boolean.TRUE.equals(x.get("sms")) && same(x.get("uid"), me.get("uid"))) n -= num(x.get("people"));
        return n;
    }

    private static int applyCount(Store st, Object mid, boolean spell) {
        return registrants(st, mid).size();
    }

    /** What the paid orders of an event or group-buy brought in. */
    private static double income(Store st, Object mid) {
        double sum = 0;
        for (Map<String, Object> o : registrants(st, mid)) sum += ((Number) o.get("money")).doubleValue();
        return sum;
    }

    static List<Map<String, Object>> signed(Store st, Object mid, boolean signed) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : registrants(st, mid)) if (Integer.valueOf(1).equals(o.get("signStatus")) == signed) out.add(o);
        return out;
    }

    private static List<Map<String, Object>> checkedBy(Store st, Object mid, Object uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : signed(st, mid, true)) if (same(o.get("operatorUid"), uid)) out.add(o);
        return out;
    }

    private static List<Map<String, Object>> rows(Store st, List<Map<String, Object>> orders) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            Map<String, Object> u = userById(st, o.get("uid"));
            Object lines = o.get("tickets");
            Object ticket = lines instanceof List && !((List<?>) lines).isEmpty() ? ((Map<?, ?>) ((List<?>) lines).get(0)).get("ticketName") : "";
            List<Object> codes = signCodes(o);
            out.add(map("orderno", o.get("orderno"), "name", u == null ? "" : u.get("nickname"), "loginName", u == null ? "" : u.get("phone"),
                    "phone", u == null ? "" : u.get("phone"), "signcode", codes.isEmpty() ? null : codes.get(0), "signStatus", Integer.valueOf(1).equals(o.get("signStatus")) ? 1 : 0,
                    "signtime", o.get("signtime"), "operator", o.get("operator"), "ticketName", ticket));
        }
        return out;
    }

    /** The sign-in codes of an order's tickets, given when the order was made. */
    private static List<Object> signCodes(Map<String, Object> o) {
        List<Object> out = new ArrayList<>();
        if (o.get("tickets") instanceof List) for (Object l : (List<?>) o.get("tickets")) if (((Map<?, ?>) l).get("signCode") != null) out.add(((Map<?, ?>) l).get("signCode"));
        return out;
    }

    private static List<Map<String, Object>> helperMeetings(Store st, Map<String, Object> me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : st.table(AUTHS)) {
            if (!same(a.get("uid"), me.get("uid")) || num(a.get("isCancel")) == 1) continue;
            Map<String, Object> m = st.findById(MEETINGS, a.get("mid"));
            if (m == null) continue;
            out.add(0, map("mid", m.get("id"), "name", m.get("meetingName"), "pic", m.get("pic"), "authorizeTime", a.get("authorizeTime"),
                    "signCount", checkedBy(st, m.get("id"), me.get("uid")).size()));
        }
        return out;
    }

    // ---------------------------------------------------------------- managing

    private static Object orderData(Store st, StandInServer.Request req, Map<String, Object> m) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : registrants(st, m.get("id"))) {
            Map<String, Object> u = userById(st, o.get("uid"));
            List<Map<String, Object>> people = new ArrayList<>();
            Object lines = o.get("tickets");
            if (lines instanceof List) {
                for (Object l : (List<?>) lines) {
                    people.add(map("name", u == null ? "" : u.get("nickname"), "tel", u == null ? "" : u.get("phone"),
                            "ticketName", ((Map<?, ?>) l).get("ticketName"), "signStatus", Integer.valueOf(1).equals(o.get("signStatus")) ? 1 : 0,
                            "isUseCoupon", o.get("userCouponId") != null));
                }
            }
            out.add(map("orderno", o.get("orderno"), "nickName", u == null ? "" : u.get("nickname"), "tel", u == null ? "" : u.get("phone"),
                    "loginName", u == null ? "" : u.get("phone"), "avatar", u == null ? "" : u.get("avatar"), "time", String.valueOf(o.get("createTime")),
                    "groupTicketNo", o.get("groupNo"), "ticketCount", people.size(), "orderMsgList", people));
        }
        return page(req, out, "currentPage");
    }

    private static Object notify(Store st, StandInServer.Request req, boolean sms) {
        Map<String, Object> me = st.requireUser(req);
        Map<String, Object> m = own(st, req, MEETINGS, req.require("mid", "缺少活动"));
        // an SMS carries the whole text as templateContent (the template with the typed part in it)
        String content = req.param("content") != null ? req.param("content") : req.param("templateContent") == null ? "" : req.param("templateContent");
        need(content.trim(), "请输入通知内容");
        int people = registrants(st, m.get("id")).size();
        if (people == 0) throw new StandInServer.ApiError("暂无报名人员");
        if (sms) {
            if (smsLeft(st, me) < people) throw new StandInServer.ApiError("短信条数不足");
        }
        // Here a notice only becomes a row in the notices table, and its "people" count is what is
        // taken off the user's SMS left; no message or SMS reaches any registrant. A real
        // notification service would deliver the text to each registrant.
        st.insert(NOTICES, map("mid", m.get("id"), "uid", me.get("uid"), "content", content, "sms", sms, "people", people, "time", System.currentTimeMillis()));
        return null;
    }

    private static Object export(StandInServer s, Store st, StandInServer.Request req, String table) {
        String id = req.param("mid") != null ? req.param("mid") : req.param("cid");
        Map<String, Object> m = own(st, req, table, id);
        StringBuilder csv = new StringBuilder("orderno,name,phone,signed\n");
        for (Map<String, Object> r : rows(st, registrants(st, m.get("id")))) {
            csv.append(r.get("orderno")).append(',').append(r.get("name")).append(',').append(r.get("phone")).append(',').append(r.get("signStatus")).append('\n');
        }
        Map<String, Object> f = st.insert(FILES, map("csv", csv.toString()));
        return map("url", s.base() + "export/" + f.get("id"));
    }

    // ---------------------------------------------------------------- messages

    /** The consult thread a request names: by informationId, by an order (its buyer) or by the other user's uid. */
    private static Map<String, Object> thread(Store st, StandInServer.Request req, Map<String, Object> me) {
        if (req.param("informationId") != null) return mine(st, req.param("informationId"), me);
        Object other;
        Object sponsorId = req.param("sponsorId"), sponsorUid = req.param("sponsorUid");
        if (req.param("orderno") != null) {
            Map<String, Object> order = null;
            for (Map<String, Object> o : st.table(ORDERS)) if (same(o.get("orderno"), req.param("orderno"))) order = o;
            if (order == null) throw new StandInServer.ApiError("订单不存在");
            other = order.get("uid");
            sponsorUid = me.get("uid");
        } else {
            other = req.param("anotherUid");
            if (other == null || num(other) == 0 || same(other, me.get("uid"))) other = sponsorUid;
        }
        return threadWith(st, me, other, sponsorId, sponsorUid);
    }

    private static Map<String, Object> threadWith(Store st, Map<String, Object> me, Object other, Object sponsorId, Object sponsorUid) {
        if (userById(st, other) == null || same(other, me.get("uid"))) throw new StandInServer.ApiError("找不到对方");
        for (Map<String, Object> t : st.table(INFOS)) {
            if (same(t.get("a"), me.get("uid")) && same(t.get("b"), other) || same(t.get("b"), me.get("uid")) && same(t.get("a"), other)) return t;
        }
        return st.insert(INFOS, map("a", me.get("uid"), "b", userById(st, other).get("uid"), "sponsorId", sponsorId, "sponsorUid", sponsorUid,
                "messages", new ArrayList<>(), "top", new LinkedHashMap<>(), "deleted", new LinkedHashMap<>(), "read", new LinkedHashMap<>()));
    }

    private static Map<String, Object> mine(Store st, String id, Map<String, Object> me) {
        Map<String, Object> t = st.findById(INFOS, id);
        if (t == null || !same(t.get("a"), me.get("uid")) && !same(t.get("b"), me.get("uid"))) throw new StandInServer.ApiError("消息不存在");
        return t;
    }

    private static Object otherOf(Map<String, Object> t, Map<String, Object> me) {
        return same(t.get("a"), me.get("uid")) ? t.get("b") : t.get("a");
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> released(Map<String, Object> row, String nameKey) {
        return map("mid", row.get("id"), "name", row.get(nameKey), "pic", row.get("pic"), "content", row.get("introduction"), "shareLink", row.get("shareLink"));
    }

    private static List<Map<String, Object>> open(Store st, String table) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : st.table(table)) if (!Boolean.TRUE.equals(r.get("deleted"))) out.add(0, r);
        return out;
    }

    private static List<Map<String, Object>> latest(List<Map<String, Object>> items) {
        return new ArrayList<>(items.subList(0, Math.min(3, items.size())));
    }

    static StandInServer.Paged page(StandInServer.Request req, List<Map<String, Object>> rows) {
        return page(req, rows, null);
    }

    /** One page (10 rows) of a list, with total, and currentPage/totalPages when the bean reads them. */
    static StandInServer.Paged page(StandInServer.Request req, List<Map<String, Object>> rows, String pagesKey) {
        int page = Math.max(1, req.intParam("page", req.intParam("currentPage", 1)));
        int from = Math.min(rows.size(), (page - 1) * PAGE);
        StandInServer.Paged p = new StandInServer.Paged(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)))).with("total", rows.size());
        if (pagesKey != null) p.with("currentPage", page).with("totalPages", (rows.size() + PAGE - 1) / PAGE);
        return p;
    }

    private static Map<String, Object> find(Store st, String table, String id) {
        Map<String, Object> r = st.findById(table, id);
        if (r == null || Boolean.TRUE.equals(r.get("deleted"))) throw new StandInServer.ApiError("内容不存在");
        return r;
    }

    /** A row the requesting user owns. */
    private static Map<String, Object> own(Store st, StandInServer.Request req, String table, String id) {
        Map<String, Object> me = st.requireUser(req);
        if (id == null) throw new StandInServer.ApiError("缺少参数");
        Map<String, Object> r = find(st, table, id);
        if (!same(r.get("uid"), me.get("uid"))) throw new StandInServer.ApiError("无权操作");
        return r;
    }

    private static Map<String, Object> userById(Store st, Object uid) {
        for (Map<String, Object> u : st.users.values()) if (same(u.get("uid"), uid)) return u;
        return null;
    }

    private static int count(Store st, String table, String key, Object value) {
        int n = 0;
        for (Map<String, Object> r : st.table(table)) if (same(r.get(key), value)) n++;
        return n;
    }

    private static void need(String v, String msg) {
        if (v == null || v.trim().isEmpty()) throw new StandInServer.ApiError(msg);
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try { return o == null ? 0 : Long.parseLong(String.valueOf(o)); } catch (NumberFormatException e) { return 0; }
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
