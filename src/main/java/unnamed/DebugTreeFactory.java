package unnamed;

/**
 * Each c() call returns a new rh3.b; TimberSetup's lazy keeps one.
 */
public final class DebugTreeFactory extends ts1<rh3.b> implements a61<rh3.b> {
    public static final DebugTreeFactory INSTANCE = new DebugTreeFactory();

    public DebugTreeFactory() {
        super(0);
    }

    @Override
    public final rh3.b c() {
        return new rh3.b();
    }
}
