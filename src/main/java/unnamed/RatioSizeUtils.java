package unnamed;

/**
 * Sizes a picture of a given width:height ratio to fit a box.
 */
public class RatioSizeUtils {

    /** The largest {width, height} of ratio whRatio (width / height) inside maxWidth x maxHeight. */
    public static int[] fitSize(int maxWidth, int maxHeight, float whRatio) {
        if (whRatio <= 0 || Float.isInfinite(whRatio) || Float.isNaN(whRatio)) {
            return new int[]{maxWidth, maxHeight};
        }
        int width = maxWidth;
        int height = Math.round(maxWidth / whRatio);
        if (height > maxHeight) {
            height = maxHeight;
            width = Math.round(maxHeight * whRatio);
        }
        return new int[]{width, height};
    }
}
