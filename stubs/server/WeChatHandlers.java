/*
 * Stand-in for WeChat's OAuth web API (api.weixin.qq.com, where Url.WX_API_URL points), a sign-in service that cannot
 * be had here; it is served by the stand-in server but is not part of the app's backend. The auth code the WeChat app
 * hands back (the runner's "wechat auth <code>") is traded for an access token of the WeChat user that code stands
 * for: openid "o" + code and unionid "u" + code, so the same code is the same user. sns/userinfo gives that user's
 * profile. Answers are WeChat's plain JSON, not the app's envelope; a bad code or token gets {errcode, errmsg}.
 */
package server;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class WeChatHandlers {
    private WeChatHandlers() {}

    static void register(StandInServer s) {
        Store st = s.store;
        // {appId, secret, code, grant_type}: the access token for an auth code
        s.on("GET", "sns/oauth2/access_token", req -> {
            String code = req.param("code");
            if (code == null || code.trim().isEmpty()) return error(40029, "invalid code");
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            token.put("expires_in", 7200);
            token.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
            token.put("openid", "o" + code.trim());
            token.put("scope", "snsapi_userinfo");
            token.put("unionid", "u" + code.trim());
            st.insert("wxTokens", new LinkedHashMap<>(token));
            return json(token);
        });
        // {access_token, openid}: the profile of the user the token was given for
        s.on("GET", "sns/userinfo", req -> {
            for (Map<String, Object> t : st.table("wxTokens")) {
                if (!t.get("access_token").equals(req.param("access_token")) || !t.get("openid").equals(req.param("openid"))) continue;
                String code = ((String) t.get("openid")).substring(1);
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("openid", t.get("openid"));
                user.put("nickname", "微信用户" + code);
                user.put("sex", Math.floorMod(code.hashCode(), 2) + 1);
                user.put("province", "");
                user.put("city", "");
                user.put("country", "");
                user.put("headimgurl", "");
                user.put("privilege", new ArrayList<>());
                user.put("unionid", t.get("unionid"));
                return json(user);
            }
            return error(40001, "invalid credential, access_token is invalid or not latest");
        });
    }

    private static byte[] error(int code, String msg) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("errcode", code);
        e.put("errmsg", msg);
        return json(e);
    }

    private static byte[] json(Map<String, Object> answer) {
        return JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
    }
}
