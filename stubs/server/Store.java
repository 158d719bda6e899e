/*
 * Part of the stand-in backend (see StandInServer): the in-memory state. Users are keyed by phone;
 * a log-in hands out a token that later calls carry in the "token" header or body field. Each part
 * keeps its own records in tables(name): lists of maps with an auto id.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class Store {
    /** phone -> user record (uid, phone, password, nickname, avatar, regtime (ms), ...). */
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    /** token -> phone. */
    public final Map<String, String> sessions = new LinkedHashMap<>();
    /** phone -> the last SMS code sent to it. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private static final Random RANDOM = new Random();
    private int nextId = 1;

    public int nextId() { return nextId++; }

    /** A ticket's sign-in code, given when the order is made: six digits its holder reads off the ticket. */
    public static String signCode() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a record with a fresh "id" and returns it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        row.put("id", nextId());
        table(table).add(row);
        return row;
    }

    public Map<String, Object> findById(String table, Object id) {
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get("id")).equals(String.valueOf(id))) return row;
        }
        return null;
    }

    /** Creates the user if new, and returns a fresh token for it. */
    public String login(String phone) {
        Map<String, Object> user = users.get(phone);
        if (user == null) {
            user = new LinkedHashMap<>();
            user.put("uid", nextId());
            user.put("phone", phone);
            user.put("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            user.put("avatar", "");
            user.put("regtime", System.currentTimeMillis());
            users.put(phone, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, phone);
        return token;
    }

    /** The user of a token, or null when the token is unknown. */
    public Map<String, Object> userOf(String token) {
        String phone = token == null ? null : sessions.get(token);
        return phone == null ? null : users.get(phone);
    }

    /** The user of a request, or an ApiError "请先登录" (errorCode 401) when it carries no valid token. */
    public Map<String, Object> requireUser(StandInServer.Request req) {
        String token = req.token != null ? req.token : req.param("token");
        Map<String, Object> user = userOf(token);
        if (user == null) throw new StandInServer.ApiError("请先登录", 401);
        return user;
    }
}
