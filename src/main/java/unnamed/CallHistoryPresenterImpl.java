/*
 * An empty class that implements CallHistoryPresenter and adds no members.
 */
package unnamed;

public class CallHistoryPresenterImpl implements CallHistoryPresenter {
}
