package unnamed;

import android.app.Activity;

import com.alibaba.android.vlayout.Range;
import com.tmall.wireless.tangram.TangramEngine;

/**
 * Loads the pages of a range into the engine; false when they arrive later.
 */
public interface RangePageLoader {
    boolean loadRange(Activity activity, Range<Integer> range, TangramEngine engine);
}
