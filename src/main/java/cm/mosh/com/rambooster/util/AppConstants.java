package cm.mosh.com.rambooster.util;

/**
 * The privacy policy row in settings opens this address as its intent data.
 */
public class AppConstants {
    // Placeholder address on a reserved example domain.
    public static final String PRIVACY_POLICY_URL = "https://www.example.com/privacy-policy";
}
