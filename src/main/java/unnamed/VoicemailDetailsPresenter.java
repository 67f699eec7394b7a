package unnamed;

/**
 * The main screen's voicemail details presenter; no member of it is called.
 */
public interface VoicemailDetailsPresenter {
}
