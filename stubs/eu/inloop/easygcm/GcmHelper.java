// Stand-in for easygcm's GcmHelper (eu.inloop:easygcm, push registration): no push service is
// contacted; the device gets a random registration id once, kept in SharedPreferences.
package eu.inloop.easygcm;

import android.content.Context;

import java.util.UUID;

public class GcmHelper {
    private static final String PREFS = "easygcm";
    private static final String KEY_REG_ID = "registration_id";

    /**
     * Registers the device on its first start and hands the new id to the application's
     * GcmListener; later starts keep the stored id.
     */
    public static void init(Context context) {
        if (getRegistrationId(context).isEmpty()) {
            String registrationId = UUID.randomUUID().toString();
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(KEY_REG_ID, registrationId).commit();
            ((GcmListener) context.getApplicationContext()).sendRegistrationIdToBackend(registrationId);
        }
    }

    /** The stored registration id, or an empty string before registration. */
    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REG_ID, "");
    }
}
