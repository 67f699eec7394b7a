package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Shows the account's registration; its presenter sets itself here.
 */
public class RegistrationFragment extends Fragment implements RegistrationView {
    public RegistrationPresenter presenter;

    @Override
    public void setPresenter(RegistrationPresenter presenter) {
        this.presenter = presenter;
    }
}
