/*
 * Fetches images by URL on worker threads and keeps every decoded one in the map of the single
 * shared instance. loadDrawable returns a cached image at once; otherwise it returns null and
 * later hands the image to the ImageCallback on the main thread.
 */
package com.test.loadimg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the wall's game icons in the background and keeps each one that it has loaded.
 */
public class AsyncImageUtil {
	/**
	 * Created by the first getAsyncImageUtil call and reused after that, so the context passed by
	 * later calls is ignored.
	 */
	private static AsyncImageUtil asyncImageUtil;
	/**
	 * Worker threads write this map while the caller's thread reads it, hence the concurrent map;
	 * nothing here ever removes an entry.
	 */
	private Map<String, Drawable> imageCache = new ConcurrentHashMap<String, Drawable>();
	private Context mContext;

	private AsyncImageUtil(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized AsyncImageUtil getAsyncImageUtil(Context context) {
		if (asyncImageUtil == null) {
			asyncImageUtil = new AsyncImageUtil(context);
		}
		return asyncImageUtil;
	}

	// the Drawable already loaded for imageUrl; else null, and imageCallback gets it on the main thread
	public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		Drawable cachedImage = imageCache.get(imageUrl);
		if (cachedImage != null) {
			return cachedImage;
		}
		final Handler handler = new Handler(mContext.getMainLooper());
		// Each miss starts its own thread, so two calls for one URL before the first finishes both
		// download it.
		new Thread() {
			public void run() {
				try {
					InputStream is = new URL(imageUrl).openStream();
					final Drawable imageDrawable = Drawable.createFromStream(is, imageUrl);
					is.close();
					// A stream that does not decode gives null, and then nothing is cached and the
					// callback never runs; an IOException ends the same way.
					if (imageDrawable != null) {
						imageCache.put(imageUrl, imageDrawable);
						handler.post(new Runnable() {
							public void run() {
								imageCallback.imageLoaded(imageDrawable, imageUrl);
							}
						});
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
		return null;
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
