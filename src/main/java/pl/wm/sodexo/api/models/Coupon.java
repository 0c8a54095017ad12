/*
 * Holds a coupon with its status and the deal it belongs to, stores it through ActiveAndroid, and
 * formats a display number from the deal and coupon ids. The nested promotion comes from JSON
 * only. setPromotionID copies its id into the stored column, so it must run before save for the
 * link to persist.
 */
package pl.wm.sodexo.api.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "Coupon", id = "_id")
public class Coupon extends Model {

    @Column(name = "status")
    @Expose
    public String status;

    @Expose @SerializedName("deal")
    public Promotion promotion;

    /**
     * id and Promotion_id form one unique group, so saving the same pair again replaces the
     * earlier row.
     */
    @Column(name = "id", uniqueGroups = "group1", onUniqueConflicts = Column.ConflictAction.REPLACE)
    @Expose
    public int id;

    @Column(name = "Promotion_id", uniqueGroups = "group1", onUniqueConflicts = Column.ConflictAction.REPLACE)
    public  @Expose long promotionID;

    public String getStatus() {
        return status;
    }

    public int getCouponid() {return id;}

    public long getPromotionID() {return promotionID;}

    public void setPromotionID() {
        if(promotion != null)
            promotionID = promotion.getID();
    }

    public static Coupon getCoupon(int id){
        return new Select().from(Coupon.class).where("id = ?", id).executeSingle();
    }

    public boolean isRealized(){
        // Reads the stored row for this id, not this object's status, so an unsaved status change
        // is not seen. When there is no row the result is false.
        Coupon coupon = getCoupon(id);
        if(coupon != null) {
            return coupon.status.equalsIgnoreCase("realized");
        }
        return false;
    }

    /**
     * Example: promotionID 42 and id 1234567 give 042-34567.
     */
    public String getCouponNumber(){
        String promotionID = Long.toString(this.promotionID);
        String couponID = Long.toString(id);

        promotionID = createNumberOnFormat(promotionID, 3);
        couponID = createNumberOnFormat(couponID, 5);
        return promotionID + "-" + couponID;
    }

    /**
     * Keeps only the last size characters, then left-pads with zeros up to size. For example, 7
     * with size 3 yields 007.
     */
    private String createNumberOnFormat(String text, int size){
        String tmp = "";
        if(text.length() > size){
            text = text.substring(text.length() - size);
        }
        for(int i = 0; i < size - text.length(); i++){
            tmp += "0";
        }
        return tmp + text;
    }

}
