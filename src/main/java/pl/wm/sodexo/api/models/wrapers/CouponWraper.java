/*
 * Wraps a reply's single coupon; saving sets its promotion id and then persists it.
 */
package pl.wm.sodexo.api.models.wrapers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pl.wm.sodexo.api.models.Coupon;

public class CouponWraper extends SOBaseWraper {

    @Expose
    @SerializedName("coupon")
    public Coupon coupon;

    public Coupon getCoupon() {
        return coupon;
    }

    @Override
    public void save() {
        // Needs a non-null coupon, and this call runs before save so whatever it sets is written.
        coupon.setPromotionID();
        coupon.save();
    }
}
