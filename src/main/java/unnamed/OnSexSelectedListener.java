package unnamed;

/**
 * Gets the sex code chosen in the profile's sex dialog ("sex_01" male, "sex_02" female).
 */
public interface OnSexSelectedListener {
    void onSexSelected(String sexCode);
}
