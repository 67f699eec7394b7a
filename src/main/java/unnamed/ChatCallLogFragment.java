/*
 * Connects the call-history list to the host activity. It overrides the list callbacks that place
 * a call or open an actions dialog for one log entry, taking the remote party as the dialled
 * address for outgoing entries and the caller for incoming ones. Lifecycle hooks keep the
 * activity's history-active flag in step with visibility, and onDestroyView empties the view
 * cache.
 */
package unnamed;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.linphone.RootMainActivity;
import org.linphone.core.Address;
import org.linphone.core.CoreException;
import org.linphone.core.Factory;

/**
 * Call history screen: onResume marks the history tab active and clears missed-call notifications, and
 * onPause marks it inactive.
 */
public abstract class ChatCallLogFragment extends CallLogListFragment {

    public static final Companion Companion = new Companion(null);
    /**
     * Insertion-ordered cache that clearViewCache empties, including after onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity returns null once the fragment is detached. The cast assumes the host is a
        // RootMainActivity and throws ClassCastException otherwise.
        RootMainActivity root = (RootMainActivity) getActivity();
        if (root != null) {
            root.selectTab(MainTab.HISTORY);
            root.setHistoryActive(true);
            root.updateTopBar();
        }

        // Runs even when there is no host activity. requireContext throws IllegalStateException if
        // the fragment has no context.
        MissedCallNotifications.clear(requireContext());
    }

    @Override
    public void startCallFromLog(CallLogEntry callLog) {
        try {
            // Keeps the CoreException handler below acceptable to the compiler
            if (false) {
                throw (CoreException) null;
            }
            // For an outgoing entry the call goes to getToAddress; for any other entry it goes
            // back to getFromAddress.
            Address address = callLog.isOutgoing() ? Factory.instance().createAddress(callLog.getToAddress()) : Factory.instance().createAddress(callLog.getFromAddress());

            RootMainActivity root = (RootMainActivity) getActivity();
            if (root != null) {
                // With no host activity, no call is placed and nothing is reported.
                root.startCall(address, callLog);
            }

        } catch (CoreException ce) {
            ce.printStackTrace();
        }
    }

    @Override
    public void showCallLogDialog(CallLogEntry callLog) {
        Address address;
        String username;

        if (callLog.isOutgoing()) {
            address = Factory.instance().createAddress(callLog.getToAddress());
            if (address != null) {
                address.setDisplayName(callLog.getToDisplayName());
            }
        } else {
            address = Factory.instance().createAddress(callLog.getFromAddress());
            if (address != null) {
                address.setDisplayName(callLog.getFromDisplayName());
            }
        }
        // An address that could not be created opens no dialog.
        if (address == null) {
            return;
        }
        username = address.getUsername();
        // Addresses outside the account's own domain are shown in full
        if (!(AppSettings.isUsernameOnly() || Intrinsics.areEqual(address.getDomain(), AccountSettings.getDomain(getActivity()))))
            username = AddressFormatter.asString(address);

        // Video entries get the video variant of the actions dialog. Both variants receive the
        // username, either user-only or full as decided above, and the display name taken from the
        // log entry.
        if (callLog.isVideo()) {
            CallLogActionsDialog.Companion.showForVideo(getParentFragmentManager(), username, address.getDisplayName());
        } else {
            CallLogActionsDialog.Companion.show(getParentFragmentManager(), username, address.getDisplayName());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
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
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here releases the View references that belonged to the destroyed
        // hierarchy.
        clearViewCache();
    }
}
