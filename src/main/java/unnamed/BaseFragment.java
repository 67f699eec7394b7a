package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * The dialog fragment that the app's dialogs extend.
 */
public abstract class BaseFragment extends DialogFragment {
}
