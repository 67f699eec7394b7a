/*
 * An empty class that implements ContactsPresenter and adds no members.
 */
package unnamed;

public class ContactsPresenterImpl implements ContactsPresenter {
}
