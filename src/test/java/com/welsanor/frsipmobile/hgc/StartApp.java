/*
 * Seeds the app's settings and chat store, starts a local alarm server, then follows the chain of
 * started activities from the launcher to the last one. On that last screen it clicks each main
 * tab in turn and waits until the tab has content. show() lays out and renders the window to a
 * PNG, and print() walks the view tree for visible text.
 */
package com.welsanor.frsipmobile.hgc;

import static com.welsanor.frsipmobile.hgc.TestSupport.setSetting;
import static com.welsanor.frsipmobile.hgc.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsanor.frsipMobile.hgc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import alarmserver.AlarmServer;
import unnamed.MainTab;
import unnamed.UserPreferences;

/**
 * Starts the app as its host does, under Robolectric: the manifest's launcher activity with the
 * manifest's application, then each activity it starts and each tab of the main screen. Prints
 * what each screen shows and saves a picture of each in target/screens. An example, not a test:
 * `mvn -B test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The server lives only for this try block, so every screen that fetches alarms must load
        // inside it; its URL goes into the settings the app reads.
        try (AlarmServer server = AlarmServer.start(Paths.get("stubs/alarm-server/alarms.tsv"), 0)) {
            setSetting(app, UserPreferences.ALARM_SERVER_URL, server.url());
            setSetting(app, UserPreferences.USER_ID, "1001");
            setSetting(app, UserPreferences.DOMAIN, "example.org");
            // Seeding the chat store gives the chats tab rows to wait for.
            ConversationListTest.insert(app, "alice", false, "Alice Martin", true);
            ConversationListTest.insert(app, "night-shift", true, "Night shift", true);
            ConversationListTest.insert(app, "ward-3", true, "Ward 3", false);

            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = null;
            // The loop stops when an activity starts nothing more: the splash opens sign-in, and
            // sign-in opens the main activity, which is left in activity.
            while (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                show(activity, activity.getClass().getSimpleName());
                next = shadowOf(activity).getNextStartedActivity();
            }
            ViewGroup tabs = activity.findViewById(R.id.tabBar);
            for (MainTab tab : MainTab.values()) {
                // The tab's ordinal is used as a child index, so the tab bar's children must be in
                // MainTab order.
                tabs.getChildAt(tab.ordinal()).performClick();
                // activity is reassigned in the loop and so is not effectively final; the lambda
                // needs this final copy.
                Activity main = activity;
                waitFor(() -> {
                    ListView list = main.findViewById(R.id.alarmHistoryList);
                    RecyclerView chats = main.findViewById(R.id.chatsList);
                    // The home tab has no list and is done at once; other tabs wait until the
                    // alarm list or chat list shows rows.
                    return tab == MainTab.HOME || (list != null && list.getCount() > 0) || (chats != null && chats.getChildCount() > 0);
                });
                show(activity, activity.getClass().getSimpleName() + "-" + tab.name().toLowerCase());
            }
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measuring at the current size and laying out again makes the picture show views changed
        // since the last layout pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        System.out.println("== " + name);
        print(root);
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped with all its children, so text of inactive screens is
        // not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
