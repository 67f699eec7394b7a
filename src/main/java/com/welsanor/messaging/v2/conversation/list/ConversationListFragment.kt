/*
 * Shows the user's conversations in a RecyclerView fed by ConversationListViewModel's LiveData and
 * reloads them on each resume and on a local "message is read" broadcast. A tap opens
 * MessageListActivity for that conversation, and a long press opens an options dialog whose
 * choices delete or clear the conversation or run group options. When the host is
 * FrsipShareToActivity, the fragment switches the list mode, retitles the toolbar and hides "new
 * chat". It also passes the host's forward message id and shared files on to the next screen and
 * then finishes the host. Observers and the receiver are attached in onViewCreated and removed in
 * onDestroyView and onDestroy.
 */
package com.welsanor.messaging.v2.conversation.list

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsanor.messaging.R
import com.welsanor.messaging.activities.FrsipShareToActivity
import com.welsanor.messaging.v2.create.conversation.CreateConversationActivity
import com.welsanor.messaging.v2.message.list.MessageListActivity
import com.welsanor.messaging.v2.search.SearchActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import unnamed.ConversationDetail
import unnamed.ConversationItemListener
import unnamed.ConversationListAdapter
import unnamed.ConversationListViewModel
import unnamed.MessageEvent
import unnamed.MessagingManager
import unnamed.MessagingUtils
import unnamed.UpdateEvent
import unnamed.ViewModelFactoryProvider

/**
 * The adapter reports clicks back through ConversationItemListener with positions that are used as
 * indexes into the conversations field.
 */
class ConversationListFragment : Fragment(), ConversationItemListener {
    private lateinit var adapter: ConversationListAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Set by onItemLongClick and read later by itemDialogClickListener, because the dialog
     * callback only receives the chosen item index.
     */
    private var selectedConversation: ConversationDetail? = null
    private var toolbar: Toolbar? = null
    /**
     * Once true, scrollToTopIfNeeded stops jumping to the first row.
     */
    private var isDragging = false
    /**
     * Holds only the most recently shown dialog, so dismissDialog can close it in onDestroy.
     */
    private var dialog: AlertDialog? = null
    /**
     * Positions from adapter clicks index into this list, so it has to hold the same list the
     * adapter was last given.
     */
    private var conversations: List<ConversationDetail> = emptyList()
    /**
     * The commit callback runs after the diff has been applied, so scrolling to position 0 lands
     * on the new first item rather than the old one.
     */
    private var conversationsObserver = Observer<List<ConversationDetail>> { conversations ->
        this.conversations = conversations
        adapter.submitList(this.conversations) {
            scrollToTopIfNeeded()
        }
    }

    private val handler = Handler()
    /**
     * The store comes from this fragment, so the view model is scoped to the fragment; nothing is
     * created until viewModel is first read.
     */
    private val viewModelHolder = createViewModelLazy(
        ConversationListViewModel::class,
        { ViewModelStoreProvider(FragmentProvider(this))() },
        { ViewModelFactoryProvider.provideFactory(activity?.application!!) },
    )

