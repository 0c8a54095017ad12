/*
 * Builds one shared Retrofit service proxy for the API when the class first loads, and hands it
 * out through get(). setupRestClient sets up JSON conversion, the endpoint and full logging. It
 * adds an OkHttp client with timeouts and a per-request header interceptor, then creates the
 * SOService proxy that every caller reuses.
 */
package pl.wm.sodexo.api.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import pl.wm.sodexo.helper.SODeviceSettings;
import pl.wm.sodexo.model.proximity.ProximityManager;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class RestClient {

    private static SOService SYNC_SERVICE;
    /**
     * Read once at class load from the so.api.url system property, falling back to the default.
     * This non-constant static is initialized in textual order, so it must stay above the static
     * block or the endpoint would be null.
     */
    public static final String API_URL = System.getProperty("so.api.url", "https://canteen.example/");



    static{
        setupRestClient();
    }


    private static void setupRestClient() {
        // Only fields marked @Expose are read or written, and final, transient and static fields
        // are skipped too. Nulls are written out, and dates use this pattern with no zone.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .excludeFieldsWithoutExposeAnnotation()
                .serializeNulls()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();

        RestAdapter.Builder builder = new RestAdapter.Builder();
        builder.setConverter(new GsonConverter(gson));
        builder.setEndpoint(API_URL);
        builder.setLogLevel(RestAdapter.LogLevel.FULL);

        seHttpClient(builder);
        setupRequestInterceptor(builder);

        RestAdapter restAdapter = builder.build();
        SYNC_SERVICE = restAdapter.create(SOService.class);
    }

    private static void seHttpClient(RestAdapter.Builder builder) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Reads give up after 8 seconds and connects after 5 seconds; the callback then gets the
        // failure.
        okHttpClient.setReadTimeout(8000L, TimeUnit.MILLISECONDS);
        okHttpClient.setConnectTimeout(5000L, TimeUnit.MILLISECONDS);
        builder.setClient(new OkClient(okHttpClient));
    }

    private static void setupRequestInterceptor(RestAdapter.Builder builder) {
        RequestInterceptor requestInterceptor = new RequestInterceptor() {

            @Override
            public void intercept(RequestFacade request) {
                // Both values are read fresh on every request, so the headers follow the current
                // device id and location. A null value leaves that header out.
                String uid = SODeviceSettings.getInstance().getDeviceIdentifier();
                String geoHash = ProximityManager.getGeoHash();
                if(uid != null)
                    request.addHeader("UID",uid);
                if(geoHash != null)
                    request.addHeader("Geohash",geoHash);
            }
        };

        builder.setRequestInterceptor(requestInterceptor);
    }

    public static SOService get() {
        return SYNC_SERVICE;
    }

}
