package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A call-history screen: subclasses start a call from an entry, show an entry's actions and clear
 * their view cache.
 */
public abstract class CallLogListFragment extends Fragment {

    public abstract void startCallFromLog(CallLogEntry callLog);

    public abstract void showCallLogDialog(CallLogEntry callLog);

    public abstract void clearViewCache();
}
