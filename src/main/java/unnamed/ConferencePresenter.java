package unnamed;

/**
 * The main screen's conference presenter; no member of it is called.
 */
public interface ConferencePresenter {
}
