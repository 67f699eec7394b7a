/*
 * A callback that receives a single result of an ApiResult subtype.
 */
package unnamed;

public interface ResultListener<R extends ApiResult> {
    void onResult(R result);
}
