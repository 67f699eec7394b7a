/*
 * Binds ConversationDetail items to RecyclerView rows built from the platform's one-line list
 * item. Each row shows the group's name, or else the contact's display name. Each ViewHolder sends
 * its row's click and long click to the listener set through setOnItemClickListener, passing the
 * position at the moment of the tap. DIFF lets ListAdapter match old and new rows by id and redraw
 * only those whose data changed.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * One row a conversation, with its name; taps and long presses go to the listener.
 */
class ConversationListAdapter(private val activity: Activity) :
    ListAdapter<ConversationDetail, ConversationListAdapter.ViewHolder>(DIFF) {
    /**
     * Null until set, and taps made before then are ignored.
     */
    private var listener: ConversationItemListener? = null

    fun setOnItemClickListener(listener: ConversationItemListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val conversation = getItem(position)
        // A contact with an empty display name shows its id instead.
        holder.name.text = conversation.group()?.name ?: conversation.contact()?.displayName(activity)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)

        init {
            // The position is read when the tap happens, so it can be RecyclerView.NO_POSITION
            // (-1) while a row is being removed.
            view.setOnClickListener { listener?.onItemClick(it, bindingAdapterPosition) }
            view.setOnLongClickListener {
                listener?.onItemLongClick(it, bindingAdapterPosition)
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ConversationDetail>() {
            // Two items match when both their group ids and their contact ids are equal, and
            // server names are not compared. For example, contact "a" on two servers counts as one
            // item.
            override fun areItemsTheSame(oldItem: ConversationDetail, newItem: ConversationDetail) =
                oldItem.group()?.id() == newItem.group()?.id() && oldItem.contact()?.id() == newItem.contact()?.id()

            // Data-class equality compares info, group and contact, so a renamed group or a
            // changed share flag redraws the row.
            override fun areContentsTheSame(oldItem: ConversationDetail, newItem: ConversationDetail) = oldItem == newItem
        }
    }
}
