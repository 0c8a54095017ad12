/*
 * Sets up the Universal Image Loader singleton for the app and builds display options for image
 * views. init must run before any image is loaded. It uses one download thread, serves the newest
 * requests first, keeps a 2 MB frequency-limited memory cache and up to 100 disk-cache files named
 * by the MD5 of their URL, and downloads through AuthImageDownloader.
 */
package pl.wm.sodexo.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import pl.wm.sodexo.api.client.AuthImageDownloader;

/**
 * SOImageConfiguration
 * Używamy biblioteki o nazwie UniversalImageLoader
 * do obsługi ładowania plików ze źródeł zdalnych.
 */
public class SOImageConfiguration {

    public static void init(Context context) {
        DisplayImageOptions options = new DisplayImageOptions
                .Builder().cacheOnDisk(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .diskCacheFileCount(100)
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .threadPoolSize(1)
                .imageDownloader(new AuthImageDownloader(context, 5 * 1000, 20 * 1000))
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static void clearMemoryCache() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    public static DisplayImageOptions displayImageOptions(int imageId) {
        // Passes inMemory false, so these images are cached only on disk.
        return displayImageOptions(imageId, false);
    }

    public static DisplayImageOptions displayImageOptions(int imageId, boolean inMemory) {
        // One drawable serves as the placeholder for an empty URI, for a failure and while
        // loading. RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha. The fade lasts
        // 300 ms whether the image comes from the network, disk or memory.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(imageId)
                .showImageOnFail(imageId)
                .showImageOnLoading(imageId)
                .cacheOnDisk(true)
                .cacheInMemory(inMemory)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300, true, true, true))
                .resetViewBeforeLoading(true)
                .build();
    }


}
