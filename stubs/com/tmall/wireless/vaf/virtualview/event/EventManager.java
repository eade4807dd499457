// Stand-in for VirtualView's EventManager (no registry serves the virtualview library): hands a
// virtual-view event to the processors registered for its type; true when one handled it.
package com.tmall.wireless.vaf.virtualview.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventManager {
    public interface Processor {
        boolean process(EventData data);
    }

    private final Map<Integer, List<Processor>> processors = new HashMap<>();

    public void register(int type, Processor processor) {
        processors.computeIfAbsent(type, k -> new ArrayList<>()).add(processor);
    }

    public boolean emitEvent(int type, EventData data) {
        boolean handled = false;
        List<Processor> list = processors.get(type);
        if (list != null) {
            for (Processor p : list) {
                handled |= p.process(data);
            }
        }
        return handled;
    }
}
