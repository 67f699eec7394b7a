/*
 * An empty class that implements ConferencePresenter and adds no members.
 */
package unnamed;

public class ConferencePresenterImpl implements ConferencePresenter {
}
