// Stand-in for VirtualView's ContainerService (no registry serves the virtualview library): makes
// the container view of a virtual-view template; without the template renderer there is none.
package com.tmall.wireless.vaf.framework.cm;

import android.view.View;

public class ContainerService {
    public View getContainer(String type, boolean flag) {
        return null;
    }
}
