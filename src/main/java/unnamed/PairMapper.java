package unnamed;

/**
 * Returns a value of the first argument's type.
 */
public interface PairMapper<TValue, TOther> {

    TValue apply(TValue arg, TOther arg2);
}
