/* Stand-in for the AMap map SDK, whose renderer needs native libraries that don't load here: see README. */
package com.amap.api.maps;

import android.content.Context;

/**
 * Keeps the privacy answers that the real SDK asks for before a map is made.
 */
public class MapsInitializer {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
