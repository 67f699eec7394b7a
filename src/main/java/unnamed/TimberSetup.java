/*
 * Plants one Timber debug tree when verbose logging is requested and no tree is planted yet. The
 * tree comes from a lazy built by DebugTreeFactory, so repeated calls reuse one instance.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import timber.log.Timber;

public final class TimberSetup {

    public static final /* synthetic */ KProperty[] propertyRefs;

    static {
        propertyRefs = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinPackage(TimberSetup.class, "base_release"), "debugTree", "getDebugTree()Ltimber/log/Timber$DebugTree;"))};
    }

    /**
     * NONE applies no locking, so concurrent first access may build more than one tree.
     */
    public static final Lazy debugTreeLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, DebugTreeFactory.INSTANCE);

    public static final void initTimber(boolean verbose) {
        // Once any tree is planted, even one that is not a DebugTree, further calls do nothing.
        if (verbose && Timber.treeCount() == 0) {
            Timber.plant(getDebugTree());
            Timber.d("Timber initialized");
        }
    }

    public static final Timber.DebugTree getDebugTree() {
        return (Timber.DebugTree) debugTreeLazy.getValue();
    }

    // Default-argument entry point: bit 0 of the mask means "verbose" was omitted
    public static void initTimber$default(boolean verbose, int mask, Object marker) {
        // Defaults verbose to false: mask 1 gives initTimber(false), and mask 0 passes verbose
        // through.
        initTimber((mask & 1) != 0 ? false : verbose);
    }
}
