/*
 * Callback pair for a click and a long click on a view at a list position.
 */
package unnamed;

import android.view.View;

public interface ConversationItemListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
