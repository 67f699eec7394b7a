package unnamed;

/**
 * The main screen's call history presenter; no member of it is called.
 */
public interface CallHistoryPresenter {
}
