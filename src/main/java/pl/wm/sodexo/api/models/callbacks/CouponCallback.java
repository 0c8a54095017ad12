/*
 * On an OK reply, stores the coupon and then reloads it by its id, so the subclass receives the
 * stored copy. SUCCESS replies are ignored.
 */
package pl.wm.sodexo.api.models.callbacks;

import pl.wm.sodexo.api.models.Coupon;
import pl.wm.sodexo.api.models.wrapers.CouponWraper;

public abstract class CouponCallback<T extends CouponWraper> extends BaseCallback<T> {


    @Override
    protected void onSOSuccess(T success) {

    }

    @Override
    protected void onSOOK(T success) {
        success.save();
        onSOSuccess(Coupon.getCoupon(success.getCoupon().getCouponid()));
    }

    public abstract void onSOSuccess(Coupon coupon);

}
