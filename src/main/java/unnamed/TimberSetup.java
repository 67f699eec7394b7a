package unnamed;

public final class TimberSetup {

    public static final /* synthetic */ pq1[] propertyRefs;

    static {
        propertyRefs = new pq1[]{mr2.g(new mn2(mr2.d(TimberSetup.class, "base_release"), "debugTree", "getDebugTree()Ltimber/log/Timber$DebugTree;"))};
    }

    /**
     * Built on first getDebugTree call through DebugTreeFactory, then reused.
     */
    public static final at1 debugTreeLazy = ft1.b(kt1.NONE, DebugTreeFactory.INSTANCE);

    public static final void initTimber(boolean verbose) {
        if (verbose && rh3.i() == 0) {
            rh3.g(getDebugTree());
            rh3.a("Timber initialized");
        }
    }

    public static final rh3.b getDebugTree() {
        at1 lazy = debugTreeLazy;
        pq1 property = propertyRefs[0];
        return (rh3.b) lazy.getValue();
    }

    // Default-argument entry point: bit 0 of the mask means "verbose" was omitted
    public static void initTimber$default(boolean verbose, int mask, Object marker) {
        // An omitted verbose counts as false, so nothing is planted.
        initTimber((mask & 1) != 0 ? false : verbose);
    }
}
