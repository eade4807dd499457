// Stand-in for Google Analytics v3's Tracker (not served by any registry): what a screen sets and
// sends hits through; EasyTracker is the one the app gets.
package com.google.analytics.tracking.android;

import java.util.Map;

public abstract class Tracker {
    public abstract void set(String key, String value);

    public abstract void send(Map<String, String> hit);
}
