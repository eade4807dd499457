// Stand-in for VirtualView's EventManager (no registry serves the virtualview library): hands a
// virtual-view event to its processors; the project registers none, so no event is handled.
package com.tmall.wireless.vaf.virtualview.event;

public class EventManager {
    public boolean emitEvent(int type, EventData data) {
        return false;
    }
}
