/*
 * Robolectric tests of the main activity's alarm history tab, run against an AlarmServer stub that
 * serves alarms from a tab-separated file. Each test copies the stub data to a temporary file,
 * starts the server on it, and points the app's alarm-server setting at the server's URL. It then
 * opens the history tab as one of the file's users under a fresh id. The tests cover paging on
 * scroll, the missed-alarm filter, pull-to-refresh, reloads on the alarm broadcast, a failed
 * request and the detail pane. New alarms are made by appending rows to the file.
 */
package com.welsanor.frsipmobile.hgc;

import static com.welsanor.frsipmobile.hgc.TestSupport.clickTab;
import static com.welsanor.frsipmobile.hgc.TestSupport.setSetting;
import static com.welsanor.frsipmobile.hgc.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welsanor.frsipMobile.hgc.R;
import com.welsanor.frsipmobile.hgc.activities.MainActivity;
import com.welsanor.frsipmobile.hgc.history.alarm.AlarmHistoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.UUID;

import alarmserver.AlarmServer;
import unnamed.AlarmHistory;
import unnamed.AlarmHistoryCache;
import unnamed.AlarmHistoryDetailFragment;
import unnamed.MainTab;
import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class AlarmHistoryTest {
    private Path data;
    private AlarmServer server;
    private MainActivity main;
    private String userId;

    @Before
    public void setUp() throws Exception {
        data = Files.createTempFile("alarms", ".tsv");
        // The stub file is copied, so rows appended by tests never change the checked-in data.
        Files.copy(Paths.get("stubs/alarm-server/alarms.tsv"), data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        server = AlarmServer.start(data, 0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set before any tab is opened, so the history screen's first requests already go to this
        // server.
        setSetting(main, UserPreferences.ALARM_SERVER_URL, server.url());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        Files.deleteIfExists(data);
    }

    /** Opens the history tab as a user whose alarms are those of the data file's user, under a fresh id. */
    private AlarmHistoryFragment open(String dataUser) throws Exception {
        // A random suffix makes each test's user unique, such as 1001-<uuid>. Cache keys, which
        // are the id plus the filter flag, then differ from those of other tests.
        userId = dataUser + "-" + UUID.randomUUID();
        List<String> lines = Files.readAllLines(data);
        // Only rows that begin with the user and a tab are renamed, so user 1001 does not also
        // rename rows of a user 10010.
        lines.replaceAll(line -> line.startsWith(dataUser + "\t") ? userId + line.substring(dataUser.length()) : line);
        Files.write(data, lines);
        // The id is saved before the tab opens, so the first load asks for this user's alarms.
        setSetting(main, UserPreferences.USER_ID, userId);
        return showHistory();
    }

    private AlarmHistoryFragment showHistory() throws Exception {
        clickTab(main, MainTab.HISTORY);
        AlarmHistoryFragment fragment = (AlarmHistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The screen loads twice as it opens (at its start and at the spinner's first selection): let both answers arrive.
        Thread.sleep(1000);
        // Waits until the second load has also finished and the spinner has stopped.
        waitFor(() -> !fragment.swipeRefresh.isRefreshing());
        return fragment;
    }

    private static int rows(AlarmHistoryFragment fragment) {
        ListAdapter adapter = fragment.listView.getAdapter();
        // A list with no adapter yet counts as zero rows.
        return adapter == null ? 0 : adapter.getCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void addAlarm(String id, String description) throws Exception {
        // Appends one tab-separated row for the current user with the given id and description.
        // The other columns are fixed, and the row ends with a newline so later appends start on a
        // fresh line.
        Files.write(data, (userId + "\t" + id + "\t2026-12-31 23:59\tA999\tFire\tOP9\tCFG9\t" + description + "\t0\n")
                .getBytes(StandardCharsets.UTF_8), java.nio.file.StandardOpenOption.APPEND);
    }

    @Test
    public void historyTabShowsTheFirstPageOfTheUsersAlarms() throws Exception {
        AlarmHistoryFragment fragment = open("1001");
        // The first page holds 10 rows.
        waitFor(() -> rows(fragment) == 10 && !fragment.swipeRefresh.isRefreshing());
        View row = fragment.listView.getAdapter().getView(0, null, fragment.listView);
        assertEquals("2026-12-01 08:00", text(row, R.id.tvAlarmTime));
        assertEquals("Fire alarm in room 100", text(row, R.id.tvAlarmDescription));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvAlarmMissed).getVisibility());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        // User 1001 has 25 alarms, so pages of 10 give 3 for the unfiltered key userId + false.
        assertEquals(3, AlarmHistoryCache.getInstance().getTotalSplits(userId + false));
    }

    @Test
    public void userWithoutAlarmsSeesTheEmptyTextOfTheFilter() throws Exception {
        AlarmHistoryFragment fragment = open("nobody");
        // The empty view appears once a user with no rows has loaded.
        waitFor(() -> fragment.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.no_alarm_history), fragment.emptyView.getText().toString());

        ((Spinner) fragment.requireView().findViewById(R.id.spinHistoryTypes)).setSelection(1);
        // Runs the spinner's selection callback, which is queued on the main looper, so the missed
        // filter's empty text is set.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.no_missed_alarm_history), fragment.emptyView.getText().toString());
    }

    @Test
    public void missedFilterReloadsWithMissedAlarmsOnlyUnderItsOwnCacheEntry() throws Exception {
        AlarmHistoryFragment fragment = open("1001");
        waitFor(() -> rows(fragment) == 10);
        ((Spinner) fragment.requireView().findViewById(R.id.spinHistoryTypes)).setSelection(1);
        // The missed filter returns 9 rows, and the loop checks that each one is flagged missed.
        waitFor(() -> rows(fragment) == 9 && !fragment.swipeRefresh.isRefreshing());
        for (int i = 0; i < 9; i++) {
            assertTrue(((AlarmHistory) fragment.listView.getAdapter().getItem(i)).isMissed());
        }
        // Each filter is cached under its own key: userId + false keeps the 10 unfiltered rows and
        // userId + true keeps the 9 missed ones.
        assertEquals(10, AlarmHistoryCache.getInstance().getSplitList(userId + false).size());
        assertEquals(9, AlarmHistoryCache.getInstance().getSplitList(userId + true).size());
    }

    @Test
    public void scrollingLoadsNextPagesUntilTheCountIsReached() throws Exception {
        AlarmHistoryFragment fragment = open("1001");
        waitFor(() -> rows(fragment) == 10 && !fragment.swipeRefresh.isRefreshing());
        // Seven rows fit on the screen, so the list's end is in view when row 3 is the first one shown.
        fragment.onScrolled(AbsListView.OnScrollListener.SCROLL_STATE_IDLE, 3, 7, 10);
        // The first shown row is 3 and 7 rows are visible, so 3 + 7 = 10 equals the row count. The
        // end is in view, and page 2 is fetched.
        waitFor(() -> rows(fragment) == 20 && !fragment.swipeRefresh.isRefreshing());
        // Row index 10 is the first alarm of page 2, whose id is 11.
        assertEquals("11", ((AlarmHistory) fragment.listView.getAdapter().getItem(10)).getId());
        // Stopped halfway down: nothing is fetched.
        fragment.onScrolled(AbsListView.OnScrollListener.SCROLL_STATE_IDLE, 7, 7, 20);
        // First row 7 plus 7 visible rows is 14, which is less than 20, so no fetch starts.
        assertFalse(fragment.swipeRefresh.isRefreshing());
        // First row 13 plus 7 visible rows is 20 and reaches the end; page 3 adds only 5 rows,
        // bringing the total to 25.
        fragment.onScrolled(AbsListView.OnScrollListener.SCROLL_STATE_IDLE, 13, 7, 20);
        waitFor(() -> rows(fragment) == 25 && !fragment.swipeRefresh.isRefreshing());
        assertEquals(3, AlarmHistoryCache.getInstance().getLastFetchedPage(userId + false));

        // The server now holds an extra row that scrolling must not fetch.
        addAlarm("900", "Late alarm");
        // First row 18 plus 7 visible rows is 25, so the end is in view. All 3 pages are loaded,
        // however, so nothing is requested and the list stays at 25.
        fragment.onScrolled(AbsListView.OnScrollListener.SCROLL_STATE_IDLE, 18, 7, 25);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.swipeRefresh.isRefreshing());
        assertEquals(25, rows(fragment));
        // Still scrolling: nothing is fetched.
        fragment.onScrolled(AbsListView.OnScrollListener.SCROLL_STATE_FLING, 3, 7, 10);
        // A fling, even with the end in view, starts no fetch.
        assertFalse(fragment.swipeRefresh.isRefreshing());
    }

    @Test
    public void pullToRefreshRefetchesTheLoadedPagesAndShowsNewRows() throws Exception {
        AlarmHistoryFragment fragment = open("1002");
        // User 1002 has 3 alarms, which fit on one page.
        waitFor(() -> rows(fragment) == 3 && !fragment.swipeRefresh.isRefreshing());
        addAlarm("901", "New alarm");
        // The layout keeps its refresh listener in the private field mListener; calling that
        // listener acts as a pull.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(fragment.swipeRefresh, "mListener");
        pull.onRefresh();
        // The refresh fetches the loaded pages again, so the appended alarm shows up as a fourth
        // row.
        waitFor(() -> rows(fragment) == 4 && !fragment.swipeRefresh.isRefreshing());
        View row = fragment.listView.getAdapter().getView(3, null, fragment.listView);
        assertEquals("New alarm", text(row, R.id.tvAlarmDescription));
    }

    @Test
    public void alarmBroadcastReloadsOnlyWhileShownAndAFailedRequestKeepsTheOldRows() throws Exception {
        AlarmHistoryFragment fragment = open("1002");
        waitFor(() -> rows(fragment) == 3 && !fragment.swipeRefresh.isRefreshing());
        addAlarm("902", "Acknowledged");
        // This broadcast action makes the history screen reload while it is shown.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("X-frSIP-BMS-Alarm"));
        waitFor(() -> rows(fragment) == 4 && !fragment.swipeRefresh.isRefreshing());

        // With the chats tab shown, the same broadcast has to leave the history alone.
        clickTab(main, MainTab.CHATS);
        addAlarm("903", "While away");
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("X-frSIP-BMS-Alarm"));
        // Gives a reload, if one were wrongly started, time to reach the server before the cache
        // is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The cache still holds 4 rows, so no reload ran while the tab was hidden.
        assertEquals(4, AlarmHistoryCache.getInstance().getSplitList(userId + false).size());

        // Opening the tab again loads again, and the row added while away appears as the fifth.
        AlarmHistoryFragment shown = showHistory();
        waitFor(() -> rows(shown) == 5);
        // Once the server is closed, the next refresh request fails.
        server.close();
        shown.refreshHistory(false);
        waitFor(() -> !shown.swipeRefresh.isRefreshing());
        // After the failure, the 5 earlier rows remain and the list stays visible.
        assertEquals(5, rows(shown));
        assertEquals(View.VISIBLE, shown.listView.getVisibility());
    }

    @Test
    public void tappingRowsShowsAndRebindsTheDetailPane() throws Exception {
        AlarmHistoryFragment fragment = open("1001");
        waitFor(() -> rows(fragment) == 10 && !fragment.swipeRefresh.isRefreshing());
        // Taps row 1, the second alarm of user 1001.
        fragment.listView.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        AlarmHistoryDetailFragment detail =
                (AlarmHistoryDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer2);
        View pane = detail.requireView();
        assertEquals("2026-12-02 09:07", text(pane, R.id.tvAlarmHistoryTime));
        assertEquals("A101", text(pane, R.id.tvAlarmHistoryAlertCode));
        assertEquals("Door", text(pane, R.id.tvAlarmHistoryCategory));
        assertEquals("OP01", text(pane, R.id.tvAlarmHistoryOperationCode));
        assertEquals("Door alarm in room 101", text(pane, R.id.tvAlarmHistoryDescription));
        assertEquals(View.GONE, pane.findViewById(R.id.tvAlarmHistoryIsMissed).getVisibility());
        ActionBar bar = main.getSupportActionBar();
        // Opening the detail pane turns on the action bar's up arrow.
        assertNotEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        fragment.listView.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        // A second tap reuses the same detail fragment instead of adding a new one.
        assertSame(detail, main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer2));
        // The view captured before the second tap now shows row 3's values, so the pane is rebound
        // in place.
        assertEquals("A103", text(pane, R.id.tvAlarmHistoryAlertCode));
        assertEquals(View.VISIBLE, pane.findViewById(R.id.tvAlarmHistoryIsMissed).getVisibility());
    }
}
