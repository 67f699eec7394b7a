package unnamed;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryProvider {

    /** Makes the app's view models, each with the application. */
    public static ViewModelProvider.Factory provideFactory(Application application) {
        return new ViewModelProvider.AndroidViewModelFactory(application);
    }
}
