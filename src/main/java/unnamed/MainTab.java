package unnamed;

import com.welsanor.frsipMobile.hgc.R;

/**
 * The main activity's tabs, each with the screen it shows and its label.
 */
public enum MainTab {
    HOME(ScreenType.HOME, R.string.tab_home),
    HISTORY(ScreenType.HISTORY, R.string.tab_history),
    CHATS(ScreenType.CHATS, R.string.tab_chats);

    public final ScreenType screen;
    public final int label;

    MainTab(ScreenType screen, int label) {
        this.screen = screen;
        this.label = label;
    }
}
