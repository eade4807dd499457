/*
 * Model contract that loads the followed brands and reports through DataCallback2.
 */
package unnamed;

public interface SearchBrandAttentionModle {
    void loadAttentionBrands(DataCallback2 listener, boolean moreBool);
}
