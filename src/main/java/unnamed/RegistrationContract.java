package unnamed;

public interface RegistrationContract {

    /** The account's registration state on the SIP server. */
    enum State {
        NONE, PROGRESS, OK, CLEARED, FAILED
    }
}
