package pl.wm.sodexo.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made on first use and kept in the preferences, so it stays the same for the
 * installation.
 */
public class DeviceUuidFactory {

    private static final String PREFS = "device_id";
    private static final String KEY = "device_id";

    private final String uuid;

    public DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).commit();
        }
        uuid = id;
    }

    public String getDeviceUuid() {
        return uuid;
    }
}
