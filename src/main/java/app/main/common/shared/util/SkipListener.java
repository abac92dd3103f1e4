/*
 * Called by SplashAdLoader to tell the host to move on to the next page.
 */
package app.main.common.shared.util;

public interface SkipListener {
    void skipNextPager();
}
