package unnamed;

/**
 * Returns a value of the first argument's type, not TResult.
 */
public interface PairMapper<TInput, TResult> {

    TInput apply(TInput arg, TResult arg2);
}
