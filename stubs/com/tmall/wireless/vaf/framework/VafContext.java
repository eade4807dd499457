// Stand-in for VirtualView's VafContext (the virtualview library Tangram 3.3.6 builds on is served
// by no registry): the context Tangram makes for its virtual-view templates. The project registers
// no virtual views, so it only holds the template manager, event manager and container service.
package com.tmall.wireless.vaf.framework;

import android.content.Context;

import com.tmall.wireless.vaf.framework.cm.ContainerService;
import com.tmall.wireless.vaf.virtualview.event.EventManager;

public class VafContext {
    private final ViewManager viewManager = new ViewManager();
    private final EventManager eventManager = new EventManager();
    private final ContainerService containerService = new ContainerService();

    public VafContext(Context context) {
        viewManager.init(context);
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public ContainerService getContainerService() {
        return containerService;
    }

    public void onDestroy() {
        viewManager.clear();
    }
}
