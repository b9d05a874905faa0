package com.elvolor.house.app;

/**
 * URLs of the push-client requests sent through AsyncHttpClient.
 */
public class AppVersionRequest {

    /**
     * Reports the push client id: Constants_api.PUSH_APP with cid and type, e.g. type "1" for
     * Android.
     */
    public static String postCid(String cid, String type) {
        return Constants_api.PUSH_APP + "&cid=" + cid + "&type=" + type;
    }
}
