// Stand-in for the JD Kepler SDK (com.kepler.jd.Listener): reports how opening a JD page went.
// Status 0 means the JD app opened the page; any other value means it did not.
package com.kepler.jd.Listener;

public interface OpenAppAction {

    void onStatus(int status, String url);
}
