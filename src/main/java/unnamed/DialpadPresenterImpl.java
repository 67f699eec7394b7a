/*
 * An empty class that implements DialpadPresenter and adds no members.
 */
package unnamed;

public class DialpadPresenterImpl implements DialpadPresenter {
}
