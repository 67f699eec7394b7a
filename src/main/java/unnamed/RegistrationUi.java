package unnamed;

/**
 * The screen that shows the account's registration; no member of it is called.
 */
public interface RegistrationUi {
}
