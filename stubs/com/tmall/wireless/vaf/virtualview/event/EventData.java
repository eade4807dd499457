// Stand-in for VirtualView's EventData (no registry serves the virtualview library): the context
// and view of a virtual-view event.
package com.tmall.wireless.vaf.virtualview.event;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

public class EventData {
    public VafContext context;
    public ViewBase view;

    public static EventData obtainData(VafContext context, ViewBase view) {
        EventData data = new EventData();
        data.context = context;
        data.view = view;
        return data;
    }
}
