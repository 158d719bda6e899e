/*
 * Part of the stand-in backend (see StandInServer): the endpoints of start, update check, push, upload, face.
 * Update check: the table "appVersions" holds the published versions, which the backend's admin (the runner's set-up)
 * puts there, one row a version: {versionCode (int), versionName (shown), title (what it brings), force (boolean),
 * apk (byte[], the package file)}; the newest version's apk is served at root()/apk/app-release.apk, the address the
 * app downloads from (Url.APK_URL). The version history lists the table "versions". Uploads are kept in
 * "uploads" and served back under root()/files/upload/{id}. Face pictures are kept in "faces", but no face service
 * checks them.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

final class StartHandlers {
    private StartHandlers() {}

    static void register(StandInServer s) {
        // {curVersion, type}: is a newer version published; must it be installed (some newer one is forced)?
        s.on("POST", "check/app/info", req -> {
            int current = req.intParam("curVersion", -1);
            if (current < 0) throw new StandInServer.ApiError("缺少当前版本号");
            Map<String, Object> newest = null;
            boolean force = false;
            for (Map<String, Object> v : s.store.table("appVersions")) {
                int code = (Integer) v.get("versionCode");
                if (code <= current) continue;
                force |= Boolean.TRUE.equals(v.get("force"));
                if (newest == null || code > (Integer) newest.get("versionCode")) newest = v;
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("isUpdate", newest != null);
            result.put("isForceDownload", force);
            result.put("versionCode", newest == null ? null : newest.get("versionName"));
            result.put("title", newest == null ? null : newest.get("title"));
            return result;
        });

        s.on("GET", "apk/app-release.apk", req -> {
            Map<String, Object> newest = null;
            for (Map<String, Object> v : s.store.table("appVersions")) {
                if (newest == null || (Integer) v.get("versionCode") > (Integer) newest.get("versionCode")) newest = v;
            }
            if (newest == null || newest.get("apk") == null) throw new StandInServer.ApiError("没有可下载的版本", 404);
            return newest.get("apk");
        });

        // multipart with one file part: stored, answered with the address it is served at
        s.on("POST", "upload/image/{type}", req -> {
            byte[] file = firstPart(req.raw);
            if (file == null || file.length == 0) throw new StandInServer.ApiError("没有收到图片");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", req.pathParams.get("type"));
            row.put("bytes", file);
            Map<String, Object> stored = s.store.insert("uploads", row);
            return s.root() + "files/upload/" + stored.get("id");
        });

        s.on("GET", "files/upload/{id}", req -> {
            Map<String, Object> row = s.store.findById("uploads", req.pathParams.get("id"));
            if (row == null) throw new StandInServer.ApiError("没有这张图片", 404);
            return row.get("bytes");
        });

        // {myticketId, faceMsg (base64 picture), type}: kept, but with no face service it is never confirmed
        s.on("POST", "face/save", req -> {
            String ticket = req.require("myticketId", "缺少门票");
            String face = req.require("faceMsg", "没有人脸照片，请重新采集");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("myticketId", ticket);
            row.put("faceMsg", face);
            row.put("confirmed", false);
            s.store.insert("faces", row);
            throw new StandInServer.ApiError("人脸核验服务不可用，未通过核验");
        });
    }

    /** The content of the first part of a multipart/form-data body (null when the body is none). */
    static byte[] firstPart(byte[] raw) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("--")) return null;
        String boundary = text.substring(0, text.indexOf("\r\n"));
        int start = text.indexOf("\r\n\r\n");
        if (start < 0) return null;
        start += 4;
        int end = text.indexOf("\r\n" + boundary, start);
        if (end < 0) return null;
        return Arrays.copyOfRange(raw, start, end);
    }
}
