/*
 * An empty class that implements VoicemailDetailsPresenter and adds no members.
 */
package unnamed;

public class VoicemailDetailsPresenterImpl implements VoicemailDetailsPresenter {
}
