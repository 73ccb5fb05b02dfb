/*
 * Drives the banner's FixedAdListener and the FullScreenAdHandler by hand and checks what they
 * leave on the views: which ad is shown, which error is posted, when the shared cached ad is kept
 * or cleared, and that a destroyed banner ignores everything.
 */
package com.jalvatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.jalvatia.c.a;
import com.jalvatia.c.d;
import com.jalvatia.exception.PBException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
	private FixedAdView view;
	private FixedAdListener listener;

	@Before
	public void banner() {
		// cachedAd is static and survives between tests, so every test starts without one.
		FixedAdView.cachedAd = null;
		view = new FixedAdView();
		listener = new FixedAdListener(view);
	}

	@Test
	public void bannerShowsReturnedOrCachedAd() {
		a ad = new a();
		listener.onReturnSuccess(ad);
		assertSame(ad, view.shownAd);
		// An answer that is a d but not an a leaves the shown ad unchanged.
		listener.onReturnSuccess(new d());
		assertSame(ad, view.shownAd);

		FixedAdView.cachedAd = new a();
		// Error code 113 with an ad in the cache shows that cached ad instead of reporting the
		// error.
		listener.onReturnFailed(new PBException(113));
		assertSame(FixedAdView.cachedAd, view.shownAd);
	}

	@Test
	public void otherFailuresClearTheCacheAndPostTheError() {
		a cached = new a();
		FixedAdView.cachedAd = cached;
		PBException error = new PBException(500);
		listener.onReturnFailed(error);
		assertNull(FixedAdView.cachedAd);
		// The error only reaches the view once the main looper runs what was posted, so the looper
		// is idled before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(error, view.error);
		assertNull(view.shownAd);

		// 113 without a cached ad is a failure too
		PBException noCache = new PBException(113);
		listener.onReturnFailed(noCache);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(noCache, view.error);
	}

	@Test
	public void destroyedBannerIgnoresResults() {
		view.isDestroyed = true;
		FixedAdView.cachedAd = new a();
		listener.onReturnSuccess(new a());
		listener.onReturnFailed(new PBException(500));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(view.shownAd);
		assertNull(view.error);
	}

	@Test
	public void fullScreenHandlerShowsMessageZerosUrl() {
		FullScreenAdView fullScreen = new FullScreenAdView();
		FullScreenAdHandler handler = new FullScreenAdHandler(fullScreen);
		// A message with what 1 is ignored; only what 0 shows its obj as the url.
		handler.handleMessage(Message.obtain(handler, 1, "http://ads.example/other"));
		assertNull(fullScreen.shownUrl);
		handler.handleMessage(Message.obtain(handler, 0, "http://ads.example/full"));
		assertEquals("http://ads.example/full", fullScreen.shownUrl);
	}
}
