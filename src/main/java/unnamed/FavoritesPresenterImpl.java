/*
 * An empty class that implements FavoritesPresenter and adds no members.
 */
package unnamed;

public class FavoritesPresenterImpl implements FavoritesPresenter {
}
