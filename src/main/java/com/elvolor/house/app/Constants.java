package com.elvolor.house.app;

public class Constants {

    /**
     * app_config int key: version code of the last first-run guide shown (see SplashActivity).
     */
    public static final String LAST_VERSION_CODE = "last_version_code";

    /**
     * WeChat app id, the same placeholder as Constants_api.APP_ID.
     */
    public static final String APP_ID = Constants_api.APP_ID;

    /**
     * SMS code of the last code request, set from the server's reply and compared with the code
     * the user types.
     */
    public static String CODE = "";
}
