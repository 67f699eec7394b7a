package unnamed;

/**
 * Decides what the invite-participant dialog does; the caller that opens the dialog hands it in.
 */
public interface InviteParticipantPresenter {
    void start();

    /** Invites the number the watcher holds; true when the dialog may close. */
    boolean invite(NumberInputWatcher numberWatcher);

    void onJoinAsAdminClicked();

    void onMuteWhenJoinClicked();

    void onListenModeSelected(int listenMode);

    void onContactsClicked();
}
