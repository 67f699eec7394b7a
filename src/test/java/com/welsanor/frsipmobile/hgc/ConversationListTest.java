/*
 * These Robolectric tests cover the chats list as it appears in the main activity and in the
 * share-to activity. Rows are written straight into the conversation store's table. The list loads
 * them asynchronously, so tests poll until the adapter count matches, then lay out the
 * RecyclerView by hand so row views exist to read or click. The tests cover titles and
 * up-navigation per list mode, and reloads from a read broadcast, from resume and from an updated
 * conversation id. They also cover receiver and observer registration across tab switches,
 * opening, sharing, forwarding, the menu, and the long-press clear and delete dialogs.
 */
package com.welsanor.frsipmobile.hgc;

import static com.welsanor.frsipmobile.hgc.TestSupport.clickTab;
import static com.welsanor.frsipmobile.hgc.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsanor.messaging.R;
import com.welsanor.frsipmobile.hgc.activities.MainActivity;
import com.welsanor.messaging.activities.FrsipShareToActivity;
import com.welsanor.messaging.v2.conversation.list.ConversationListFragment;
import com.welsanor.messaging.v2.create.conversation.CreateConversationActivity;
import com.welsanor.messaging.v2.message.list.MessageListActivity;
import com.welsanor.messaging.v2.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.ConversationDetail;
import unnamed.ConversationListViewModel;
import unnamed.ConversationStore;
import unnamed.MainTab;
import unnamed.MessagingManager;
import unnamed.ViewModelFactoryProvider;

