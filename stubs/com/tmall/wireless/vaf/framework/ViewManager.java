// Stand-in for VirtualView's ViewManager (no registry serves the virtualview library): keeps the
// template buffers loaded by type. The binary template format is not read, so a buffer loaded
// without a type counts as no template.
package com.tmall.wireless.vaf.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ViewManager {
    private final Map<String, byte[]> templates = new HashMap<>();

    public boolean init(Context context) {
        return context != null;
    }

    public int loadBinBufferSync(byte[] buffer) {
        return 0;
    }

    public void loadBinBufferAsync(String type, byte[] buffer) {
        templates.put(type, buffer);
    }

    /** 0 when no template of that type was loaded. */
    public int getViewVersion(String type) {
        return templates.containsKey(type) ? 1 : 0;
    }

    void clear() {
        templates.clear();
    }
}
