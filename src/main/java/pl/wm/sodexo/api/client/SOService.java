/*
 * Declares the HTTP API as a Retrofit interface that RestClient turns into a proxy. Each method is
 * asynchronous: it returns void and reports the parsed body or the failure to the callback passed
 * last. GET methods fill {id} from @Path and add @Query arguments to the URL. @FormUrlEncoded POST
 * methods send their @Field arguments as a form body. Paths resolve against RestClient's endpoint,
 * and bodies are parsed with its Gson, so only @Expose fields of the wrapper types get filled.
 */
package pl.wm.sodexo.api.client;

import pl.wm.sodexo.api.models.callbacks.ContactCallback;
import pl.wm.sodexo.api.models.callbacks.CouponCallback;
import pl.wm.sodexo.api.models.callbacks.DepartamentCallback;
import pl.wm.sodexo.api.models.callbacks.MenuCallback;
import pl.wm.sodexo.api.models.callbacks.PromotionCallback;
import pl.wm.sodexo.api.models.callbacks.RestaurantCallback;
import pl.wm.sodexo.api.models.callbacks.SubscriptionsCallback;
import pl.wm.sodexo.api.models.wrapers.ContactsWraper;
import pl.wm.sodexo.api.models.wrapers.CouponWraper;
import pl.wm.sodexo.api.models.wrapers.DepartmentsWraper;
import pl.wm.sodexo.api.models.wrapers.MenuWraper;
import pl.wm.sodexo.api.models.wrapers.PromotionWraper;
import pl.wm.sodexo.api.models.wrapers.RestaurantWraper;
import pl.wm.sodexo.api.models.wrapers.SubscriptionsWraper;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface SOService {


    @GET("/api/menu/id/{id}")
    void getMenu( @Path("id") long id , MenuCallback<MenuWraper> callback);

    @GET("/api/restaurants")
    void getRestaurants(RestaurantCallback<RestaurantWraper> callback);

    @FormUrlEncoded
    @POST("/api/register-device")
    void registerPushNotification( @Field("push") String push, @Field("uid") String uid, @Field("platform") String platform, @Field("registration_id") String regId,@Field("favourite_restaurant") String restId, Callback<Response> callback);

    @GET("/api/coupon/deal/{id}")
    void getCoupon( @Path("id") long id ,CouponCallback<CouponWraper> callback);

    @GET("/api/coupon/deal/{id}")
    void setCoupon( @Path("id") long id ,@Query("status") String status,CouponCallback<CouponWraper> callback);

    @GET("/api/deals")
    void getPromotion(PromotionCallback<PromotionWraper> callback);

    @GET("/api/contact-departments")
    void getDepartaments(DepartamentCallback<DepartmentsWraper> callback);

    @FormUrlEncoded
    @POST("/contact/index/format/json")
    void sendForm(@Field("department" ) String department,
                  @Field("email" ) String email,
                  @Field("phone" ) String phone,
                  @Field("subject" ) String subject,
                  @Field("text" ) String text,
                  ContactCallback<ContactsWraper> callback
                  );

    /**
     * The format=json query is fixed in the path. The GET here and the POST below share this URL
     * and callback type.
     */
    @GET("/mailing/subscribe?format=json")
    void getSubscriptions(SubscriptionsCallback<SubscriptionsWraper> callback);

    @FormUrlEncoded
    @POST("/mailing/subscribe?format=json")
    void sendSubscriptions(@Field("subscriptions" ) String department,
                  @Field("email" ) String email,
                  @Field("agree1" ) String agree1,
                  @Field("agree2" ) String agree2,
                  @Field("agree3" ) String agree3,
                  SubscriptionsCallback<SubscriptionsWraper> callback
    );

}
