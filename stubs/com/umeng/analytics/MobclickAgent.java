// Stands in for com.umeng.analytics.MobclickAgent, the Umeng analytics service. Nothing is
// recorded or sent; the calls only exist so the app's session hooks keep their place.
package com.umeng.analytics;

import android.content.Context;

/**
 * Unlike Umeng's real SDK, which times sessions from these calls and reports them.
 */
public final class MobclickAgent {
    private MobclickAgent() {}

    /** Session/page start (every activity's onResume). Does nothing. */
    public static void onResume(Context context) {}

    /** Session/page end (every activity's onPause). Does nothing. */
    public static void onPause(Context context) {}

    /** Fetching Umeng's online parameters (the splash screen). Does nothing; the app reads none. */
    public static void updateOnlineConfig(Context context) {}
}
