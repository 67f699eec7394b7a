package unnamed;

/**
 * The main screen's contacts presenter; no member of it is called.
 */
public interface ContactsPresenter {
}
