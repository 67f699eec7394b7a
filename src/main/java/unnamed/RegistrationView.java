/*
 * Lets a presenter attach itself to the view that shows registration.
 */
package unnamed;

public interface RegistrationView {
    void setPresenter(RegistrationPresenter presenter);
}
