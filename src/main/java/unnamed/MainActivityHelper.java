/*
 * Extends org.linphone.RootMainActivityHelper without adding or overriding any member.
 */
package unnamed;

public class MainActivityHelper extends org.linphone.RootMainActivityHelper {
}
