/*
 * Model contract that loads one page of brands of a type through DataCallback2.
 */
package unnamed;

public interface SearchBrandModle {
    void loadBrandList(int pageNum, int type, DataCallback2 listener, boolean moreBool);
}
