/*
 * Declares app-wide static values with no methods: two ordered name lists, two web addresses, a
 * developer account string, an empty string, two counts and a save-folder path.
 */
package com.jaldatra.footballjersey.utility;

public class AppConstants {

    /**
     * Holds 59 names, shirt1 through shirt59 in order, so index i holds the name ending in i + 1
     * and the last valid index is 58.
     */
    public static String[] SHIRTS = {"shirt1", "shirt2", "shirt3", "shirt4", "shirt5", "shirt6", "shirt7", "shirt8", "shirt9", "shirt10",
            "shirt11", "shirt12", "shirt13", "shirt14", "shirt15", "shirt16", "shirt17", "shirt18", "shirt19", "shirt20",
            "shirt21", "shirt22", "shirt23", "shirt24", "shirt25", "shirt26", "shirt27", "shirt28", "shirt29", "shirt30",
            "shirt31", "shirt32", "shirt33", "shirt34", "shirt35", "shirt36", "shirt37", "shirt38", "shirt39", "shirt40",
            "shirt41", "shirt42", "shirt43", "shirt44", "shirt45", "shirt46", "shirt47", "shirt48", "shirt49", "shirt50",
            "shirt51", "shirt52", "shirt53", "shirt54", "shirt55", "shirt56", "shirt57", "shirt58", "shirt59"};

    /**
     * Holds 60 names, imgs311 through imgs370 in order, so index i holds the name ending in 311 +
     * i; index 0 is imgs311 and index 59 is imgs370.
     */
    public static final String[] PATTERNS = {"imgs311", "imgs312", "imgs313", "imgs314", "imgs315", "imgs316", "imgs317", "imgs318", "imgs319", "imgs320",
            "imgs321", "imgs322", "imgs323", "imgs324", "imgs325", "imgs326", "imgs327", "imgs328", "imgs329", "imgs330",
            "imgs331", "imgs332", "imgs333", "imgs334", "imgs335", "imgs336", "imgs337", "imgs338", "imgs339", "imgs340",
            "imgs341", "imgs342", "imgs343", "imgs344", "imgs345", "imgs346", "imgs347", "imgs348", "imgs349", "imgs350",
            "imgs351", "imgs352", "imgs353", "imgs354", "imgs355", "imgs356", "imgs357", "imgs358", "imgs359", "imgs360",
            "imgs361", "imgs362", "imgs363", "imgs364", "imgs365", "imgs366", "imgs367", "imgs368", "imgs369", "imgs370"};

    /**
     * Ends with a slash, so a relative name can follow it directly.
     */
    public static final String WEB_PREFIX = "http://jerseyapp.example/football_jersey/";
    public static final String PRIVACY = "https://privacy.example/privacy-policy.html";


    public static final String DEV_ACCOUNT = "Sample+Developer";
    public static final String LOGO_AD = "";

    public static final int NATIVE_COUNT = 7;
    public static final int FREE_ITEMS = 20;
    /**
     * Begins with a slash and contains spaces, so it is a relative folder segment rather than a
     * single bare name.
     */
    public static final String LOGO_SAVE_FOLDER = "/Football Jersey Design";
}
