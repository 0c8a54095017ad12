/*
 * Reports this device's push registration to the server, together with the push on/off setting,
 * the device identifier, the platform name and the favourite restaurant's id.
 */
package pl.wm.sodexo.manager;

import android.content.Context;

import eu.inloop.easygcm.GcmHelper;

import pl.wm.sodexo.api.client.RestClient;
import pl.wm.sodexo.api.models.FavouriteRestaurant;
import pl.wm.sodexo.helper.SODeviceSettings;
import pl.wm.sodexo.helper.SOHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SOPushManager {
    public static void registerPush(Context context) {
        String id = SOHelper.nullStringIfEmpty(GcmHelper.getRegistrationId(context));
        registerPush(id);
    }

    public static void registerPush(String registrationId) {
        FavouriteRestaurant favouriteRestaurant = FavouriteRestaurant.getFavourite();
        // Push enabled is sent as "1" and disabled as "0". With no favourite restaurant, its id is
        // sent as null. The callback ignores both success and failure, so a failed call is neither
        // retried nor reported.
        RestClient.get().registerPushNotification(SODeviceSettings.getInstance().isPushEnable() ? "1" : "0",
                SODeviceSettings.getInstance().getDeviceIdentifier(),
                "android",
                registrationId,
                favouriteRestaurant != null ? Long.toString(favouriteRestaurant.getID()) : null,
                new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {

                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }
}
