/*
 * An empty class that implements VoicemailPresenter and adds no members.
 */
package unnamed;

public class VoicemailPresenterImpl implements VoicemailPresenter {
}
