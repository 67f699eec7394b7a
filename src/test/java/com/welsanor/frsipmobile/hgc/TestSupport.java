package com.welsanor.frsipmobile.hgc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.LinearLayout;

import com.welsanor.frsipMobile.hgc.R;
import com.welsanor.frsipmobile.hgc.activities.MainActivity;

import java.util.function.BooleanSupplier;

import unnamed.MainTab;
import unnamed.UserPreferences;

/** Waits, settings and tab clicks shared by the tests. */
public final class TestSupport {

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(10);
        }
    }

    /** Clicks the tab's button, as a user switches screens. */
    public static void clickTab(MainActivity main, MainTab tab) {
        ((LinearLayout) main.findViewById(R.id.tabBar)).getChildAt(tab.ordinal()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void setSetting(Context context, String key, String value) {
        UserPreferences.getInstance(context).preferences.edit().putString(key, value).commit();
    }
}
