/*
 * Declares the callback used to report that a promotion was selected.
 */
package pl.wm.sodexo.controller.interfaces;

import pl.wm.sodexo.api.models.Promotion;

public class ISOPromotions {

    public interface ISOPromotionsDelegate {
        void onPromotionSelected(Promotion promotion);
    }

}
