package unnamed;

/**
 * The main screen's favorites presenter; no member of it is called.
 */
public interface FavoritesPresenter {
}
