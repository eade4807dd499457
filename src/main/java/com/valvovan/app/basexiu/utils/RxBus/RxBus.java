/*
 * Keeps a process-wide map from a tag to the event streams registered under it. A subscriber
 * registers a tag and gets a fresh stream, and unregisters that stream under the same tag, which
 * disposes it; posting copies the tag's list under the lock and delivers outside it, in
 * registration order.
 */
package com.valvovan.app.basexiu.utils.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EventStream;

/**
 * 事件总线: streams are registered under a tag; post delivers an event to every stream
 * registered under its class's simple name.
 */
public class RxBus {
    private static RxBus instance;
    private final Map<String, List<EventStream>> streams = new HashMap<>();

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    /**
     * Each call makes a new stream, so registering one tag twice gives two streams that both
     * receive every post.
     */
    public synchronized <T> EventStream<T> register(String tag, Class<T> eventType) {
        EventStream<T> stream = new EventStream<>();
        List<EventStream> list = streams.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            streams.put(tag, list);
        }
        list.add(stream);
        return stream;
    }

    public synchronized void unregister(String tag, EventStream stream) {
        List<EventStream> list = streams.get(tag);
        if (list != null && list.remove(stream)) {
            stream.dispose();
        }
    }

    /**
     * The simple class name is the tag, so a stream registered under "ToLoginEvent" receives
     * ToLoginEvent posts.
     */
    public void post(Object event) {
        post(event.getClass().getSimpleName(), event);
    }

    public void post(String tag, Object event) {
        List<EventStream> list;
        synchronized (this) {
            // The copy lets a stream register or unregister during delivery without disturbing the
            // loop below.
            list = streams.containsKey(tag) ? new ArrayList<>(streams.get(tag)) : null;
        }
        if (list != null) {
            for (EventStream stream : list) {
                stream.post(event);
            }
        }
    }
}
