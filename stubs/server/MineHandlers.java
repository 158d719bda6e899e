/*
 * Part of the stand-in backend (see StandInServer): the endpoints of mine tab, profile, settings, wallet, invoices, coupons.
 * State: the user record (profile, sign-up fields, bank card, pay password, verification),
 * and the tables "coupons", "userCoupons", "couponSends", "withdraws", "walletRecords" (withdrawals),
 * "invoiceRequests", "feedback", "versions" (the version history, which the backend's admin (the runner's set-up)
 * fills: {clientVersion, updateContent, updateTime (ms)}). Events come from the table "meetings" (rows with uid of the publisher, mid or id, meetingName or name, meetingTickets, ...), collections from
 * "collects" (uid, mid), follows from "attentions" (uid, sid), orders from "orders" (uid, status 1 = paid; paymethd,
 * 0 Alipay / 1 WeChat, when whoever marked it paid wrote one). The wallet's money is computed: the paid orders of the
 * user's events less the withdrawals.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MineHandlers {
    private MineHandlers() {}

    static final String[] SIGN_FIELDS = {"姓名", "手机号", "身份证号", "性别", "年龄", "城市", "微信", "公司", "职位"};

    static void register(StandInServer s) {
        Store st = s.store;

        // ---- mine tab and profile
        s.on("POST", "userMsg", req -> {
            Map<String, Object> u = st.requireUser(req);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("loginname", u.get("phone"));
            r.put("nickname", u.get("nickname"));
            r.put("realname", u.get("realname"));
            r.put("avatar", u.get("avatar"));
            r.put("gender", u.get("gender"));
            r.put("idCard", u.get("idCard"));
            Object uid = u.get("uid");
            r.put("toBeAttendedCount", count(st.table("orders"), uid, "status", 1));
            r.put("toBePaidCount", count(st.table("orders"), uid, "status", 0));
            int received = 0;
            for (Map<String, Object> t : st.table("mytickets")) if (sameUser(t.get("uid"), uid) && t.get("sendLoginname") != null) received++;
            r.put("receivedTicektsCount", received);
            r.put("attentionNum", count(st.table("attentions"), uid, null, null));
            r.put("collectNum", count(st.table("meeting_collects"), uid, null, null));
            return r;
        });
        s.on("POST", "updateUserMsg", req -> {
            Map<String, Object> u = st.requireUser(req);
            int type = req.intParam("type", -1);
            String[] keys = {"avatar", "nickname", "realname", "gender", "idCard"};
            if (type < 0 || type >= keys.length) throw new StandInServer.ApiError("未知的修改类型");
            String v = req.require(keys[type], "请填写要修改的内容");
            if (type == 1 && v.length() > 20) throw new StandInServer.ApiError("昵称不能超过20个字");
            if (type == 3 && !v.equals("1") && !v.equals("2")) throw new StandInServer.ApiError("性别不正确");
            if (type == 4 && !idNumberValid(v)) throw new StandInServer.ApiError("身份证号码格式不正确");
            u.put(keys[type], type == 3 ? (Object) Integer.parseInt(v) : v);
            return userMsgShort(u);
        });
        s.on("POST", "user/settingInfo", req -> {
            Map<String, Object> u = st.requireUser(req);
            List<Map<String, Object>> list = new ArrayList<>();
            @SuppressWarnings("unchecked")
            Map<String, String> saved = (Map<String, String>) u.get("settingInfos");
            for (String name : SIGN_FIELDS) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("name", name);
                String v = saved == null ? null : saved.get(name);
                if (v == null && name.equals("手机号")) v = (String) u.get("phone");
                if (v == null && name.equals("姓名")) v = (String) u.get("realname");
                if (v == null && name.equals("身份证号")) v = (String) u.get("idCard");
                f.put("value", v == null ? "" : v);
                list.add(f);
            }
            return list;
        });
        s.on("POST", "user/update/settingInfo", req -> {
            Map<String, Object> u = st.requireUser(req);
            JSONArray arr = req.json().getJSONArray("settingInfos");
            if (arr == null || arr.isEmpty()) throw new StandInServer.ApiError("报名信息不能为空");
            Map<String, String> saved = new LinkedHashMap<>();
            for (int i = 0; i < arr.size(); i++) {
                JSONObject f = arr.getJSONObject(i);
                String name = f.getString("name");
                if (name == null) throw new StandInServer.ApiError("报名信息缺少字段名");
                saved.put(name, f.getString("value") == null ? "" : f.getString("value"));
            }
            String phone = saved.get("手机号");
            if (phone != null && !phone.isEmpty() && !phone.matches("1\\d{10}")) throw new StandInServer.ApiError("手机号码格式不正确");
            String id = saved.get("身份证号");
            if (id != null && !id.isEmpty() && !idNumberValid(id)) throw new StandInServer.ApiError("身份证号码格式不正确");
            u.put("settingInfos", saved);
            return null;
        });

        // ---- invitations
        s.on("POST", "invite/myinvite", req -> {
            Map<String, Object> u = st.requireUser(req);
            int y = req.intParam("year", 0), m = req.intParam("month", 0);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("invitedUserCount", invited(st, u, false, y, m).size());
            r.put("invitedSponsorCount", invited(st, u, true, y, m).size());
            int meetings = 0, applies = 0;
            for (Map<String, Object> mt : st.table("meetings")) {
                if (!sameUser(mt.get("uid"), u.get("uid")) || !inMonth(num(first(mt, "createTime", "meetingStartTime", "startTime")), y, m)) continue;
                meetings++;
                applies += ToolsHandlers.registrants(st, meetingId(mt)).size();
            }
            r.put("meetingCount", meetings);
            r.put("applyCount", applies);
            return r;
        });
        s.on("POST", "invite/invitedUsers", req -> {
            Map<String, Object> u = st.requireUser(req);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : invited(st, u, false, req.intParam("year", 0), req.intParam("month", 0))) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("nickName", x.get("nickname"));
                r.put("regtime", dateText(num(x.get("regtime"))));
                out.add(r);
            }
            return page(req, out);
        });
        s.on("POST", "invite/invitedSponsors", req -> {
            Map<String, Object> u = st.requireUser(req);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : invited(st, u, true, req.intParam("year", 0), req.intParam("month", 0))) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("oid", x.get("id"));
                r.put("name", x.get("name"));
                r.put("authTime", dateText(num(x.get("createTime"))));
                out.add(r);
            }
            return page(req, out);
        });
        s.on("GET", "invite/inviteCareer", req -> {
            Map<String, Object> u = st.requireUser(req);
            Map<String, Object> r = new LinkedHashMap<>();
            int meetings = 0;
            for (Map<String, Object> mt : st.table("meetings")) if (sameUser(mt.get("uid"), u.get("uid"))) meetings++;
            r.put("meetingCount", meetings);
            r.put("sponsorCount", invited(st, u, true, 0, 0).size());
            r.put("userCount", invited(st, u, false, 0, 0).size());
            long since = (long) num(u.get("regtime"));
            r.put("days", since == 0 ? 0 : (int) ((System.currentTimeMillis() - since) / 86400000L));
            return r;
        });
        s.on("GET", "invite/userQrcode", req -> s.root() + "invite?uid=" + st.requireUser(req).get("uid"));

        // ---- my published events
        s.on("POST", "meeting/mypublish", req -> {
            Map<String, Object> u = st.requireUser(req);
            String status = req.param("status");
            String name = req.param("name");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> mt : st.table("meetings")) {
                if (!sameUser(mt.get("uid"), u.get("uid"))) continue;
                Map<String, Object> r = releaseRow(st, mt);
                if (status != null && !status.isEmpty() && !status.equals("-1") && !status.equals(String.valueOf(r.get("status")))) continue;
                if (name != null && !name.isEmpty() && !String.valueOf(r.get("name")).contains(name)) continue;
                out.add(r);
            }
            return paged(req, out);
        });
        s.on("POST", "meeting/del", req -> {
            Map<String, Object> mt = ownMeeting(st, req);
            if (!ToolsHandlers.registrants(st, meetingId(mt)).isEmpty()) throw new StandInServer.ApiError("已有人报名的活动不能删除");
            st.table("meetings").remove(mt);
            return null;
        });
        s.on("POST", "meeting/cancelAuth", req -> {
            Map<String, Object> mt = ownMeeting(st, req);
            if (num(mt.get("authStatus")) != 0 || num(mt.get("isOpen")) != 1) throw new StandInServer.ApiError("该活动不在审核中");
            mt.put("authStatus", -1);
            mt.put("isOpen", 0);
            return null;
        });
        s.on("POST", "meeting/cancelOpen", req -> {
            Map<String, Object> mt = ownMeeting(st, req);
            if (num(mt.get("isOpen")) != 1) throw new StandInServer.ApiError("该活动未在推广");
            mt.put("isOpen", 0);
            return null;
        });

        // ---- my collections
        s.on("POST", "meeting/mycollect", req -> {
            Map<String, Object> u = st.requireUser(req);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : st.table("meeting_collects")) {
                if (!sameUser(c.get("uid"), u.get("uid"))) continue;
                Map<String, Object> mt = meeting(st, c.get("mid"));
                if (mt == null) continue;
                Map<String, Object> r = releaseRow(st, mt);
                r.put("address", r.get("city"));
                r.put("starttime", r.get("time"));
                r.put("price", minPrice(mt));
                r.put("type", 0);
                out.add(r);
            }
            return paged(req, out);
        });

        // ---- coupons (organizer side)
        s.on("POST", "coupon/meeting/meetingticket/list", req -> {
            Map<String, Object> mt = ownMeeting(st, req);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : tickets(mt)) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("tid", first(t, "tid", "id"));
                r.put("ticketName", first(t, "name", "ticketName"));
                r.put("price", num(t.get("price")));
                r.put("remainCount", t.get("amount") == null ? -1 : (int) num(t.get("amount")) - (int) num(t.get("hasSold")));
                r.put("applyCount", (int) num(t.get("hasSold")));
                r.put("beginTime", (long) num(t.get("beginTime")));
                r.put("endTime", (long) num(t.get("endTime")));
                out.add(r);
            }
            return out;
        });
        s.on("POST", "coupon/add", req -> {
            // the create screen sends only the ticket (tid); its event is the user's event holding it
            Map<String, Object> mt = req.param("mid") != null ? ownMeeting(st, req) : ownMeetingOfTicket(st, req);
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("mid", meetingId(mt));
            c.put("uid", st.requireUser(req).get("uid"));
            c.put("sponsorId", sponsorOf(mt));
            readCoupon(req, mt, c);
            c.put("isEnable", 0);
            c.put("sendCount", 0);
            c.put("receivedCount", 0);
            st.insert("coupons", c);
            return null;
        });
        s.on("POST", "coupon/{couponId}/edit", req -> {
            Map<String, Object> c = ownCoupon(st, req);
            if (num(c.get("isEnable")) == 1) throw new StandInServer.ApiError("优惠券已禁用，不能编辑");
            readCoupon(req, meeting(st, c.get("mid")), c);
            return null;
        });
        s.on("POST", "coupon/{couponId}/delete", req -> {
            Map<String, Object> c = ownCoupon(st, req);
            if (num(c.get("sendCount")) + num(c.get("receivedCount")) > 0) throw new StandInServer.ApiError("已发放的优惠券不能删除");
            st.table("coupons").remove(c);
            return null;
        });
        s.on("POST", "coupon/{couponId}/disable", req -> {
            Map<String, Object> c = ownCoupon(st, req);
            c.put("isEnable", 1);
            return null;
        });
        s.on("POST", "coupon/{couponId}/detail", req -> {
            Map<String, Object> c = ownCoupon(st, req);
            Map<String, Object> r = couponRow(st, c);
            for (String k : new String[]{"amount", "limitCount", "isOpen", "receivePos", "sendCount"}) r.put(k, c.get(k));
            r.put("takeCount", c.get("receivedCount"));
            return r;
        });
        s.on("POST", "coupon/meeting/setting/list", req -> {
            Map<String, Object> mt = ownMeeting(st, req);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : st.table("coupons")) {
                if (!String.valueOf(c.get("mid")).equals(String.valueOf(meetingId(mt)))) continue;
                Map<String, Object> r = couponRow(st, c);
                r.put("isEnable", c.get("isEnable"));
                r.put("isOpen", c.get("isOpen"));
                r.put("sendCount", c.get("sendCount"));
                r.put("lowestMoney", 0);
                out.add(r);
            }
            return out;
        });
        s.on("POST", "user/exists", req -> {
            String phone = req.require("phone", "请输入手机号");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("isExists", st.users.containsKey(phone));
            return r;
        });
        s.on("POST", "coupon/send", req -> {
            Map<String, Object> u = st.requireUser(req);
            Map<String, Object> c = st.findById("coupons", req.require("couponId", "请选择优惠券"));
            if (c == null || !sameUser(c.get("uid"), u.get("uid"))) throw new StandInServer.ApiError("优惠券不存在");
            if (num(c.get("isEnable")) == 1) throw new StandInServer.ApiError("优惠券已禁用");
            JSONArray users = req.json().getJSONArray("users");
            if (users == null || users.isEmpty()) throw new StandInServer.ApiError("请添加发放对象");
            int total = 0;
            for (int i = 0; i < users.size(); i++) {
                JSONObject x = users.getJSONObject(i);
                String phone = x.getString("phone");
                int amount = x.getIntValue("amount");
                if (phone == null || !st.users.containsKey(phone)) throw new StandInServer.ApiError("该手机号未注册朋来：" + phone);
                if (amount <= 0) throw new StandInServer.ApiError("发放张数必须大于0");
                total += amount;
            }
            int remain = remainCount(c);
            if (remain != -1 && total > remain) throw new StandInServer.ApiError("优惠券剩余数量不足");
            long now = System.currentTimeMillis();
            for (int i = 0; i < users.size(); i++) {
                JSONObject x = users.getJSONObject(i);
                Object to = st.users.get(x.getString("phone")).get("uid");
                for (int k = 0; k < x.getIntValue("amount"); k++) giveCoupon(st, c, to);
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("couponId", c.get("id"));
                rec.put("mid", c.get("mid"));
                rec.put("phone", x.getString("phone"));
                rec.put("money", c.get("money"));
                rec.put("sendCount", x.getIntValue("amount"));
                rec.put("sendTime", now);
                st.insert("couponSends", rec);
            }
            c.put("sendCount", (int) num(c.get("sendCount")) + total);
            return null;
        });
        s.on("POST", "coupon/{mid}/send/list", req -> {
            Map<String, Object> mt = ownMeeting(st, req);
            String phone = req.param("phone");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : st.table("couponSends")) {
                if (!String.valueOf(r.get("mid")).equals(String.valueOf(meetingId(mt)))) continue;
                if (phone != null && !phone.isEmpty() && !String.valueOf(r.get("phone")).contains(phone)) continue;
                out.add(r);
            }
            return paged(req, out);
        });

        // ---- coupons (user side)
        s.on("POST", "coupon/myCoupon/list", req -> {
            Map<String, Object> u = st.requireUser(req);
            int status = req.intParam("status", 0);
            long now = System.currentTimeMillis();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> uc : st.table("userCoupons")) {
                if (!sameUser(uc.get("uid"), u.get("uid"))) continue;
                Map<String, Object> c = st.findById("coupons", uc.get("couponId"));
                if (c == null) continue;
                int state = num(uc.get("used")) == 1 ? 1 : num(c.get("endTime")) < now ? 2 : 0;
                if (state != status) continue;
                Map<String, Object> r = couponRow(st, c);
                r.put("userCouponId", uc.get("id"));
                r.put("isEnable", c.get("isEnable"));
                r.put("sponsorId", c.get("sponsorId"));
                out.add(r);
            }
            return paged(req, out);
        });
        s.on("POST", "coupon/meetingDetail/{mid}/list", req -> receivable(st, req, "mid", req.param("mid"), 1));
        s.on("POST", "coupon/sponsorDetail/{sponsorId}/list", req -> receivable(st, req, "sponsorId", req.param("sponsorId"), 2));
        s.on("POST", "coupon/receive", req -> {
            Map<String, Object> u = st.requireUser(req);
            Map<String, Object> c = st.findById("coupons", req.require("couponId", "请选择优惠券"));
            if (c == null || num(c.get("isOpen")) != 1 || num(c.get("isEnable")) == 1) throw new StandInServer.ApiError("优惠券不可领取");
            if (num(c.get("endTime")) < System.currentTimeMillis()) throw new StandInServer.ApiError("优惠券已过期");
            if (held(st, c, u.get("uid")) >= num(c.get("limitCount"))) throw new StandInServer.ApiError("已达到领取上限");
            if (remainCount(c) == 0) throw new StandInServer.ApiError("优惠券已领完");
            giveCoupon(st, c, u.get("uid"));
            c.put("receivedCount", (int) num(c.get("receivedCount")) + 1);
            return null;
        });

        // ---- wallet
        s.on("POST", "myWallet", req -> {
            Map<String, Object> u = st.requireUser(req);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("balance", walletMoney(st, u, false));
            r.put("useMoney", walletMoney(st, u, true));
            r.put("remainMsg", ToolsHandlers.smsLeft(st, u));
            r.put("authStatus", u.containsKey("authStatus") ? u.get("authStatus") : -1);
            r.put("commitStatus", u.containsKey("authStatus") ? 0 : -1);
            r.put("idType", u.containsKey("idType") ? u.get("idType") : -1);
            r.put("idUserName", u.get("idName"));
            r.put("isAuthor", num(u.get("authStatus")) == 1 && u.containsKey("authStatus") ? 1 : 0);
            r.put("isBindingBank", u.get("bankCard") == null ? 0 : 1);
            r.put("isPayPassword", u.get("payPassword") == null ? 0 : 1);
            int n = 0;
            for (Map<String, Object> w : st.table("withdraws")) if (sameUser(w.get("uid"), u.get("uid"))) n++;
            r.put("withdrawNum", n);
            return r;
        });
        s.on("POST", "order/incomeDetailAll", req -> {
            Map<String, Object> u = st.requireUser(req);
            int status = req.intParam("status", 2);
            int type = req.intParam("type", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : status == 2 ? incomeRecords(st, u) : st.table("walletRecords")) {
                if (!sameUser(r.get("uid"), u.get("uid")) || num(r.get("direction")) != status) continue;
                if (type != 0 && num(r.get("ordertype")) != type) continue;
                out.add(r);
            }
            List<Map<String, Object>> pageRows = page(out, req.intParam("currentpage", 1), req.intParam("pageSize", 10));
            Map<String, Object> extra = new LinkedHashMap<>();
            extra.put("totalCount", out.size());
            return withTotals(pageRows, extra);
        });
        s.on("POST", "saveIdMsg", req -> {
            Map<String, Object> u = st.requireUser(req);
            int idType = req.intParam("idType", -1);
            String name = req.require("idName", idType == 1 ? "请输入企业名称" : "请输入真实姓名");
            String number = req.require("idNumber", idType == 1 ? "请输入营业执照号" : "请输入证件号码");
            if (idType == 0) {
                int cert = req.intParam("certType", 0);
                if (cert == 0 && !idNumberValid(number)) throw new StandInServer.ApiError("身份证号码格式不正确");
                u.put("frontPic", req.require("frontPic", "请上传证件正面照"));
                u.put("backPic", req.require("backPic", "请上传证件背面照"));
                u.put("authStatus", cert == 0 ? 1 : 0);
            } else if (idType == 1) {
                req.require("legalName", "请输入法人姓名");
                u.put("idUrl", req.require("idUrl", "请上传营业执照"));
                u.put("authStatus", 0);
            } else {
                throw new StandInServer.ApiError("认证类型不正确");
            }
            u.put("idType", idType);
            u.put("idName", name);
            u.put("idNumber", number);
            return null;
        });
        s.on("POST", "bindingBankList", req -> {
            Map<String, Object> u = st.requireUser(req);
            @SuppressWarnings("unchecked")
            Map<String, Object> card = (Map<String, Object>) u.get("bankCard");
            if (card == null) throw new StandInServer.ApiError("尚未绑定银行卡");
            Map<String, Object> r = new LinkedHashMap<>(card);
            r.put("idUserName", u.get("idName"));
            r.put("idCard", u.get("idNumber"));
            return r;
        });
        s.on("POST", "bankcard/bind", req -> {
            Map<String, Object> u = st.requireUser(req);
            if (num(u.get("authStatus")) != 1 || !u.containsKey("authStatus")) throw new StandInServer.ApiError("请先完成账户认证");
            if (u.get("bankCard") != null) throw new StandInServer.ApiError("已绑定银行卡，请先解绑");
            String phone = req.param("loginname");
            String code = req.param("code");
            if (phone != null && st.smsCodes.containsKey(phone) && !st.smsCodes.get(phone).equals(code)) throw new StandInServer.ApiError("验证码错误");
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("bankUserName", req.require("bankUserName", "请输入持卡人姓名"));
            card.put("bankName", req.require("bankName", "请输入银行名称"));
            card.put("bankBranch", req.require("bankBranch", "请输入开户支行名称"));
            String number = req.require("bankNumber", "请输入银行卡号").replace(" ", "");
            if (!number.matches("\\d{12,19}")) throw new StandInServer.ApiError("请输入正确的银行卡号");
            card.put("bankNumber", number);
            card.put("province", req.require("province", "请选择开户地区"));
            card.put("city", req.require("city", "请选择开户地区"));
            u.put("bankCard", card);
            return null;
        });
        // an SMS code checked on its own before the next step (bank card binding, pay password reset)
        s.on("POST", "verifyCode", req -> {
            String phone = req.require("loginname", "请输入手机号");
            String code = req.require("code", "验证码不能为空");
            if (!code.equals(st.smsCodes.get(phone))) throw new StandInServer.ApiError("验证码错误");
            return null;
        });
        s.on("POST", "unBindBankCard", req -> {
            Map<String, Object> u = st.requireUser(req);
            if (u.get("bankCard") == null) throw new StandInServer.ApiError("尚未绑定银行卡");
            u.remove("bankCard");
            return null;
        });
        s.on("POST", "setPayPassword", req -> {
            Map<String, Object> u = st.requireUser(req);
            String pwd = req.require("newLoginPassword", "请输入支付密码");
            if (!pwd.matches("\\d{6}")) throw new StandInServer.ApiError("支付密码为6位数字");
            u.put("payPassword", pwd);
            return null;
        });
        s.on("POST", "verifyPayPassword", req -> {
            Map<String, Object> u = st.requireUser(req);
            String pwd = req.param("newLoginPassword") != null ? req.param("newLoginPassword") : req.param("payPassword");
            if (u.get("payPassword") == null) throw new StandInServer.ApiError("尚未设置支付密码");
            if (!u.get("payPassword").equals(pwd)) throw new StandInServer.ApiError("支付密码错误");
            return null;
        });
        s.on("POST", "withdraw", req -> {
            Map<String, Object> u = st.requireUser(req);
            double money;
            try { money = Double.parseDouble(req.require("money", "请输入提现金额")); } catch (NumberFormatException e) { throw new StandInServer.ApiError("输入金额有误"); }
            if (money <= 0) throw new StandInServer.ApiError("输入金额有误");
            if (u.get("bankCard") == null) throw new StandInServer.ApiError("请先绑定银行卡");
            if (u.get("payPassword") == null || !u.get("payPassword").equals(req.param("payPassword"))) throw new StandInServer.ApiError("支付密码错误");
            if (money > walletMoney(st, u, true)) throw new StandInServer.ApiError("金额大于可提现金额");
            @SuppressWarnings("unchecked")
            Map<String, Object> card = (Map<String, Object>) u.get("bankCard");
            long now = System.currentTimeMillis();
            String no = "W" + now;
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("uid", u.get("uid"));
            w.put("orderno", no);
            w.put("money", money);
            w.put("status", 0);
            w.put("createTime", now);
            w.put("time", timeText(now));
            String num = String.valueOf(card.get("bankNumber"));
            w.put("target", card.get("bankName") + "(" + num.substring(num.length() - 4) + ")");
            st.insert("withdraws", w);
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("uid", u.get("uid"));
            rec.put("direction", 1);
            rec.put("orderno", no);
            rec.put("ordermoney", money);
            rec.put("ordertime", now);
            rec.put("ordertype", 4);
            rec.put("paymethd", 2);
            st.insert("walletRecords", rec);
            return null;
        });
        s.on("POST", "user/withdraw/list", req -> {
            Map<String, Object> u = st.requireUser(req);
            int year = req.intParam("year", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : st.table("withdraws")) {
                if (!sameUser(w.get("uid"), u.get("uid")) || !inMonth(num(w.get("createTime")), year, 0)) continue;
                out.add(w);
            }
            return paged(req, out);
        });
        s.on("POST", "user/withdraw/{wid}/detail", req -> {
            Map<String, Object> u = st.requireUser(req);
            Map<String, Object> w = st.findById("withdraws", req.param("wid"));
            if (w == null || !sameUser(w.get("uid"), u.get("uid"))) throw new StandInServer.ApiError("提现记录不存在");
            Map<String, Object> r = new LinkedHashMap<>(w);
            List<Map<String, Object>> prog = new ArrayList<>();
            prog.add(step("提交申请", String.valueOf(w.get("time")), 1));
            prog.add(step("银行处理中", "", num(w.get("status")) >= 0 ? 1 : 0));
            prog.add(step(num(w.get("status")) == -1 ? "提现失败" : "到账成功", "", num(w.get("status")) == 2 || num(w.get("status")) == -1 ? 1 : 0));
            r.put("progList", prog);
            return r;
        });
        s.on("POST", "order/recharge", req -> {
            Map<String, Object> u = st.requireUser(req);
            double money;
            try { money = Double.parseDouble(req.require("money", "请输入充值金额")); } catch (NumberFormatException e) { throw new StandInServer.ApiError("输入金额有误"); }
            if (money <= 0 || money > 5000) throw new StandInServer.ApiError("单笔充值上限5000元");
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("uid", u.get("uid"));
            o.put("orderno", "R" + System.currentTimeMillis());
            o.put("money", money);
            o.put("paid", 0);
            st.insert("recharges", o);
            return o;
        });

        // ---- invoices
        s.on("POST", "invoicesList", req -> {
            Map<String, Object> u = st.requireUser(req);
            int type = req.intParam("type", 1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : st.table("orders")) {
                if (!sameUser(o.get("uid"), u.get("uid")) || num(o.get("status")) < 1 || num(o.get("money")) <= 0) continue;
                Map<String, Object> inv = invoiceOf(st, o);
                if ((inv != null) != (type == 2)) continue;
                Map<String, Object> r = new LinkedHashMap<>();
                if (inv != null) r.putAll(inv);
                r.put("id", o.get("id"));
                r.put("orderno", o.get("orderno"));
                Map<String, Object> mt = meeting(st, o.get("mid"));
                r.put("name", mt == null ? "" : mt.get("meetingName"));
                r.put("meetingTime", mt == null ? "" : timeText((long) num(mt.get("meetingStartTime"))));
                r.put("createOrderTime", timeText((long) num(o.get("createTime"))));
                r.put("createIncoiceTime", inv == null ? "" : timeText((long) num(inv.get("createTime"))));
                r.put("amount", o.get("tickets") instanceof List && !((List<?>) o.get("tickets")).isEmpty() ? ((List<?>) o.get("tickets")).size() : (int) num(o.get("amount")));
                r.put("money", num(o.get("money")));
                r.put("isOpen", inv == null ? 0 : 1);
                r.put("invoiceflag", inv == null ? 0 : 1);
                out.add(r);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("totalCount", out.size());
            r.put("list", page(out, req.intParam("page", 1), req.intParam("pageSize", 10)));
            return r;
        });
        s.on("POST", "invoicesSave", req -> {
            Map<String, Object> u = st.requireUser(req);
            Map<String, Object> o = st.findById("orders", req.require("id", "请选择订单"));
            if (o == null || !sameUser(o.get("uid"), u.get("uid"))) throw new StandInServer.ApiError("订单不存在");
            if (invoiceOf(st, o) != null) throw new StandInServer.ApiError("该订单已申请发票");
            Map<String, Object> inv = new LinkedHashMap<>();
            inv.put("orderId", o.get("id"));
            inv.put("invoicetype", req.intParam("invoicetype", 0));
            inv.put("title", req.require("title", "请输入发票抬头"));
            for (String k : new String[]{"taxcode", "regaddress", "regtel", "bankname", "bankcard", "realname", "tel", "address", "email", "province", "city", "dist", "remark"})
                inv.put(k, req.param(k));
            String email = req.param("email");
            if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new StandInServer.ApiError("邮箱格式不正确");
            inv.put("createTime", System.currentTimeMillis());
            st.insert("invoiceRequests", inv);
            return null;
        });

        // ---- settings
        s.on("POST", "set_list", req -> {
            Map<String, Object> u = st.requireUser(req);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("isBindingWeixin", u.get("unionid") == null ? 1 : 0);
            r.put("unionid", u.get("unionid") == null ? "" : u.get("unionid"));
            return r;
        });
        s.on("POST", "binding_weixin_move", req -> {
            st.requireUser(req).put("unionid", req.require("unionid", "微信授权未完成"));
            return null;
        });
        s.on("POST", "unbind_weixin", req -> {
            Map<String, Object> u = st.requireUser(req);
            if (u.get("unionid") == null) throw new StandInServer.ApiError("尚未绑定微信");
            u.remove("unionid");
            return null;
        });
        s.on("POST", "changeTel", req -> {
            Map<String, Object> u = st.requireUser(req);
            String phone = req.require("loginname", "请输入手机号");
            if (!phone.matches("1\\d{10}")) throw new StandInServer.ApiError("手机号码格式不正确");
            String code = req.require("verifyCode", "请输入验证码");
            if (!code.equals(st.smsCodes.get(phone))) throw new StandInServer.ApiError("验证码错误");
            if (st.users.containsKey(phone)) throw new StandInServer.ApiError("该手机号已注册");
            st.smsCodes.remove(phone);
            String old = (String) u.get("phone");
            st.users.remove(old);
            u.put("phone", phone);
            st.users.put(phone, u);
            for (Map.Entry<String, String> e : st.sessions.entrySet()) if (e.getValue().equals(old)) e.setValue(phone);
            return null;
        });
        s.on("POST", "resetPwd", req -> {
            String phone = req.require("loginname", "请输入手机号");
            String code = req.require("code", "请输入验证码");
            String pwd = req.require("loginpassword", "请输入新密码");
            if (!pwd.equals(req.param("confirmPwd"))) throw new StandInServer.ApiError("两次输入的密码不一致");
            if (pwd.length() < 6 || pwd.length() > 16) throw new StandInServer.ApiError("密码为6-16位");
            Map<String, Object> u = st.users.get(phone);
            if (u == null) throw new StandInServer.ApiError("该手机号未注册");
            if (!code.equals(st.smsCodes.get(phone))) throw new StandInServer.ApiError("验证码错误");
            st.smsCodes.remove(phone);
            u.put("password", pwd);
            return null;
        });
        s.on("POST", "logOff", req -> {
            Map<String, Object> u = st.requireUser(req);
            String phone = (String) u.get("phone");
            st.users.remove(phone);
            st.sessions.values().removeIf(phone::equals);
            return null;
        });
        s.on("POST", "v2/user/feedback/save", req -> {
            Map<String, Object> u = st.requireUser(req);
            String content = req.require("content", "请输入反馈内容");
            if (content.length() > 500) throw new StandInServer.ApiError("反馈内容不能超过500字");
            String tel = req.require("tel", "联系方式不能为空");
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("uid", u.get("uid"));
            f.put("content", content);
            f.put("tel", tel);
            f.put("createTime", System.currentTimeMillis());
            st.insert("feedback", f);
            return null;
        });
        s.on("POST", "common/versionHistory/list", req -> paged(req, new ArrayList<>(st.table("versions"))));
        // the user agreement the about screen opens (Url.toUserAgreement): a plain page
        s.on("GET", "static/agreement.html", req -> ("<html><head><meta charset=\"utf-8\"><title>用户协议</title></head>"
                + "<body><h3>用户协议</h3><p>使用本应用发布、报名活动，即表示您同意遵守本协议。</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- helpers

    static double num(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o == null) return 0;
        try { return Double.parseDouble(String.valueOf(o).trim()); } catch (NumberFormatException e) { return 0; }
    }

    static Object first(Map<String, Object> m, String... keys) {
        for (String k : keys) if (m.get(k) != null) return m.get(k);
        return null;
    }

    static boolean sameUser(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    static int count(List<Map<String, Object>> rows, Object uid, String key, Object value) {
        int n = 0;
        for (Map<String, Object> r : rows) {
            if (!sameUser(r.get("uid"), uid)) continue;
            if (key != null && num(r.get(key)) != num(value)) continue;
            n++;
        }
        return n;
    }

    static Map<String, Object> userMsgShort(Map<String, Object> u) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("loginname", u.get("phone"));
        r.put("nickname", u.get("nickname"));
        r.put("avatar", u.get("avatar"));
        return r;
    }

    /** 18-digit mainland ID number with a valid check digit. */
    static boolean idNumberValid(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String check = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return Character.toUpperCase(id.charAt(17)) == check.charAt(sum % 11);
    }

    static boolean inMonth(double millis, int year, int month) {
        if (year == 0) return true;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis((long) millis);
        return c.get(Calendar.YEAR) == year && (month == 0 || c.get(Calendar.MONTH) + 1 == month);
    }

    static String dateText(double millis) {
        if (millis == 0) return "";
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date((long) millis));
    }

    static String timeText(long millis) {
        if (millis == 0) return "";
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(millis));
    }

    /**
     * The users u invited (registered in that month), or with sponsors the sponsors those users made (sponsor/save, in
     * that month, not deleted).
     */
    static List<Map<String, Object>> invited(Store st, Map<String, Object> u, boolean sponsors, int y, int m) {
        List<Map<String, Object>> users = new ArrayList<>(), out = new ArrayList<>();
        for (Map<String, Object> x : st.users.values()) {
            if (sameUser(x.get("inviter"), u.get("uid"))) users.add(x);
        }
        if (!sponsors) {
            for (Map<String, Object> x : users) if (inMonth(num(x.get("regtime")), y, m)) out.add(x);
            return out;
        }
        for (Map<String, Object> sp : st.table("sponsors")) {
            if (Boolean.TRUE.equals(sp.get("deleted")) || !inMonth(num(sp.get("createTime")), y, m)) continue;
            for (Map<String, Object> x : users) if (sameUser(sp.get("uid"), x.get("uid"))) out.add(sp);
        }
        return out;
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> all, int page, int size) {
        if (page < 1) page = 1;
        if (size < 1) size = 10;
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static List<Map<String, Object>> page(StandInServer.Request req, List<Map<String, Object>> all) {
        return page(all, pageNo(req), pageSize(req));
    }

    static int pageNo(StandInServer.Request req) {
        return req.param("page") != null ? req.intParam("page", 1) : req.intParam("currentpage", 1);
    }

    static int pageSize(StandInServer.Request req) {
        return req.param("pageSize") != null ? req.intParam("pageSize", 10) : req.intParam("pagesize", 10);
    }

    /**
     * A page of rows whose envelope also carries total, currentPage and totalPages (the beans read
     * them beside result): the handler answers a marker the server core puts into the envelope.
     */
    static Object paged(StandInServer.Request req, List<Map<String, Object>> all) {
        int size = pageSize(req);
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("total", all.size());
        extra.put("totalCount", all.size());
        extra.put("currentPage", pageNo(req));
        extra.put("totalPages", (all.size() + size - 1) / size);
        return withTotals(page(all, pageNo(req), size), extra);
    }

    static Object withTotals(List<Map<String, Object>> rows, Map<String, Object> extra) {
        return new StandInServer.Paged(rows, extra);
    }

    static Object meetingId(Map<String, Object> mt) {
        return first(mt, "mid", "id");
    }

    static Map<String, Object> meeting(Store st, Object mid) {
        if (mid == null) return null;
        for (Map<String, Object> mt : st.table("meetings")) if (String.valueOf(meetingId(mt)).equals(String.valueOf(mid))) return mt;
        return null;
    }

    static Map<String, Object> ownMeeting(Store st, StandInServer.Request req) {
        Map<String, Object> u = st.requireUser(req);
        Map<String, Object> mt = meeting(st, req.require("mid", "请选择活动"));
        if (mt == null || !sameUser(mt.get("uid"), u.get("uid"))) throw new StandInServer.ApiError("活动不存在");
        return mt;
    }

    static Map<String, Object> ownMeetingOfTicket(Store st, StandInServer.Request req) {
        Map<String, Object> u = st.requireUser(req);
        String tid = req.require("tid", "请选择优惠券适用的门票");
        for (Map<String, Object> mt : st.table("meetings")) {
            if (!sameUser(mt.get("uid"), u.get("uid"))) continue;
            for (Map<String, Object> t : tickets(mt)) if (tid.equals(String.valueOf(first(t, "tid", "id")))) return mt;
        }
        throw new StandInServer.ApiError("门票不存在");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> tickets(Map<String, Object> mt) {
        Object t = mt == null ? null : first(mt, "meetingTickets", "tickets");
        List<Map<String, Object>> out = new ArrayList<>();
        if (t instanceof List) for (Object o : (List<Object>) t) if (o instanceof Map) out.add((Map<String, Object>) o);
        return out;
    }

    static double minPrice(Map<String, Object> mt) {
        double min = -1;
        for (Map<String, Object> t : tickets(mt)) if (min < 0 || num(t.get("price")) < min) min = num(t.get("price"));
        return Math.max(min, 0);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> releaseRow(Store st, Map<String, Object> mt) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("mid", meetingId(mt));
        r.put("name", first(mt, "meetingName", "name"));
        Object pic = first(mt, "pic", "cover");
        if (pic == null && mt.get("covers") instanceof List && !((List<Object>) mt.get("covers")).isEmpty()) pic = ((List<Object>) mt.get("covers")).get(0);
        r.put("pic", pic);
        Object city = mt.get("city");
        if (city == null && mt.get("address") instanceof Map) city = ((Map<String, Object>) mt.get("address")).get("city");
        r.put("city", city);
        long start = (long) num(first(mt, "meetingStartTime", "startTime", "time"));
        long end = (long) num(first(mt, "meetingEndTime", "endTime"));
        long now = System.currentTimeMillis();
        r.put("time", start);
        r.put("startTimeTxt", timeText(start));
        // the list's status (MyReleaseAdapter, the tab fragments): 0 not started, 2 running, 3 ended, from the event's times
        r.put("status", end > 0 && end < now ? 3 : start > now ? 0 : 2);
        r.put("authStatus", mt.get("authStatus") != null ? mt.get("authStatus") : -1);
        r.put("isOpen", mt.get("isOpen") != null ? mt.get("isOpen") : 0);
        double income = 0;
        for (Map<String, Object> o : ToolsHandlers.registrants(st, meetingId(mt))) income += num(o.get("money"));
        r.put("applyCount", ToolsHandlers.registrants(st, meetingId(mt)).size());
        r.put("signCount", ToolsHandlers.signed(st, meetingId(mt), true).size());
        r.put("viewCount", (int) num(mt.get("viewNum")));
        r.put("generalIncome", income);
        r.put("content", first(mt, "introduction", "content"));
        r.put("shareLink", mt.get("shareLink"));
        r.put("shareImgUrl", mt.get("shareImgUrl") != null ? mt.get("shareImgUrl") : "");
        r.put("invoiceFlag", (int) num(mt.get("invoiceFlag")));
        boolean group = false;
        for (Map<String, Object> t : tickets(mt)) if (t.get("groupTickets") != null) group = true;
        r.put("hasGroupTicket", group ? 1 : 0);
        double min = minPrice(mt);
        r.put("moneyTxt", min == 0 ? "免费" : "¥" + min + "起");
        r.put("type", 0);
        return r;
    }

    static void readCoupon(StandInServer.Request req, Map<String, Object> mt, Map<String, Object> c) {
        String tid = req.param("tid");
        if (tid == null || tid.equals("0")) throw new StandInServer.ApiError("请选择适用门票");
        Map<String, Object> ticket = null;
        for (Map<String, Object> t : tickets(mt)) if (String.valueOf(first(t, "tid", "id")).equals(tid)) ticket = t;
        if (ticket == null) throw new StandInServer.ApiError("门票不存在");
        double money = num(req.require("money", "请输入优惠金额"));
        if (money <= 0) throw new StandInServer.ApiError("请输入优惠金额");
        if (money >= num(ticket.get("price"))) throw new StandInServer.ApiError("优惠金额须小于门票价格");
        long start = (long) num(req.require("startTime", "请选择使用期限"));
        long end = (long) num(req.require("endTime", "请选择使用期限"));
        if (end <= start) throw new StandInServer.ApiError("结束时间须晚于开始时间");
        int limit = req.intParam("limitCount", 0);
        if (limit <= 0) throw new StandInServer.ApiError("每人限领张数须大于0");
        int amount = req.intParam("amount", -1);
        if (amount == 0 || amount < -1) throw new StandInServer.ApiError("发放数量须大于0");
        c.put("tid", first(ticket, "tid", "id"));
        c.put("ticketName", first(ticket, "name", "ticketName"));
        c.put("ticketPrice", num(ticket.get("price")));
        c.put("money", money);
        c.put("startTime", start);
        c.put("endTime", end);
        c.put("limitCount", limit);
        c.put("amount", amount);
        c.put("isOpen", req.intParam("isOpen", 0));
        c.put("receivePos", req.intParam("receivePos", 0));
    }

    /** The sponsor an event is published under: its first sponsor's sid, else its sid field. */
    @SuppressWarnings("unchecked")
    static Object sponsorOf(Map<String, Object> mt) {
        Object sp = mt.get("sponsors");
        if (sp instanceof List && !((List<Object>) sp).isEmpty() && ((List<Object>) sp).get(0) instanceof Map)
            return ((Map<String, Object>) ((List<Object>) sp).get(0)).get("sid");
        return mt.get("sid");
    }

    static Map<String, Object> ownCoupon(Store st, StandInServer.Request req) {
        Map<String, Object> u = st.requireUser(req);
        Map<String, Object> c = st.findById("coupons", req.param("couponId"));
        if (c == null || !sameUser(c.get("uid"), u.get("uid"))) throw new StandInServer.ApiError("优惠券不存在");
        return c;
    }

    static Map<String, Object> couponRow(Store st, Map<String, Object> c) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("couponId", c.get("id"));
        r.put("mid", c.get("mid"));
        Map<String, Object> mt = meeting(st, c.get("mid"));
        r.put("name", mt == null ? "" : first(mt, "meetingName", "name"));
        r.put("meetingName", r.get("name"));
        for (String k : new String[]{"tid", "ticketName", "ticketPrice", "money", "startTime", "endTime"}) r.put(k, c.get(k));
        r.put("remainCount", remainCount(c));
        return r;
    }

    static int remainCount(Map<String, Object> c) {
        int amount = (int) num(c.get("amount"));
        if (amount == -1) return -1;
        return Math.max(0, amount - (int) num(c.get("sendCount")) - (int) num(c.get("receivedCount")));
    }

    static int held(Store st, Map<String, Object> c, Object uid) {
        int n = 0;
        for (Map<String, Object> uc : st.table("userCoupons")) if (sameUser(uc.get("uid"), uid) && String.valueOf(uc.get("couponId")).equals(String.valueOf(c.get("id")))) n++;
        return n;
    }

    static void giveCoupon(Store st, Map<String, Object> c, Object uid) {
        Map<String, Object> uc = new LinkedHashMap<>();
        uc.put("uid", uid);
        uc.put("couponId", c.get("id"));
        uc.put("used", 0);
        st.insert("userCoupons", uc);
    }

    /** Coupons open for receiving on an event page (pos bit 1) or a sponsor page (pos bit 2). */
    static Object receivable(Store st, StandInServer.Request req, String key, String value, int pos) {
        Map<String, Object> u = st.userOf(req.token != null ? req.token : req.param("token"));
        long now = System.currentTimeMillis();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : st.table("coupons")) {
            if (!String.valueOf(c.get(key)).equals(value) || num(c.get("isOpen")) != 1 || num(c.get("isEnable")) == 1) continue;
            if ((((int) num(c.get("receivePos"))) & pos) == 0 || num(c.get("endTime")) < now) continue;
            Map<String, Object> r = couponRow(st, c);
            r.put("limitCount", c.get("limitCount"));
            r.put("holdCount", u == null ? 0 : held(st, c, u.get("uid")));
            out.add(r);
        }
        return out;
    }

    /** The organiser's income: the paid orders with money of the events the user publishes. */
    static List<Map<String, Object>> incomeOrders(Store st, Object uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> mt : st.table("meetings")) {
            if (!sameUser(mt.get("uid"), uid)) continue;
            for (Map<String, Object> o : ToolsHandlers.registrants(st, meetingId(mt))) if (num(o.get("money")) > 0) out.add(o);
        }
        return out;
    }

    /**
     * The wallet: the income less the withdrawals; withdrawable is only the income of events that have ended (the wallet
     * screen's "尚未结束活动的费用，需等待活动结束后即可提现").
     */
    static double walletMoney(Store st, Map<String, Object> u, boolean withdrawable) {
        double sum = 0;
        for (Map<String, Object> o : incomeOrders(st, u.get("uid"))) {
            if (!withdrawable || num(meeting(st, o.get("mid")).get("meetingEndTime")) < System.currentTimeMillis()) sum += num(o.get("money"));
        }
        for (Map<String, Object> w : st.table("withdraws")) if (sameUser(w.get("uid"), u.get("uid"))) sum -= num(w.get("money"));
        return sum;
    }

    /** The income records (direction 2): one a paid order; ordertype 1 a group-buy's, else 0; paymethd as the order was paid, else -1. */
    static List<Map<String, Object>> incomeRecords(Store st, Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : incomeOrders(st, u.get("uid"))) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("uid", u.get("uid"));
            r.put("direction", 2);
            r.put("orderno", o.get("orderno"));
            r.put("ordermoney", num(o.get("money")));
            r.put("ordertime", (long) num(o.get("createTime")));
            r.put("ordertype", o.get("groupNo") == null ? 0 : 1);
            r.put("paymethd", o.get("paymethd") == null ? -1 : o.get("paymethd"));
            out.add(r);
        }
        return out;
    }

    static Map<String, Object> invoiceOf(Store st, Map<String, Object> order) {
        for (Map<String, Object> inv : st.table("invoiceRequests")) if (String.valueOf(inv.get("orderId")).equals(String.valueOf(order.get("id")))) return inv;
        return null;
    }

    static Map<String, Object> step(String txt, String desc, int active) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("statusTxt", txt);
        m.put("statusDesc", desc);
        m.put("isActive", active);
        return m;
    }
}
