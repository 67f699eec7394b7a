package unnamed

import android.content.Context
import java.io.Serializable

/**
 * A conversation of the chat list: a group, or a one-to-one chat with a contact. It travels in an
 * Intent extra.
 */
data class ConversationDetail(
    private val info: Info,
    private val group: Group? = null,
    private val contact: Contact? = null,
) : Serializable {
    fun info(): Info? = info
    fun group(): Group? = group
    fun contact(): Contact? = contact

    data class Info(private val isGroup: Boolean) : Serializable {
        fun isGroup(): Boolean = isGroup
    }

    data class Group(
        private val id: String,
        private val serverName: String,
        val name: String,
        val shareAccess: Boolean,
    ) : Serializable {
        fun id(): String = id
        fun serverName(): String = serverName
    }

    data class Contact(
        private val id: String,
        private val serverName: String,
        private val displayName: String,
    ) : Serializable {
        fun id(): String = id
        fun serverName(): String = serverName

        /** The contact's display name, or its id when it has none. */
        fun displayName(context: Context): String = displayName.ifEmpty { id }
    }
}
