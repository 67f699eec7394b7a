/*
 * Bundles everything the registration screen is built with into public final fields. As the
 * constructor's last step, it attaches itself to the view through setPresenter. A different state
 * or different options therefore need a new presenter.
 */
package unnamed;

import android.app.Application;

/**
 * Holds what the registration screen is built with, and sets itself on its view.
 */
public class RegistrationPresenter {
    public final Application application;
    public final RegistrationView view;
    public final RegistrationUi ui;
    public final boolean isTunneled;
    public final boolean isOutgoing;
    public final CallOptions defaultOptions;
    public final CallOptions fallbackOptions;
    public final boolean isVideo;
    public final UserPreferences preferences;
    /**
     * Final like the other fields, so it keeps the state that was passed in for the presenter's
     * whole life.
     */
    public final RegistrationContract.State state;
    public final boolean isTablet;

    public RegistrationPresenter(Application application, RegistrationView view, RegistrationUi ui, boolean isTunneled,
                                 boolean isOutgoing, CallOptions defaultOptions, CallOptions fallbackOptions, boolean isVideo,
                                 UserPreferences preferences, RegistrationContract.State state, boolean isTablet) {
        this.application = application;
        this.view = view;
        this.ui = ui;
        this.isTunneled = isTunneled;
        this.isOutgoing = isOutgoing;
        this.defaultOptions = defaultOptions;
        this.fallbackOptions = fallbackOptions;
        this.isVideo = isVideo;
        this.preferences = preferences;
        this.state = state;
        this.isTablet = isTablet;
        // Runs after every field is assigned, so a view that reads the presenter inside
        // setPresenter finds all values set. A null view throws here.
        view.setPresenter(this);
    }
}
