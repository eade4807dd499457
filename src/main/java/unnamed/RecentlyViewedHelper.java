package unnamed;

import java.util.List;

/**
 * Keeps the ids opened from a list in the given sid list, most recent last, each once.
 */
public class RecentlyViewedHelper {

    public static void save(List<String> list, String id) {
        if (list == null || id == null) {
            return;
        }
        list.remove(id);
        list.add(id);
    }

    public static void add(List<String> list, String id) {
        save(list, id);
    }

    public static void addShowId(List<String> list, String id) {
        save(list, id);
    }

    public static void addShowListId(List<String> list, String id) {
        save(list, id);
    }
}
