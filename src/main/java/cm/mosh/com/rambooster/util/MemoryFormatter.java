package cm.mosh.com.rambooster.util;

import java.util.Locale;

public class MemoryFormatter {

    private static final long MB = 1024L * 1024L;
    private static final long GB = 1024L * MB;

    // Two decimals, in GB from 1 GB up and in MB below: 4294967296 gives "4.00 GB".
    public static String format(long bytes) {
        // Exactly 1073741824 bytes already gives "1.00 GB". Locale.US keeps the decimal dot on any
        // device.
        if (bytes >= GB) {
            return String.format(Locale.US, "%.2f GB", (double) bytes / GB);
        }
        return String.format(Locale.US, "%.2f MB", (double) bytes / MB);
    }
}
