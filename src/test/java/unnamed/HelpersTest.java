package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwnerKt;

import com.welsanor.frsipMobile.hgc.R;
import com.welsanor.frsipmobile.hgc.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.stringprep.XmppStringprepException;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void charsMatchFoldsCaseOnlyWhenAsked() {
        assertTrue(CharUtils.charsMatch('a', 'a', false));
        assertFalse(CharUtils.charsMatch('a', 'A', false));
        assertTrue(CharUtils.charsMatch('a', 'A', true));
        assertTrue(CharUtils.charsMatch('\u00e9', '\u00c9', true));
        assertFalse(CharUtils.charsMatch('a', 'b', true));
        assertEquals("x", CharUtils.charToString('x'));
    }

    @Test
    public void piecewiseInterpolatorIsLinearBetweenItsValuesAndClamped() {
        PiecewiseInterpolator interpolator = new PiecewiseInterpolator(new float[]{0f, 0.5f, 0.2f, 0.8f, 1f}) {
        };
        assertEquals(0f, interpolator.getInterpolation(0f), 0f);
        assertEquals(1f, interpolator.getInterpolation(1f), 0f);
        assertEquals(0.25f, interpolator.getInterpolation(0.125f), 1e-6f);
        assertEquals(0.44f, interpolator.getInterpolation(0.6f), 1e-6f);
        assertEquals(0.9f, interpolator.getInterpolation(0.875f), 1e-6f);
        assertEquals(0f, interpolator.getInterpolation(-0.5f), 0f);
        assertEquals(1f, interpolator.getInterpolation(1.5f), 0f);
    }

    @Test
    public void actionGroupsAreEqualByItemsAndEnabledNotPriority() {
        ActionItem call = new ActionItem() {
        };
        ActionItem chat = new ActionItem() {
        };
        ActionGroup group = new ActionGroup(Arrays.asList(call, chat), 1, true);
        ActionGroup samePriorityAside = new ActionGroup(Arrays.asList(call, chat), 9, true);
        assertEquals(group, samePriorityAside);
        assertEquals(group.hashCode(), samePriorityAside.hashCode());
        assertNotEquals(group, new ActionGroup(Arrays.asList(call, chat), 1, false));
        assertNotEquals(group, new ActionGroup(Collections.singletonList(call), 1, true));
        assertTrue(group.matchesItems(Arrays.asList(call, chat)));
        assertFalse(group.matchesItems(Arrays.asList(chat, call)));
    }

    @Test
    public void baseIteratorGivesNextValueAndRefusesRemove() {
        BaseIterator iterator = new BaseIterator() {
            int next;

            @Override
            public Object nextValue() {
                return next++;
            }

            @Override
            public boolean hasNext() {
                return true;
            }
        };
        assertEquals(0, iterator.next());
        assertEquals(1, iterator.next());
        try {
            iterator.remove();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void fileCacheAndImageChooserStorageKeepFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileCache cache = new FileCache(context);
        assertTrue(cache.cacheDir.isDirectory());
        File cached = new File(cache.cacheDir, "image");
        Files.write(cached.toPath(), new byte[]{1, 2});
        cache.clear();
        assertFalse(cached.exists());

        File dir = ImageChooserStorage.getImageChooserDir(context);
        assertTrue(dir.isDirectory());
        assertEquals(context.getFilesDir(), dir.getParentFile());
        byte[] bytes = new byte[3000];
        Arrays.fill(bytes, (byte) 7);
        File source = new File(dir, "source");
        Files.write(source.toPath(), bytes);
        File copy = new File(dir, "copy");
        ImageChooserStorage.copyFile(source, copy);
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void jidPartIsPreparedAndValidated() throws Exception {
        assertEquals("alice", JidPart.parse("Alice").toString());
        for (String bad : new String[]{"", new String(new char[1024]).replace('\0', 'a')}) {
            try {
                JidPart.parse(bad);
                fail(bad);
            } catch (XmppStringprepException expected) {
            }
        }
    }

    @Test
    public void layoutCursorAdapterInflatesItsLayouts() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Cursor cursor = new MatrixCursor(new String[]{"_id"});
        LayoutCursorAdapter adapter = new LayoutCursorAdapter(activity, R.layout.spinner_title, cursor, false) {
            @Override
            public void bindView(View view, Context context, Cursor cursor) {
            }
        };
        adapter.dropDownLayoutId = R.layout.alarm_history_listview_child_layout;
        FrameLayout parent = new FrameLayout(activity);
        assertTrue(adapter.newView(activity, cursor, parent) instanceof android.widget.TextView);
        assertNotNull(adapter.newDropDownView(activity, cursor, parent).findViewById(R.id.tvAlarmTime));
    }

    @Test
    public void lifecycleExtensionGivesTheLifecyclesScope() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(LifecycleOwnerKt.getLifecycleScope(activity), LifecycleExtensions.getLifecycleScope(activity));
    }

    @Test
    public void roomMasterStatementStoresTheHashWhole() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY, identity_hash TEXT)");
        db.execSQL(RoomMasterTableSql.insertIdentityHash("ab'c"));
        db.execSQL(RoomMasterTableSql.insertIdentityHash("d'e"));
        try (Cursor cursor = db.rawQuery("SELECT id, identity_hash FROM room_master_table", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(42, cursor.getInt(0));
            assertEquals("d'e", cursor.getString(1));
            assertEquals(1, cursor.getCount());
        }
    }

    @Test
    public void timberGetsOneDebugTreeOnlyWhenVerbose() {
        Timber.uprootAll();
        TimberSetup.initTimber$default(true, 1, null);
        TimberSetup.initTimber(false);
        assertEquals(0, Timber.treeCount());
        TimberSetup.initTimber(true);
        TimberSetup.initTimber(true);
        assertEquals(1, Timber.treeCount());
        assertSame(TimberSetup.getDebugTree(), Timber.forest().get(0));
        Timber.uprootAll();
    }

    @Test
    public void elevationUtilsSetAnimatorAndOutline() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View view = new View(activity);
        ElevationUtils.applyElevation(view, 8f);
        assertNotNull(view.getStateListAnimator());
        ElevationUtils.setBoundsOutline(view);
        assertSame(ViewOutlineProvider.BOUNDS, view.getOutlineProvider());

        View plain = new View(activity);
        ElevationUtils.loadStateListAnimator(plain, Robolectric.buildAttributeSet().build(), 0, 0);
        assertNull(plain.getStateListAnimator());
        ElevationUtils.loadStateListAnimator(plain, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.stateListAnimator, "@animator/design_appbar_state_list_animator").build(), 0, 0);
        assertNotNull(plain.getStateListAnimator());
    }
}
