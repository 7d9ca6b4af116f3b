/*
 * Gathers app-wide configuration as public static fields: the JSON data sources, the ad network
 * choice and placement IDs, counters and a redirect link. Every field is static and most are
 * non-final, so any code can reassign them and all readers see the same value.
 */
package com.dormeno.trj11.lagutoraja.config;

public class Settings {

    /**
     * Only these two fields are final; every other field here can be reassigned.
     */
    public static final String JSON_FROM_GDRIVE = "0";
    public static final String JSON_FROM_URL = "https://data.example/app/data2.json";

    /**
     * Flags are kept as strings, so callers must compare them by string value.
     */
    public static String ON_OFF_ADS = "1";
    public static String SELECT_ADS = "APPLOVIN";
    public static String STATUS_APP = "0";

    /**
     * Plain ints with no bounds check, shared by every caller.
     */
    public static int INTERVAL = 2;
    public static int COUNTER = 0;


    //UNITY
    public static String unityGameID = "YOUR_UNITY_GAME_ID";
    public static String Unity_INTER = "video";
    public static String Unity_BANNER = "bannerid";
    public static boolean TESTMODE_UNITY_ADS = true;


    //FACEBOOK
    public static String FAN_INTER = "YOUR_PLACEMENT_ID"; //Sample : "YOUR_PLACEMENT_ID"
    public static String FAN_BANNER = "YOUR_PLACEMENT_ID"; //Sample : "YOUR_PLACEMENT_ID"
    public static boolean TESTMODE_FAN = false;

    //ADMOB
    public static String ADMOB_INTER = "ca-app-pub-3940256099942544/1033173712"; //Sample : "ca-app-pub-3940256099942544/1033173712"
    public static String ADMOB_BANNER = "ca-app-pub-3940256099942544/6300978111"; //Sample : "ca-app-pub-3940256099942544/6300978111"
    public static String ADMOB_OPENADS = "ca-app-pub-3940256099942544/1033173712"; //Sample : "ca-app-pub-3940256099942544/1033173712"

    //APPLOVIN
    public static String APPLOVIN_INTER = "YOUR_APPLOVIN_INTER_ID";
    public static String APPLOVIN_BANNER = "YOUR_APPLOVIN_BANNER_ID";

    //STARTAPP
    public static String STARAPPID = "123456789";

    public static String LINK_REDIRECT = "https://play.google.com/store/apps/details?id=com.example.app&hl=en";

    public static String VISIBLE_DOWNLOAD_BUTTON = "1";
    public static String SELECT_SERVER_JSON = "1";

    public static String ON_OFF_DATA ="0";
}
