package unnamed;

/**
 * Told the rule number of a coupon whose claim came back, so the page can update its copy.
 */
public interface CouponClickCallback {
    void onCouponClick(String ruleNumber);
}
