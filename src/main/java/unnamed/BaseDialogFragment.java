/*
 * Abstract base for dialog fragments; it adds no members to BaseFragment.
 */
package unnamed;

public abstract class BaseDialogFragment extends BaseFragment {

}
