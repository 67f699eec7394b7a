package unnamed;

import androidx.lifecycle.Lifecycle;

public final class LifecycleExtensions {

    public static final LifecycleScope toStateFlow(LifecycleSource lifecycleOwner) {
        NullChecks.checkParameter(lifecycleOwner, "<this>");
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        NullChecks.checkValue(lifecycle, "lifecycle");
        return LifecycleScopes.of(lifecycle);
    }
}
