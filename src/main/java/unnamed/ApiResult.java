/*
 * A marker type for request results that declares no members.
 */
package unnamed;

public interface ApiResult {
}
