// Stand-in for VirtualView's ViewBase (no registry serves the virtualview library): a virtual view
// that keeps the data bound to it.
package com.tmall.wireless.vaf.virtualview.core;

public class ViewBase {
    private Object data;

    public void reset() {
        data = null;
    }

    public void setVData(Object data) {
        this.data = data;
    }

    public boolean supportExposure() {
        return false;
    }
}
