/*
 * Callback pair told when something starts and when it ends on a view.
 */
package unnamed;

import android.view.View;

public interface ViewListener {
    void onStart(View view);

    void onEnd(View view);
}
