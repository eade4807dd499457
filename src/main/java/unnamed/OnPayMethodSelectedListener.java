package unnamed;

/**
 * Told which row of the pay method list was tapped: the method's code and its position.
 */
public interface OnPayMethodSelectedListener {
    void onPayMethodSelected(String payMethod, int position);
}
