package unnamed;

/**
 * The main screen's voicemail presenter; no member of it is called.
 */
public interface VoicemailPresenter {
}
