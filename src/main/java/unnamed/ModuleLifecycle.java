package unnamed;

import android.content.Context;

/**
 * A module that is set up once when the application starts; false means it was not.
 */
public interface ModuleLifecycle {
    boolean init(Context context);
}
