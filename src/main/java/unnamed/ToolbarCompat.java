/*
 * Returns a Toolbar's title start margin by calling the Toolbar directly.
 */
package unnamed;

import android.widget.Toolbar;

public final class ToolbarCompat {

    public static int getTitleMarginStart(Toolbar toolbar) {
        return toolbar.getTitleMarginStart();
    }
}
