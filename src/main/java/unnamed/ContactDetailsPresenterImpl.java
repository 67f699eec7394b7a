/*
 * An empty class that implements ContactDetailsPresenter and adds no members.
 */
package unnamed;

public class ContactDetailsPresenterImpl implements ContactDetailsPresenter {
}
