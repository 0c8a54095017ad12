// Stand-in for easygcm's GcmListener (eu.inloop:easygcm, push service): implemented by the Application.
package eu.inloop.easygcm;

import android.os.Bundle;

public interface GcmListener {
    /** A push message, delivered as the service would: a call on the application. */
    void onMessage(String from, Bundle bundle);

    /** A new registration id that the backend must learn. */
    void sendRegistrationIdToBackend(String registrationId);
}
