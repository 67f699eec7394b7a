package unnamed;

import org.linphone.core.Address;

public final class AddressFormatter {

    /** The whole address as text. */
    public static String asString(Address address) {
        return address.asString();
    }
}
