// Stand-in for com.techpurush's customchrometabswithcallback ChromeTabCallback, not the original
// library: the callbacks this app overrides.
package com.techpurush.customchrometabswithcallback;

public interface ChromeTabCallback {
    void serviceConnected();

    void navigationStarted();

    void navigationFailed();

    void navigationFinished();

    void tabShown();

    void navigationAborted();

    void tabClosed();
}
