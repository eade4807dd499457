package unnamed;

import android.view.animation.ScaleAnimation;

/**
 * The unfolding of a category's children: grows from the top edge to full height in 200ms.
 */
public class ExpandAnimation extends ScaleAnimation {

    public ExpandAnimation() {
        super(1f, 1f, 0f, 1f);
        setDuration(200);
    }
}
