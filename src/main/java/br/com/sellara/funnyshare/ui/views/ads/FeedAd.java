/*
 * Wraps one native ad with a count of the views currently showing it and the time the wrapper was
 * built. The getters return empty text, null or zero once the ad has been released, so views can
 * read it without null checks. release destroys the ad only when no view holds it, so each bind
 * must be matched by an unbind before release can take effect.
 */
package br.com.sellara.funnyshare.ui.views.ads;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;

public class FeedAd {

	/**
	 *  ATRIBUTES
	 */

	private NativeAd mNativeAd;

	/**
	 * Number of views displaying this ad; release refuses to destroy it while this is above zero.
	 */
	private long mBindCount	= 0;

	/**
	 * Set once at construction, so it records when the wrapper was created, not when it was first
	 * shown.
	 */
	private long mLoadTime	= System.currentTimeMillis();

	/**
	 *  PUBLIC METHODS
	 */

	public FeedAd( NativeAd ad ) {

		mNativeAd = ad;
	}

	/**
	 *  BINDING METHODS
	 */

	public void bind() {

		mBindCount++;
	}

	public void unbind() {

		// Extra unbind calls are ignored so the count never goes negative, e.g. bind once then
		// unbind twice leaves 0.
		if( mBindCount == 0 ) return;

		mBindCount--;
	}

	public boolean isBound() {

		return mBindCount > 0;
	}

	/**
	 *  NATIVEAD AND GETTER METHODS
	 */

	public NativeAd getNativeAd() {

		return mNativeAd;
	}

	public long getLoadTime() {

		return mLoadTime;
	}

	public boolean hasImage() {

		return mNativeAd != null &&
		       mNativeAd.getImages() != null &&
		       !mNativeAd.getImages().isEmpty();
	}

	public boolean hasVideo() {

		return mNativeAd != null &&
		       getVideoController() != null &&
		       getVideoController().hasVideoContent();
	}

	public VideoController getVideoController() {

		// Null when the ad is released or has no media content; hasVideo depends on this to return
		// false.
		return mNativeAd != null &&
		       mNativeAd.getMediaContent() != null ?
		       mNativeAd.getMediaContent().getVideoController() :
		       null;
	}

	public CharSequence getHeadline() {

		// Empty text only after release; a live ad's own value is passed through unchanged.
		return mNativeAd == null ? "" : mNativeAd.getHeadline();
	}

	public CharSequence getBody() {

		return mNativeAd == null ? "" : mNativeAd.getBody();
	}

	public CharSequence getCallToAction() {

		return mNativeAd == null ? "" : mNativeAd.getCallToAction();
	}

	public CharSequence getStore() {

		return mNativeAd == null ? "" : mNativeAd.getStore();
	}

	public CharSequence getAdvertiser() {

		return mNativeAd == null ? "" : mNativeAd.getAdvertiser();
	}

	public Drawable getLogo() {

		return mNativeAd != null && mNativeAd.getIcon() != null ? mNativeAd.getIcon().getDrawable() : null;
	}

	public CharSequence getPrice() {

		return mNativeAd == null ? "" : mNativeAd.getPrice();
	}

	public Float getStarRating() {

		// A missing rating becomes 0, so callers must treat zero as no rating.
		return mNativeAd != null && mNativeAd.getStarRating() != null ? mNativeAd.getStarRating().floatValue() : 0.0F;
	}

	/**
	 *  DESTROY METHOD
	 */

	public void release() {

		// Skipped while any view still holds the ad; a later call after the last unbind does the
		// destroy.
		if( mNativeAd == null || isBound() ) return;

		mNativeAd.destroy();
		// Clearing the reference sends later getters to their empty values and turns repeated
		// release calls into no-ops.
		mNativeAd = null;
	}
}
