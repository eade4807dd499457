package unnamed;

/**
 * The category tab's advert list (its first-level categories) for one sex tag.
 */
public interface CatAdvModel {
    void getCatAdv(String tag, DataCallback2 dataCallback2, boolean isShowSveral);
}
