/*
 * Returns the empty string on every call.
 */
package unnamed;

public final class EmptyStrings {
    public static String empty() {
        return "";
    }
}