    /**
     * Item indexes follow the array returned by getDialogItems: 0 asks for confirmation before
     * deleting, 1 runs group options, and any other index does nothing.
     */
    private var itemDialogClickListener = DialogInterface.OnClickListener { _, item ->
        when (item) {
            0 -> selectedConversation?.let { conversation ->
                val isGroupChatEnabled = conversation.info()?.isGroup() ?: false
                // Groups use the group id and one-to-one chats use the contact id; a missing group
                // or contact gives an empty id.
                val conversationId = when (isGroupChatEnabled) {
                    true -> conversation.group()?.id().orEmpty()
                    false -> conversation.contact()?.id().orEmpty()
                }

                val serverName = when (isGroupChatEnabled) {
                    true -> conversation.group()?.serverName()
                    false -> conversation.contact()?.serverName()
                }.orEmpty()

                AlertDialog.Builder(activity).apply {
                    setTitle(R.string.delete_group)
                    setMessage(R.string.delete_group_message)

                    // The button reads "delete" for groups and "clear" otherwise. Confirming
                    // deletes the conversation through the view model, tells MessagingManager the
                    // id and server name, and drops the selection.
                    setPositiveButton(if (isGroupChatEnabled) R.string.delete else R.string.clear) { dialog, _ ->
                        viewModel.deleteConversation(conversation, isGroupChatEnabled)
                        MessagingManager.getInstance().onConversationDeleted(requireActivity(), conversationId, serverName)
                        selectedConversation = null
                    }

                    // Cancelling leaves selectedConversation set; the next long press overwrites
                    // it.
                    setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                }.create().also { dialog = it }.show()
            }

            1 -> selectedConversation?.let { conversation ->
                val isGroupChatEnabled = conversation.info()?.isGroup() ?: false
                val conversationId = when (isGroupChatEnabled) {
                    true -> conversation.group()?.id().orEmpty()
                    false -> conversation.contact()?.id().orEmpty()
                }

                val serverName = when (isGroupChatEnabled) {
                    true -> conversation.group()?.serverName()
                    false -> conversation.contact()?.serverName()
                }.orEmpty()
                // For a one-to-one conversation, option 1 has no effect.
                if (isGroupChatEnabled) {
                    viewModel.handleGroupOption(requireActivity(), conversationId, serverName)
                }
            }
        }
    }
    private val viewModel: ConversationListViewModel
        get() = viewModelHolder.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.chat_list_fragment_v2, null)
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the fragment resumes, not only on first display.
        viewModel.refreshConversations()

        // onResume runs many times, but unregister happens only in onDestroy, and EventBus throws
        // if the same subscriber is registered twice.
        EventBus.getDefault().let { eventBus ->
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the observers below, because they use the lateinit adapter and the
        // toolbar that initView sets up.
        initView(view)

        viewModel.apply {
            val context = activity
            if (context is FrsipShareToActivity) {
                val forwardMsgId = context.forwardMsgId
                // Example: a null or empty forwardMsgId selects mode 5 and "abc" selects mode 4;
                // hosts other than the share screen use mode 0.
                val from = if (forwardMsgId.isNullOrEmpty()) 5 else 4
                setListMode(from)
            } else {
                setListMode(0)
            }
            // Shows any list the view model already holds straight away, before the observer below
            // is attached.
            conversationList().value?.let { adapter.submitList(it) }
            // These observers use the activity as lifecycle owner, so they would outlive the
            // fragment; onDestroy removes them explicitly.
            conversationList().observe(requireActivity(), conversationsObserver)
            toolbarTitle().observe(requireActivity()) { title ->
                val toolbar = toolbar
                if (toolbar != null) {
                    toolbar.title = getString(title)
                }
            }
            // Each emission replaces the navigation click listener, and a click puts the list back
            // into mode 0.
            showBackButton().observe(requireActivity()) { visible ->
                val that = activity
                if (that is AppCompatActivity) {
                    that.supportActionBar?.setDisplayHomeAsUpEnabled(visible)
                }
                toolbar?.setNavigationOnClickListener {
                    setListMode(0)
                }
            }
            updatedConversationId().observe(requireActivity()) { conversationId ->
                val index = this@ConversationListFragment.viewModel.indexOfConversation(conversationId)
                // indexOfConversation returns -1 when the id is not in the current list, and then
                // no row is refreshed.
                if (index > -1) {
                    adapter.notifyItemChanged(index)
                }
            }
        }
        // The filter matches only this action; onReceive checks the action again before
        // refreshing.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            messageReadReceiver,
            IntentFilter("com.welsanor.messaging.get.messages.GetMessagesManager.BROADCAST_MESSAGE_IS_READ"),
        )
    }

    private fun initView(view: View) {
        Timber.d("initView")
        setHasOptionsMenu(true)

        val toolbar: Toolbar = view.findViewById(R.id.tb_chat_list)

        toolbar.background = ContextCompat.getDrawable(requireActivity(), R.color.colorPrimary)
        val that = activity
        if (that is FrsipShareToActivity) {
            toolbar.title = getString(R.string.forward_message_to)
            (activity as? FrsipShareToActivity)?.apply {
                toolbar.title = this@ConversationListFragment.getString(
                    if (isForwarding()) R.string.forward_message_to else R.string.share_to
                )
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                toolbar.setNavigationOnClickListener { finish() }
            }
        }
        // The toolbar becomes the action bar, so the options menu enabled by setHasOptionsMenu is
        // inflated into it.
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
        }
        this.toolbar = toolbar
        recyclerView = view.findViewById<RecyclerView>(R.id.chatsList).apply {
            // The fragment's adapter field is assigned inside this block so that the RecyclerView
            // and the click callbacks share the same instance.
            this@ConversationListFragment.adapter = ConversationListAdapter(requireActivity()).apply {
                setOnItemClickListener(this@ConversationListFragment)
            }
            adapter = this@ConversationListFragment.adapter

            val context = requireContext()
            layoutManager = LinearLayoutManager(context)
            // Without an item animator, notifyItemChanged and list diffs redraw rows in place
            // without change animations.
            itemAnimator = null

            // Vertical, matching the LinearLayoutManager.
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL).let {
                addItemDecoration(it)
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // isDragging is never reset here, so after the first drag, auto scroll to top
                    // stops for this fragment's lifetime.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        isDragging = true
                    }
                }
            })
        }
    }

    override fun onItemClick(view: View, position: Int) {
        // The position comes from the adapter; the matching ConversationDetail is taken from the
        // list stored by the observer.
        conversations[position].also { conversation ->
            val isGroupChatEnabled = conversation.info()?.isGroup() ?: false
            var forwardMsgId = ""
            var filesToBeShared: ArrayList<String>? = null

            val conversationId = when (isGroupChatEnabled) {
                true -> conversation.group()?.id().orEmpty()
                false -> conversation.contact()?.id().orEmpty()
            }

            val name = when (isGroupChatEnabled) {
                true -> conversation.group()?.name
                false -> conversation.contact()?.displayName(requireContext())
            }

            val serverName = when (isGroupChatEnabled) {
                true -> conversation.group()?.serverName()
                false -> conversation.contact()?.serverName()
            }

            activity?.let { currentActivity ->
                if (currentActivity is FrsipShareToActivity) {
                    // A group the user may not share to shows a toast and returns from
                    // onItemClick, so nothing opens and the host stays open.
                    if (isGroupChatEnabled && viewModel.hasNoShareAccess(conversationId, "")) {
                        Toast.makeText(
                            requireActivity(),
                            R.string.share_to_group_no_access,
                            Toast.LENGTH_LONG,
                        ).show()
                        return
                    }
                    // If the host is not forwarding, an empty forwardMsgId is still put into the
                    // intent.
                    if (currentActivity.isForwarding()) {
                        forwardMsgId = currentActivity.forwardMsgId
                    }
                    if (currentActivity.filesToBeShared.isNotEmpty()) {
                        filesToBeShared = currentActivity.filesToBeShared
                    }
                }
            }

            Intent(requireActivity(), MessageListActivity::class.java).also { intent ->
                intent.putExtra("com.welsanor.messaging.activities.FrsipShareToActivity.FORWARD_MSG_ID", forwardMsgId)
                intent.putExtra("conversation_detail", conversation)
                // Files are attached only when the host has some, so a normal tap sends just the
                // id and the conversation.
                if (!filesToBeShared.isNullOrEmpty()) {
                    intent.putExtra("filesToBeShared", filesToBeShared)
                }

                // In share mode the host is finished after the conversation opens; otherwise it
                // stays on the back stack.
                startActivity(intent)
                (activity as? FrsipShareToActivity)?.finish()
            }
        }
    }

    private val messageReadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.welsanor.messaging.get.messages.GetMessagesManager.BROADCAST_MESSAGE_IS_READ") {
                // Reloads the whole list when any message is marked as read.
                viewModel.refreshConversations()
            }
        }
    }

    override fun onItemLongClick(view: View, position: Int) {
        // show interaction dialog
        conversations[position].let { conversation ->
            selectedConversation = conversation
            // These values are computed the same way as in itemDialogClickListener, which derives
            // them again from selectedConversation when an option is picked.
            val isGroupChatEnabled = conversation.info()?.isGroup() ?: false
            val conversationId = when (isGroupChatEnabled) {
                true -> conversation.group()?.id().orEmpty()
                false -> conversation.contact()?.id().orEmpty()
            }

            val serverName = when (isGroupChatEnabled) {
                true -> conversation.group()?.serverName()
                false -> conversation.contact()?.serverName()
            }.orEmpty()

            AlertDialog.Builder(activity).apply {
                // The view model chooses the option labels from the id, group flag and server
                // name, and their order decides which index itemDialogClickListener receives.
                setItems(viewModel.getDialogItems(conversationId, conversation.info()?.isGroup() ?: false, serverName), itemDialogClickListener)
            }.create().also { dialog = it }.show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_toolbar_chat_list, menu)
        // In share mode, starting a new chat is hidden, so only search stays available.
        if (activity is FrsipShareToActivity) menu.findItem(R.id.new_chat).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returns true for search and new chat; other item ids return false so other handlers can take
     * them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.search -> {
                val intent = Intent(activity, SearchActivity::class.java)
                // From the share screen, search receives the forward id and files, and the host is
                // finished, just as when a conversation is tapped.
                if (activity is FrsipShareToActivity) {
                    intent.putExtra(
                        "com.welsanor.messaging.activities.FrsipShareToActivity.FORWARD_MSG_ID",
                        (activity as FrsipShareToActivity).forwardMsgId,
                    )
                    intent.putExtra("filesToBeShared", (activity as FrsipShareToActivity).filesToBeShared)
                    startActivity(intent)
                    (activity as FrsipShareToActivity).finish()
                } else {
                    startActivity(intent)
                }
            }
            R.id.new_chat -> {
                val intent = Intent(activity, CreateConversationActivity::class.java)
                intent.putExtra("CreateConversationActivity.TYPE", 1)
                startActivity(intent)
            }
            else -> return false
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register in onViewCreated.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(messageReadReceiver)
    }

    /**
     * Cleans up what stays tied to the activity: the open dialog, the activity-scoped observers
     * and the EventBus registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        Timber.d("ConversationListFragment onDestroy called")
        dismissDialog()

        viewModel.apply {
            // The list observer is removed by reference; the others use removeObservers, which
            // removes every observer registered with the activity as owner on those LiveData
            // objects.
            conversationList().removeObserver(conversationsObserver)
            showBackButton().removeObservers(requireActivity())
            toolbarTitle().removeObservers(requireActivity())
            updatedConversationId().removeObservers(requireActivity())
        }
        // Pairs with the guarded register in onResume.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Dismisses the dialog only if it is still showing, and always clears the reference.
     */
    private fun dismissDialog() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        dialog = null
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        StringBuilder().append("onMessageEvent: ")
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent) {
        throw NullPointerException()
    }
    private fun scrollToTopIfNeeded() {
        // The commit callback can arrive after the view is gone, so a missing view, the scroll
        // setting being off, or an earlier drag all skip the scroll.
        if (view == null || !MessagingUtils.shouldScrollToTop(requireContext()) || isDragging) {
            return
        }
        recyclerView.scrollToPosition(0)
    }

    /**
     * Turns the fragment into the function type that ViewModelStoreProvider expects.
     */
    private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    /**
     * Reads the store from the owner on each call, as the lazy view model creation in
     * viewModelHolder requires.
     */
    private class ViewModelStoreProvider(private val ownerProvider: () -> ViewModelStoreOwner) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = ownerProvider().viewModelStore
    }
}
