/*
 * A factory that produces a ProvidedValue on each get by calling ValueModule.provide and rejecting
 * a null result. One shared factory lives in a nested holder class.
 */
package unnamed;

public final class ProvidedValueFactory implements InstanceFactory<ProvidedValue> {
    @Override
    public ProvidedValue get(  ) {
        return provideValue();
    }

    public static ProvidedValueFactory getInstance() {
        return ProvidedValueFactory.InstanceHolder.getInstance();
    }

    public static ProvidedValue provideValue() {
        // A null from the module fails here with this message instead of reaching the caller.
        return ProvidesChecks.checkNotNull(ValueModule.provide(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The holder creates INSTANCE when it is first accessed, so the factory is built on the first
     * getInstance call.
     */
    public static final class InstanceHolder {
        public static final ProvidedValueFactory INSTANCE = new ProvidedValueFactory();

        public static ProvidedValueFactory getInstance() {
            return ProvidedValueFactory.InstanceHolder.INSTANCE;
        }
    }
}
