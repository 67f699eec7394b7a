package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welsanor.messaging.R
import com.welsanor.messaging.v2.message.list.MessageListActivity
import java.util.concurrent.Executors

/**
 * The conversation list: loads the store off the main thread, and holds the list mode's title and
 * back arrow.
 */
class ConversationListViewModel(application: Application) : AndroidViewModel(application) {
    private val store = ConversationStore(application)
    private val conversations = MutableLiveData<List<ConversationDetail>>()
    private val toolbarTitle = MutableLiveData<Int>()
    private val showBackButton = MutableLiveData<Boolean>()
    private val updatedConversationId = MutableLiveData<String>()

    fun conversationList(): LiveData<List<ConversationDetail>> = conversations

    fun toolbarTitle(): LiveData<Int> = toolbarTitle

    fun showBackButton(): LiveData<Boolean> = showBackButton

    /** The id of a conversation whose row is to be refreshed. */
    fun updatedConversationId(): MutableLiveData<String> = updatedConversationId

    /** 0 lists the conversations, 4 picks one to forward a message to, 5 one to share files to. */
    fun setListMode(mode: Int) {
        toolbarTitle.value = when (mode) {
            4 -> R.string.forward_message_to
            5 -> R.string.share_to
            else -> R.string.chats
        }
        showBackButton.value = mode != 0
    }

    fun refreshConversations() {
        executor.execute { conversations.postValue(store.conversations()) }
    }

    fun indexOfConversation(conversationId: String): Int =
        conversations.value.orEmpty().indexOfFirst { (it.group()?.id() ?: it.contact()?.id()) == conversationId }

    /** Deletes a group, or clears a one-to-one chat, from the store. */
    fun deleteConversation(conversation: ConversationDetail, isGroup: Boolean) {
        val id = if (isGroup) conversation.group()?.id() else conversation.contact()?.id()
        val serverName = if (isGroup) conversation.group()?.serverName() else conversation.contact()?.serverName()
        executor.execute {
            store.delete(id.orEmpty(), serverName.orEmpty())
            conversations.postValue(store.conversations())
        }
    }

    /** Whether the group is one the user may not share files to. */
    fun hasNoShareAccess(conversationId: String, serverName: String): Boolean =
        conversations.value.orEmpty().any { it.group()?.id() == conversationId && !it.group()!!.shareAccess }

    /** The long-press options: clear for a one-to-one chat; delete and open for a group. */
    fun getDialogItems(conversationId: String, isGroup: Boolean, serverName: String): Array<String> {
        val app = getApplication<Application>()
        return if (isGroup) arrayOf(app.getString(R.string.delete), app.getString(R.string.open_group))
        else arrayOf(app.getString(R.string.clear))
    }

    /** Opens the group's conversation. */
    fun handleGroupOption(activity: Activity, conversationId: String, serverName: String) {
        val group = conversations.value.orEmpty()
            .firstOrNull { it.group()?.id() == conversationId && it.group()?.serverName() == serverName } ?: return
        activity.startActivity(Intent(activity, MessageListActivity::class.java).putExtra("conversation_detail", group))
    }

    companion object {
        /** One thread for the store, shared by the view models, so their work keeps its order. */
        private val executor = Executors.newSingleThreadExecutor()
    }
}
