package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

/**
 * Each invoke() call returns a new Timber.DebugTree; TimberSetup's lazy keeps one.
 */
public final class DebugTreeFactory extends Lambda<Timber.DebugTree> implements Function0<Timber.DebugTree> {
    public static final DebugTreeFactory INSTANCE = new DebugTreeFactory();

    public DebugTreeFactory() {
        super(0);
    }

    @Override
    public final Timber.DebugTree invoke() {
        return new Timber.DebugTree();
    }
}
