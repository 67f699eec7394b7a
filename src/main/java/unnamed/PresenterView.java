/*
 * A generic interface with type parameter P and no members.
 */
package unnamed;

public interface PresenterView<P> {
}
