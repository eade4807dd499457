package unnamed;

/**
 * Told which pay method the buyer took in the pay dialog: its value and which layout it sits in.
 */
public interface OnPayMethodSelectListener {
    void onPayMethodSelect(String value, int layoutType);
}
