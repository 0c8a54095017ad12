package pl.wm.sodexo.api.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import pl.wm.sodexo.helper.SODatabaseHelper;

/**
 * This is the link table between restaurants and promotions. Both columns hold server ids, not
 * local "_id" values.
 */
@Table(name = "RestaurantToPromotion")
public class RestaurantToPromotion extends Model {

	/**
	 * Both ids form one unique group. Saving an existing pair replaces its row, so each pair is
	 * kept once.
	 */
	@Column(name = "Restaurant_id", onUniqueConflicts = { Column.ConflictAction.REPLACE }, uniqueGroups = { "group1" })
	@Expose
	public long restaurant;

	@Column(name = "Promotion_id", onUniqueConflicts = { Column.ConflictAction.REPLACE }, uniqueGroups = { "group1" })
	@Expose
	public long promotion;

	/**
	 * Class constructor
	 */
	public RestaurantToPromotion() {

	}

	/**
	 * Class constructor
	 * 
	 * @param restaurant
	 *            {@link Restaurant}
	 * @param promotion
	 *            {@link Promotion}
	 */
	public RestaurantToPromotion(Restaurant restaurant, Promotion promotion) {
		this.restaurant = restaurant.getID();
		this.promotion = promotion.getID();
	}

	/**
	 * @return id restaurant
	 */
	public long getRestaurant() {
		return this.restaurant;
	}

	/**
	 * @return id promotion
	 */
	public long getPromotion() {
		return this.promotion;
	}

	/**
	 * Delete all relationship beetwen promotion and restaurant
	 */
	public static void deleteAll() {
		SODatabaseHelper.truncate(RestaurantToPromotion.class);
	}

	/**
	 * @param promotion
	 *            promotion for whom sought {@link Restaurant}
	 * @return list restaurant
	 */
	public static List<Restaurant> getRestaurantsWithPromotion(Promotion promotion) {
		// A null promotion yields an empty list without querying.
		if (promotion == null)
			return new ArrayList<Restaurant>();

		// The join uses server ids, so every link must refer to a stored restaurant id.
		return new Select().from(Restaurant.class).innerJoin(RestaurantToPromotion.class).on("Restaurant.id = RestaurantToPromotion.Restaurant_id")
				.where("RestaurantToPromotion.Promotion_id = ?", promotion.getID()).execute();
	}

	/**
	 * @param restaurant
	 *            restaurant for whom sought {@link Promotion}
	 * @return list promotion
	 */
	public static List<Promotion> getPromotionWithRestaurants(Restaurant restaurant) {
		// A null restaurant yields an empty list without querying.
		if (restaurant == null)
			return new ArrayList<Promotion>();

		return new Select().from(Promotion.class).innerJoin(RestaurantToPromotion.class).on("Promotion.id = RestaurantToPromotion.Promotion_id")
				.where("RestaurantToPromotion.Restaurant_id = ?", restaurant.getID()).execute();
	}
}
