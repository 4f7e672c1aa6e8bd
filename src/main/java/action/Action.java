/*
 * One no-argument callback that its holder runs when the work may go ahead.
 */
package action;

/**
 * Work handed to InterstitialAdManager.showAd, run once the ad is closed or when none is shown.
 */
public interface Action {
    void run();
}
