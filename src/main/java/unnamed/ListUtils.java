package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Sid trail helpers of the cart page: what is opened from the page is appended to the trail kept
 * when the page was built, and to the record of this visit, which reset clears.
 */
public class ListUtils {
    private static final List<String> visitRecord = new ArrayList<>();

    public static void reset() {
        visitRecord.clear();
    }

    public static void addToList(List<String> list, String item) {
        if (list != null) {
            list.add(item);
        }
        visitRecord.add(item);
    }

    public static void record(List<String> list, String item) {
        addToList(list, item);
    }
}
