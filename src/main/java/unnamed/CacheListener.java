package unnamed;

/**
 * State a card view keeps by its index across rebinds (a Tangram engine service).
 */
public interface CacheListener {
    void saveCache(int index, Object cacheVal);

    Object getCache(int index);
}
