package unnamed;

import android.os.Build;

public final class DeviceInfo {

    /** Whether this is a DVC device, by its model name. */
    public static boolean isDvcDevice() {
        return Build.MODEL != null && Build.MODEL.toUpperCase().contains("DVC");
    }
}
