/*
 * Replaces all stored promotions and their restaurant links with those in a reply. Both tables are
 * cleared first. Then, in one transaction, each promotion is saved and one link row is written for
 * each restaurant it lists.
 */
package pl.wm.sodexo.api.models.wrapers;

import com.activeandroid.ActiveAndroid;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.wm.sodexo.api.models.Promotion;
import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.api.models.RestaurantToPromotion;

public class PromotionWraper  extends SOBaseWraper {

    public PromotionWraper() {

    }

    public List<Promotion> getPromotionList() {
        return promotionList;
    }

    @Expose
    @SerializedName("deals")
    public List<Promotion> promotionList;


    @Override
    public void save() {

            // Clearing happens before the transaction opens, so a failing save afterwards does not
            // bring the old rows back.
            Promotion.deleteAll();
            RestaurantToPromotion.deleteAll();

            ActiveAndroid.beginTransaction();
            try {
                for (Promotion p : promotionList)
                {
                    // The promotion is saved before the link rows are built from it.
                    p.save();
                    for(Restaurant r: p.getRestaurantList()) {
                        RestaurantToPromotion x = new RestaurantToPromotion(r, p);
                        x.save();
                    }
                }
                ActiveAndroid.setTransactionSuccessful();
            }
            finally {
                ActiveAndroid.endTransaction();
            }

    }
}
