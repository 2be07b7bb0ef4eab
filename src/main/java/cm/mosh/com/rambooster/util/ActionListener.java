package cm.mosh.com.rambooster.util;

/**
 * Told to go on once the interstitial ad has closed.
 */
public interface ActionListener {
    /**
     * Called from onAdClosed, after adLoaded has been cleared.
     */
    void onContinue();
}
