/*
 * Adapts a value iterator so next returns nextValue, while remove always throws
 * UnsupportedOperationException.
 */
package unnamed;

public abstract class BaseIterator implements ValueIterator {

    @Override
    public Object next() {
        return nextValue();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
