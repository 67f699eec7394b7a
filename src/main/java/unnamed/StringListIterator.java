package unnamed;

import java.util.ListIterator;

/**
 * Read-only list iterator: navigation delegates to the wrapped iterator, while add, remove and set
 * always throw UnsupportedOperationException.
 */
public final class StringListIterator implements ListIterator {

    public ListIterator<String> owner;

    public final int startIndex;

    public final nv4 owner2;

    public StringListIterator(nv4 owner2, int i) {

        this.owner2 = owner2;
        this.startIndex = i;
        // The first next() returns the element at index i; listIterator throws
        // IndexOutOfBoundsException when i is out of range.
        this.owner = nv4.a(owner2).listIterator(i);
    }

    @Override // java.util.ListIterator
    public final void add(Object element) {
        throw new UnsupportedOperationException();

    }

    @Override // java.util.ListIterator
    public final boolean hasNext() {
        return this.owner.hasNext();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.owner.hasPrevious();
    }

    @Override
    public final Object next() {
        return this.owner.next();
    }

    @Override
    public final int nextIndex() {
        return this.owner.nextIndex();
    }

    @Override
    public final Object previous() {
        return this.owner.previous();
    }

    @Override
    public final int previousIndex() {
        return this.owner.previousIndex();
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
