package unnamed;

/**
 * The main screen's settings presenter; no member of it is called.
 */
public interface SettingsPresenter {
}
