/*
 * Lets the image loader open its HTTP connections the way the base downloader does, with the
 * timeouts given to the constructor, then adds a UID request header holding the device identifier
 * whenever one is known.
 */
package pl.wm.sodexo.api.client;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

import pl.wm.sodexo.helper.SODeviceSettings;

/**
 * The image loader's downloader: image requests carry the device's UID header, as API calls do.
 */
public class AuthImageDownloader extends BaseImageDownloader {

    public AuthImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(url, extra);
        String uid = SODeviceSettings.getInstance().getDeviceIdentifier();
        // Without an identifier the request goes out with no UID header at all, not an empty one.
        if (uid != null)
            connection.setRequestProperty("UID", uid);
        return connection;
    }
}
