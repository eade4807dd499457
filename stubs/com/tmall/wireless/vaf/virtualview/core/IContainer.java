// Stand-in for VirtualView's IContainer (no registry serves the virtualview library): a view that
// hosts a virtual view.
package com.tmall.wireless.vaf.virtualview.core;

public interface IContainer {
    ViewBase getVirtualView();
}
