/* Stand-in for the app's backend (test-scoped): app versions for the update check. */
package com.elvolor.house.server;

import java.util.Map;

public class SystemArea {

    static void register(StubServer server) {
        server.route("checksystemupdate", SystemArea::checkSystemUpdate);
    }

    /**
     * GET /checksystemupdate?version&app_type -> {errorCode, message, version, needUpdate, ...}: the
     * app sends its versionCode; version is the newest versionCode (versionid) of that app type,
     * needUpdate whether it is above the one sent, versionName and updatedesc its name and notes.
     */
    static Object checkSystemUpdate(Req req) {
        Store.AppVersion newest = null;
        for (Store.AppVersion version : req.store.versions) {
            if (!version.appType.equals(req.param("app_type"))) continue;
            if (newest == null || number(version.versionid) > number(newest.versionid)) newest = version;
        }
        if (newest == null) return Reply.code(1, "暂无版本信息");
        Map<String, Object> reply = Reply.ok();
        reply.put("version", newest.versionid);
        reply.put("needUpdate", number(newest.versionid) > number(req.param("version")));
        reply.put("versionName", newest.version);
        reply.put("updatedesc", newest.updatedesc);
        return reply;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
