/*
 * Declares an empty public interface that has no methods or constants.
 */
package unnamed;

public interface ItemEntry {
}
