package unnamed;

/**
 * The main screen's dialpad presenter; no member of it is called.
 */
public interface DialpadPresenter {
}
