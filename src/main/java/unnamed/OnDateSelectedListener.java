package unnamed;

/**
 * Gets the date (milliseconds) chosen in the profile's birthday picker.
 */
public interface OnDateSelectedListener {
    void onDateSelected(long date);
}
