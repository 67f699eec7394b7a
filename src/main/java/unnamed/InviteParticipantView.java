package unnamed;

/**
 * The invite-participant dialog as its presenter sees it.
 */
public interface InviteParticipantView {
    void setPresenter(InviteParticipantPresenter presenter);

    void onListenModeChanged(int listenMode);

    void setNumber(String number);

    void setJoinAsAdminChecked(boolean isChecked);

    void setMuteWhenJoinChecked(boolean isChecked);
}
