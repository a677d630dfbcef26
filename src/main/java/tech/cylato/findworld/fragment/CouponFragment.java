/*
 * Reuses the deals tab unchanged, except that it fetches from the coupon address.
 */
package tech.cylato.findworld.fragment;

import tech.cylato.findworld.helper.Constants;

/**
 * Coupons tab: the deals tab fed from the coupon URL.
 */
public class CouponFragment extends DealFragment {

    public CouponFragment() {
        url = Constants.COUPON;
    }
}