@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    /**
     * Writes one conversation row through a fresh store helper. The server name is fixed, the
     * flags are stored as 1 or 0, and a group with share access 0 is refused in share mode, as
     * tested below.
     */
    static void insert(Context context, String id, boolean isGroup, String name, boolean shareAccess) {
        ContentValues row = new ContentValues();
        row.put("id", id);
        row.put("server_name", "chat.example.org");
        row.put("is_group", isGroup ? 1 : 0);
        row.put("name", name);
        row.put("share_access", shareAccess ? 1 : 0);
        new ConversationStore(context).getWritableDatabase().insert(ConversationStore.TABLE, null, row);
    }

    private static ConversationListFragment chats(AppCompatActivity activity, int rows) throws InterruptedException {
        // Finds the list fragment among the activity's fragments rather than by container id, so
        // the helper works in both activities. get() throws if no list fragment is present.
        ConversationListFragment fragment = (ConversationListFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConversationListFragment).findFirst().get();
        // Loading is asynchronous, so this blocks until the adapter reaches the expected count.
        // Tests also call the helper on its own just to wait after a change.
        waitFor(() -> list(fragment).getAdapter().getItemCount() == rows);
        return fragment;
    }

    /**
     * Each spec is type:id:name with an optional fourth part. Type "group" sets is_group, and any
     * fourth part turns share access off. For example, "group:team:Team" inserts id team and name
     * Team as a group with share access on. Rows are inserted before the activity is built, so the
     * first load sees them.
     */
    private static MainActivity mainOnChats(String... conversations) {
        Context context = RuntimeEnvironment.getApplication();
        for (String conversation : conversations) {
            String[] parts = conversation.split(":");
            insert(context, parts[1], parts[0].equals("group"), parts[2], parts.length < 4);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickTab(main, MainTab.CHATS);
        return main;
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.chatsList);
    }

    /** The row at the position, once the list is laid out. */
    private static android.view.View row(Fragment fragment, int position) {
        RecyclerView list = list(fragment);
        // Measuring and laying out into a fixed 1000 by 2000 box makes the RecyclerView bind
        // holders for the positions that fit. An unbound position returns null, and reading
        // itemView then throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Fragment fragment, int position) {
        // The row title is read from the platform's text1 id inside the row view.
        return ((TextView) row(fragment, position).findViewById(android.R.id.text1)).getText().toString();
    }

    private static ConversationListViewModel viewModel(Fragment fragment) {
        // A provider scoped to the fragment with the app's factory returns the model already
        // stored for that fragment. The tests rely on that instance being the one the fragment
        // observes, which the title changes below confirm.
        return new ViewModelProvider(fragment, ViewModelFactoryProvider.provideFactory(fragment.requireActivity().getApplication()))
                .get(ConversationListViewModel.class);
    }

    private static void click(Fragment fragment, int position) {
        row(fragment, position).performClick();
        // Idling runs the work the click posts, such as showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void longClick(Fragment fragment, int position) {
        row(fragment, position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chatsTabListsConversationsAndFollowsTheListMode() throws Exception {
        MainActivity main = mainOnChats("contact:alice:Alice", "group:team:Team");
        ConversationListFragment fragment = chats(main, 2);
        assertEquals("Alice", rowText(fragment, 0));
        assertEquals("Team", rowText(fragment, 1));

        Toolbar toolbar = fragment.requireView().findViewById(R.id.tb_chat_list);
        assertEquals(main.getString(R.string.chats), toolbar.getTitle().toString());
        // Mode 4 switches the title to the forward string and turns on home-as-up. Mode 5 switches
        // it to the share string.
        viewModel(fragment).setListMode(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.forward_message_to), toolbar.getTitle().toString());
        assertNotEquals(0, main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        viewModel(fragment).setListMode(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.share_to), toolbar.getTitle().toString());

        // Pressing up returns the title to chats and clears the home-as-up flag again.
        clickNavigation(toolbar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.chats), toolbar.getTitle().toString());
        assertEquals(0, main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void readBroadcastAndResumeReloadAndAnUpdatedIdRefreshesItsRow() throws Exception {
        MainActivity main = mainOnChats("contact:alice:Alice");
        ConversationListFragment fragment = chats(main, 1);
        // A row added after loading stays hidden until something reloads the list. Here the
        // read-message broadcast does it.
        insert(main, "bob", false, "Bob", true);
        LocalBroadcastManager.getInstance(main).sendBroadcast(
                new Intent("com.welsanor.messaging.get.messages.GetMessagesManager.BROADCAST_MESSAGE_IS_READ"));
        chats(main, 2);

        // This conversation has an empty name, and its row must show the id, carol, at position 2.
        insert(main, "carol", false, "", true);
        // Pause followed by resume must reload the list.
        fragment.onPause();
        fragment.onResume();
        chats(main, 3);
        assertEquals("carol", rowText(fragment, 2));

        List<Integer> changed = new ArrayList<>();
        // Records the start position of each item-change notification, to show which rows get
        // refreshed.
        list(fragment).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                changed.add(positionStart);
            }
        });
        // bob refreshes only its own row at position 1. The unknown id nobody has index -1 and
        // must notify nothing, so the recorded list is exactly [1].
        viewModel(fragment).updatedConversationId().setValue("bob");
        viewModel(fragment).updatedConversationId().setValue("nobody");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1), changed);
        assertEquals(-1, viewModel(fragment).indexOfConversation("nobody"));
    }

    @Test
    public void reopenedTabHoldsOneReadReceiverAndOneRowObserver() throws Exception {
        MainActivity main = mainOnChats("contact:alice:Alice", "contact:bob:Bob");
        ConversationListFragment fragment = chats(main, 2);
        ConversationListViewModel model = viewModel(fragment);
        // Reads the fragment's private read receiver and the manager's private receiver map, so
        // registration can be checked directly.
        BroadcastReceiver read = ReflectionHelpers.getField(fragment, "messageReadReceiver");
        Map<BroadcastReceiver, List<?>> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(main), "mReceivers");
        // Leaving the tab must unregister the receiver.
        clickTab(main, MainTab.HOME);
        assertFalse(receivers.containsKey(read));
        clickTab(main, MainTab.CHATS);
        chats(main, 2);
        // Returning must register the receiver once, leaving a single entry for it rather than
        // stacking a second.
        assertEquals(1, receivers.get(read).size());

        List<Integer> changed = new ArrayList<>();
        list(fragment).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                changed.add(positionStart);
            }
        });
        // After the round trip, the update must notify bob's row once. A second observer left
        // behind from the first visit would record position 1 twice.
        model.updatedConversationId().setValue("bob");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1), changed);
    }

    @Test
    public void tapOpensTheConversation() throws Exception {
        MainActivity main = mainOnChats("group:team:Team");
        ConversationListFragment fragment = chats(main, 1);
        click(fragment, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        // The started intent carries the conversation as a serializable detail whose group id is
        // the row's id.
        ConversationDetail detail = (ConversationDetail) open.getSerializableExtra("conversation_detail");
        assertEquals("team", detail.group().id());
        // Outside forward mode the forward id extra is an empty string rather than absent, and no
        // file list is attached.
        assertEquals("", open.getStringExtra(FrsipShareToActivity.FORWARD_MSG_ID));
        assertFalse(open.hasExtra("filesToBeShared"));
    }

    @Test
    public void shareModeSendsTheFilesAndRefusesAGroupWithoutShareAccess() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        insert(context, "alice", false, "Alice", true);
        insert(context, "closed", true, "Closed group", false);
        ArrayList<String> files = new ArrayList<>(Arrays.asList("/files/photo.jpg"));
        // The file list reaches the share activity as a string-list extra. Without a forward id
        // the activity is not in forwarding mode.
        FrsipShareToActivity share = Robolectric.buildActivity(FrsipShareToActivity.class,
                new Intent(context, FrsipShareToActivity.class).putStringArrayListExtra("filesToBeShared", files)).setup().get();
        assertFalse(share.isForwarding());
        ConversationListFragment fragment = chats(share, 2);
        Toolbar toolbar = fragment.requireView().findViewById(R.id.tb_chat_list);
        assertEquals(share.getString(R.string.share_to), toolbar.getTitle().toString());
        // The new-chat item is hidden while sharing.
        assertFalse(toolbar.getMenu().findItem(R.id.new_chat).isVisible());

        // Position 1 is the closed group with share access off. A toast shows, nothing starts and
        // the activity stays open.
        click(fragment, 1);
        assertEquals(share.getString(R.string.share_to_group_no_access), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());
        assertFalse(share.isFinishing());

        // Picking the open conversation passes the same file list on to the message screen and
        // finishes the share activity.
        click(fragment, 0);
        Intent open = shadowOf(share).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(files, open.getStringArrayListExtra("filesToBeShared"));
        assertTrue(share.isFinishing());
    }

    @Test
    public void forwardModeSearchCarriesTheMessageAndFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        insert(context, "alice", false, "Alice", true);
        // A forward message id puts the activity into forwarding mode with the forward title.
        FrsipShareToActivity share = Robolectric.buildActivity(FrsipShareToActivity.class,
                new Intent(context, FrsipShareToActivity.class).putExtra(FrsipShareToActivity.FORWARD_MSG_ID, "m-7")).setup().get();
        assertTrue(share.isForwarding());
        ConversationListFragment fragment = chats(share, 1);
        assertEquals(share.getString(R.string.forward_message_to),
                ((Toolbar) fragment.requireView().findViewById(R.id.tb_chat_list)).getTitle().toString());

        // Search from forwarding carries the message id on, adds a files extra even though none
        // was supplied, and closes the share activity.
        assertTrue(shadowOf(share).clickMenuItem(R.id.search));
        Intent search = shadowOf(share).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("m-7", search.getStringExtra(FrsipShareToActivity.FORWARD_MSG_ID));
        assertTrue(search.hasExtra("filesToBeShared"));
        assertTrue(share.isFinishing());
    }

    @Test
    public void menuOpensSearchAndNewChat() throws Exception {
        MainActivity main = mainOnChats();
        // With nothing inserted, this waits for an empty load before the menu is used.
        chats(main, 0);
        assertTrue(shadowOf(main).clickMenuItem(R.id.search));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(main).clickMenuItem(R.id.new_chat));
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateConversationActivity.class.getName(), create.getComponent().getClassName());
        // New chat must pass type 1. The default of 0 would show that the extra was missing.
        assertEquals(1, create.getIntExtra("CreateConversationActivity.TYPE", 0));
    }

    @Test
    public void longPressClearsAOneToOneChatAfterConfirming() throws Exception {
        MainActivity main = mainOnChats("contact:alice:Alice", "group:team:Team");
        ConversationListFragment fragment = chats(main, 2);
        List<String> deleted = new ArrayList<>();
        // Captures the deletion broadcast and joins its conversation id and server name with "@"
        // for comparison.
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                deleted.add(intent.getStringExtra("conversationId") + "@" + intent.getStringExtra("serverName"));
            }
        }, new IntentFilter(MessagingManager.ACTION_CONVERSATION_DELETED));

        // Long-press on a one-to-one chat offers a single clear option, then a confirm dialog
        // whose positive button reads clear.
        longClick(fragment, 0);
        ShadowAlertDialog options = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList(main.getString(R.string.clear)), toStrings(options.getItems()));
        options.clickOnItem(0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.clear), confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        chats(main, 1);
        assertEquals("Team", rowText(fragment, 0));
        // Confirming must remove the row, send one deletion broadcast for alice on the fixed
        // server, and leave one row in the store.
        assertEquals(Arrays.asList("alice@chat.example.org"), deleted);
        assertEquals(1, new ConversationStore(main).conversations().size());
    }

    @Test
    public void longPressOnAGroupDeletesItOrOpensIt() throws Exception {
        MainActivity main = mainOnChats("group:team:Team", "group:ops:Ops");
        ConversationListFragment fragment = chats(main, 2);
        // For a group, long-press offers delete and then open group. Item 1 opens the group the
        // same way a tap does.
        longClick(fragment, 1);
        ShadowAlertDialog options = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList(main.getString(R.string.delete), main.getString(R.string.open_group)), toStrings(options.getItems()));
        options.clickOnItem(1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ops", ((ConversationDetail) open.getSerializableExtra("conversation_detail")).group().id());

        // Item 0 on the first group asks for confirmation with a delete button, then removes that
        // group and leaves Ops.
        longClick(fragment, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.delete), confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        chats(main, 1);
        assertEquals("Ops", rowText(fragment, 0));
    }

    /**
     * Dialog items are CharSequence and may be styled, so they are turned into plain strings
     * before being compared with resource strings.
     */
    private static List<String> toStrings(CharSequence[] items) {
        List<String> strings = new ArrayList<>();
        for (CharSequence item : items) {
            strings.add(item.toString());
        }
        return strings;
    }

    /** Clicks a toolbar's navigation button. */
    private static void clickNavigation(Toolbar toolbar) {
        // Toolbar has no public getter for its navigation button, so the first ImageButton child
        // is taken to be it. An AssertionError is thrown when there is none.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no navigation button");
    }
}
