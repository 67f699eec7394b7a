package unnamed;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import org.linphone.RootMainActivity;
import org.linphone.core.Address;
import org.linphone.core.CoreException;
import org.linphone.core.Factory;

/**
 * Call history screen: B6 marks the history tab active and clears missed-call notifications, and
 * w6 marks it inactive.
 */
public abstract class ChatCallLogFragment extends CallLogListFragment {

    public static final Companion Companion = new Companion(null);
    /**
     * Insertion-ordered cache that clearViewCache empties, including after n6.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class Companion {

        public Companion() {
        }

        public Companion(if0 constructorMarker) {
            this();
        }
    }

    @Override
    public void B6() {
        super.B6();
        // getActivity is null while the fragment is detached, and then the tab updates are
        // skipped.
        RootMainActivity root = (RootMainActivity) getActivity();
        if (root != null) {
            root.selectTab(MainTab.HISTORY);
            root.setHistoryActive(true);
            root.updateTopBar();
        }

        // Runs even when there is no activity.
        MissedCallNotifications.clear(h7());
    }

    @Override
    public void startCallFromLog(CallLogEntry callLog) {
        try {
            // Keeps the CoreException handler below acceptable to the compiler
            if (false) {
                throw (CoreException) null;
            }
            // Dials the other party: the recipient for outgoing calls, the caller for incoming
            // ones.
            Address address = callLog.isOutgoing() ? Factory.instance().createAddress(callLog.getToAddress()) : Factory.instance().createAddress(callLog.getFromAddress());

            RootMainActivity root = (RootMainActivity) getActivity();
            if (root != null) {
                root.startCall(address, callLog);
            }

        } catch (CoreException ce) {
            ce.printStackTrace();
        }
    }

    @Override
    public void showCallLogDialog(CallLogEntry goCallHistory) {
        Address address;
        String username;

        if (goCallHistory.isOutgoing()) {
            address = Factory.instance().createAddress(goCallHistory.getToAddress());
            if (address != null) {
                address.setDisplayName(goCallHistory.getToDisplayName());
            }
        } else {
            address = Factory.instance().createAddress(goCallHistory.getFromAddress());
            if (address != null) {
                address.setDisplayName(goCallHistory.getFromDisplayName());
            }
        }
        // No dialog appears when the address could not be created.
        if (address == null) {
            return;
        }
        // The bare username is kept in username-only mode or for the account's own domain.
        username = address.getUsername();
        // Addresses outside the account's own domain are shown in full
        if (!(AppSettings.isUsernameOnly() || bm1.a(address.getDomain(), AccountSettings.getDomain(getActivity()))))
            username = AddressFormatter.asString(address);

        // Video calls get the video variant of the actions dialog.
        if (goCallHistory.isVideo()) {
            CallLogActionsDialog.Companion.showForVideo(g7(), username, address.getDisplayName());
        } else {
            CallLogActionsDialog.Companion.show(g7(), username, address.getDisplayName());
        }
    }


    @Override
    public void w6() {
        super.w6();
        RootMainActivity root = (RootMainActivity) getActivity();
        if (root != null) {
            root.setHistoryActive(false);
        }
    }


    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void n6() {
        super.n6();
        clearViewCache();
    }
}
