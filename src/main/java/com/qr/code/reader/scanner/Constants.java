/*
 * Holds the Flurry session key and two AdMob ad unit IDs. The result screen reads the key and the
 * interstitial ID.
 */
package com.qr.code.reader.scanner;

public class Constants {

    /**
     * Flurry appkey
     */
    public static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";

    /**
     * Admob ID
     */
    public static final String AD_UNIT_ID_BANNER="ca-app-pub-0000000000000000/0000000000";
    public static final String AD_UNIT_ID_INTERSTITIAL="ca-app-pub-0000000000000000/1111111111";
}
