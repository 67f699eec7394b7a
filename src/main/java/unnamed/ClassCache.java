/*
 * A ClassValue whose computeValue always throws AbstractMethodError, so get throws for any class.
 */
package unnamed;

public final class ClassCache extends ClassValue {

    protected Object computeValue(Class type) {
        throw new AbstractMethodError();
    }

}
