/*
 * Read-only ListIterator over the String list that nv4.a returns, starting at a given index.
 * Navigation is delegated to that list's own iterator, and each mutating call throws.
 */
package unnamed;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {

    public ListIterator<String> delegate;

    public final int startIndex;

    public final nv4 source;

    public StringListIterator(nv4 source, int i) {

        this.source = source;
        this.startIndex = i;
        // The index must lie between 0 and the list size, or listIterator throws
        // IndexOutOfBoundsException.
        this.delegate = nv4.a(source).listIterator(i);
    }

    @Override // java.util.ListIterator
    public final void add(Object element) {
        // add, remove and set all throw, so the underlying list cannot be changed through this
        // iterator.
        throw new UnsupportedOperationException();

    }

    @Override // java.util.ListIterator
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    @Override
    public final Object next() {
        // Returns Object because the class implements the raw ListIterator type. Callers cast the
        // result to String.
        return this.delegate.next();
    }

    @Override
    public final int nextIndex() {
        return this.delegate.nextIndex();
    }

    @Override
    public final Object previous() {
        return this.delegate.previous();
    }

    @Override
    public final int previousIndex() {
        return this.delegate.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();

    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
