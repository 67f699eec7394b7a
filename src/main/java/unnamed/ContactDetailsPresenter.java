package unnamed;

/**
 * The main screen's contact details presenter; no member of it is called.
 */
public interface ContactDetailsPresenter {
}
