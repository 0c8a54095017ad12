package pl.wm.sodexo.api.models;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

import pl.wm.sodexo.helper.SODatabaseHelper;
import pl.wm.sodexo.helper.SOHelper;
import pl.wm.sodexo.helper.SoDateHelper;

/**
 * Class <code>Promotion</code> holds information about promotion
 */
@Table(name = "Promotion", id = "_id")
public class Promotion extends Model {

	/**
	 * The server id is unique. Saving a promotion whose id is already stored replaces that row,
	 * while "_id" stays the local key.
	 */
	@Column(name = "id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	@Expose
	public long id;

	@Column(name = "name")
	@Expose
	public String name;

	@Column(name = "start")
	@Expose
	public Date start;

	@Column(name = "finish")
	@Expose
	public Date finish;

	@Column(name = "active")
	@Expose
	public int active;

	@Column(name = "description")
	@Expose
	public String description;

	@Column(name = "coupon_type")
	@Expose
	public String coupon_type;

	@Column(name = "coupon_limit")
	@Expose
	public int coupon_limit;

	@Column(name = "limitation")
	@Expose
	public String limitation;

	@Column(name = "image")
	@Expose
	public String image;

	/**
	 * This field has no column, so it is filled only from JSON. The stored links are read by
	 * getRestaurantListWithDB.
	 */
	@Expose
	public List<Restaurant> restaurants;

	public List<Restaurant> getRestaurantList() {
		return restaurants;
	}

	public List<Restaurant> getRestaurantListWithDB() {
		return RestaurantToPromotion.getRestaurantsWithPromotion(this);
	}

	public int getActive() {
		return active;
	}

	public int getCoupon_limit() {
		return coupon_limit;
	}

	public long getID() {
		return id;
	}

	public String getCoupon_type() {
		return coupon_type;
	}

	public String getDescription() {
		return description;
	}

	public Date getFinish() {
		return finish;
	}

	public String getImage() {
		return image;
	}

	public String getLimitation() {
		return limitation;
	}

	public String getName() {
		return name;
	}

	public Date getStart() {
		return start;
	}

	/**
	 * Delete all promotion.
	 */
	public static void deleteAll() {
		SODatabaseHelper.truncate(Promotion.class);
	}

	/**
	 * Method get active or inactive promotion
	 * 
	 * @param active
	 *            {@code true} select active, {@code false} select deactive
	 * @return list with promotion
	 */
	public static List<Promotion> getActivePromotion(Boolean active) {
		// The active column holds 1 or 0, so the flag is mapped to those values. The argument must
		// not be null, because it is unboxed.
		return new Select().from(Promotion.class).where("active = ?", active ? 1 : 0).execute();
	}

	/**
	 * Get promotion from DB
	 * 
	 * @param id
	 *            id promotion
	 * @return promotion or {@code null} if does not exist
	 */
	public static Promotion getPromotion(long id) {
		return new Select().from(Promotion.class).where("id = ?", id).executeSingle();
	}

	/**
	 * Get text with date promotion.
	 * <ul>
	 * <li>if "start.today" and "end.today" equal
	 * <code> "'dzisiaj od 'HH:mm", getStart(), "'do 'HH:mm", getFinish()</code></li>
	 * </ul>
	 * 
	 * @return text
	 */
	public String getTextPromotionWithDate() {
		// Today is checked before tomorrow. A start on neither day falls through to the full-date
		// form for both ends.
		boolean isTodayStart = SoDateHelper.checkWhetherPromotionIsToday(this.getStart());
		boolean isTodayEnd = SoDateHelper.checkWhetherPromotionIsToday(this.getFinish());
		boolean isTomorowStart = SoDateHelper.checkWhetherPromotionIsTomorow(this.getStart());
		boolean isTomorowEnd = SoDateHelper.checkWhetherPromotionIsTomorow(this.getFinish());

		String start, finish;

		// Quoted parts of each pattern are literal text. For example, a start today at 10:00 and a
		// finish today at 14:00 gives "Promocja trwa dzisiaj od 10:00 do 14:00".
		if (isTodayStart) { // data jest dzisiaj
			if (isTodayEnd) { // promocja również kończy się dzisiaj
				start = SoDateHelper.createTextWithDate("'dzisiaj od 'HH:mm", this.getStart());
				finish = SoDateHelper.createTextWithDate("'do 'HH:mm", this.getFinish());
			} else {
				// A finish that is neither today nor tomorrow is shown with its full date.
				if (isTomorowEnd) { // promocja kończy się jutro
					start = SoDateHelper.createTextWithDate("'od dzisiaj 'HH:mm", this.getStart());
					finish = SoDateHelper.createTextWithDate("'do jutra 'HH:mm", this.getFinish());
				} else { // promocja kończy się w innym dniu
					start = SoDateHelper.createTextWithDate("'od dzisiaj 'HH:mm", this.getStart());
					finish = SoDateHelper.createTextWithDate("'do 'dd.MM.yyyy HH:mm", this.getFinish());
				}
			}
		} else if (isTomorowStart) { // data jest jutro
			if (isTomorowEnd) { // promocja rowniez kończy się jutro
				start = SoDateHelper.createTextWithDate("'jutro 'HH:mm", this.getStart());
				finish = SoDateHelper.createTextWithDate("'do 'HH:mm", this.getFinish());
			} else { // promocja kończy się w innym dniu
				start = SoDateHelper.createTextWithDate("'od jutra 'HH:mm", this.getStart());
				finish = SoDateHelper.createTextWithDate("'do 'dd.MM.yyyy HH:mm", this.getFinish());
			}
		} else {
			// promocja zaczyna się w innym dniu niż dzisiaj lub jutro
			start = SoDateHelper.createTextWithDate("'od 'dd.MM.yyyy HH:mm", this.getStart());
			finish = SoDateHelper.createTextWithDate("'do 'dd.MM.yyyy HH:mm", this.getFinish());
		}

		// The result is the fixed prefix, then start, a space and finish.
		return "Promocja trwa " + start + " " + finish;
	}

	/**
	 * Method that returns all promotions from DB
	 * 
	 * @return all promotions
	 */
	public static List<Promotion> getPromotions() {
		return new Select().from(Promotion.class).execute();
	}

	/**
	 * Method that create {@link #getRestriction()} description
	 * 
	 * @return description restrictions or {@code null} if there are none
	 */
	public CharSequence getRestriction() {
		// Starting from an empty spannable keeps the concatenation typed as a CharSequence. Each
		// section adds its line plus a " \n" spacer shrunk to 30% size to separate it from the
		// next.
		CharSequence builder = TextUtils.concat(new SpannableString(""));
		Spannable spannable;
		Spannable space;

		if (!SOHelper.isStringEmpty(limitation)) {
			spannable = new SpannableString(limitation + "\n");
			space = new SpannableString(" \n");
			space.setSpan(new RelativeSizeSpan(0.3F), 0, space.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder = TextUtils.concat(builder, spannable, space);
		}

		// A limit of 0 means unlimited. Any other value, including negative ones, adds the line.
		if (coupon_limit != 0) {
			spannable = new SpannableString("Promocja limitowana\n");
			space = new SpannableString(" \n");
			space.setSpan(new RelativeSizeSpan(0.3F), 0, space.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder = TextUtils.concat(builder, spannable, space);
		}

		// A null coupon_type counts as not reusable, so this line also appears when the type is
		// missing.
		if (!isReusable()) {
			spannable = new SpannableString("Kupon promocyjny może zostać pobrany tylko raz\n");
			space = new SpannableString(" \n");
			space.setSpan(new RelativeSizeSpan(0.3F), 0, space.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder = TextUtils.concat(builder, spannable, space);
		}

		// The list is read from the link table, not from the restaurants field.
		List<Restaurant> list = this.getRestaurantListWithDB();
		if (list.size() != 0) {
			String text = "Promocja obowiązuje w lokalach:\n";
			for (Restaurant r : list) {
				text += " - " + r.getName() + "\n";
			}
			spannable = new SpannableString(text);
			builder = TextUtils.concat(builder, spannable);
		}

		// When no section was added the result is null, not an empty text.
		if (SOHelper.isStringEmpty(builder.toString()))
			builder = null;

		return builder;
	}

	/**
	 * Checks if the coupon may be collected more than once
	 * 
	 * @return {@code true} if the coupon can be reserved several times,
	 *         {@code false} otherwise
	 */
	public boolean isReusable() {
		// Only a non-null type other than "single", compared in any case, is reusable.
		return (coupon_type != null && !coupon_type.equalsIgnoreCase("single"));
	}

	/**
	 * Return last Coupon
	 * 
	 * @return {@link Coupon} or {@code null} if not exist
	 */
	public Coupon getCoupon() {
		// The newest coupon is taken as the one with the highest id. The result is null when the
		// promotion has none.
		return new Select().from(Coupon.class).where("Promotion_id = ?", id).orderBy("id DESC").executeSingle();
	}
}
