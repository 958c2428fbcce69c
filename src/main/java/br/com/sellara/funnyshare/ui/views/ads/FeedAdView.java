/*
 * A frame that shows one feed ad taken from AdsHelper, hidden until an ad is bound. bindAd first
 * lets go of any previous ad, then counts the bind on the new one, inflates the ad layout once,
 * fills each asset view and registers it with the NativeAdView before handing over the native ad.
 * Optional asset views are made visible only when the ad supplies that asset. When the ad's video
 * starts playing, other playing content is stopped. unbindAd reverses all of this, destroying the
 * NativeAdView and hiding the frame again.
 */
package br.com.sellara.funnyshare.ui.views.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.ContentActions;
import br.com.sellara.funnyshare.ui.helpers.ads.AdsHelper;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.UUID;

public class FeedAdView extends FrameLayout {

	/**
	 *  ATTRIBUTES
	 */

	private NativeAdView mNativeAdView = null;

	private FeedAd mFeedAd = null;

	/**
	 *  PUBLIC METHODS
	 */

	public FeedAdView( Context context ) {
		super( context );

		// Each instance gets its own random string tag.
		setTag( UUID.randomUUID().toString() );

		// Hidden until bindAd obtains an ad, so an empty slot takes no space.
		setVisibility( View.GONE );
	}

	/**
	 *  BIND AD METHODS
	 */

	public void bindAd() {

		// Drops the current ad first so its bind count is decremented and the old NativeAdView
		// destroyed before another ad is taken.
		unbindAd();

		mFeedAd = AdsHelper.getInstance().getFeedAd();

		// With no ad available the frame stays GONE, as left by the constructor or by unbindAd.
		if( mFeedAd == null ) return;

		// Counting the bind stops FeedAd.release from destroying the ad while it is on screen.
		mFeedAd.bind();

		setVisibility( View.VISIBLE );

		inflate();
		render();
	}

	private void inflate() {

		// After unbindAd the field is null, so each bind that follows an unbind inflates a fresh
		// layout.
		if ( mNativeAdView == null )
			mNativeAdView = (NativeAdView) ((LayoutInflater) getContext()
					.getSystemService( Context.LAYOUT_INFLATER_SERVICE ))
					.inflate( R.layout.feed_ad, null );
	}

	private void render() {
		renderHeadline();
		renderBody();
		renderCallToAction();
		renderStore();
		renderAdvertiser();
		renderLogo();
		renderMedia();
		renderPrice();
		renderStarRating();

		// Asset views are registered before setNativeAd so the SDK links them to the ad; a failure
		// here is swallowed and the view is still added.
		try {
			mNativeAdView.setNativeAd( mFeedAd.getNativeAd() );
		} catch( Exception e ){}

		// Detached again by removeAllViews in unbindAd.
		addView( mNativeAdView );
	}

	/**
	 *  RENDER METHODS
	 */

	private void renderHeadline() {

		TextView headlineView = (TextView) mNativeAdView.findViewById( R.id.ad_headline );

		headlineView.setText( mFeedAd.getHeadline() );

		mNativeAdView.setHeadlineView( headlineView );
	}

	private void renderBody() {

		TextView bodyView = (TextView) mNativeAdView.findViewById( R.id.ad_body );

		bodyView.setText( mFeedAd.getBody() );

		mNativeAdView.setBodyView( bodyView );
	}

	private void renderCallToAction() {

		TextView callToActionView = (TextView) mNativeAdView.findViewById( R.id.ad_call_to_action	);

		callToActionView.setText( mFeedAd.getCallToAction() );

		mNativeAdView.setCallToActionView( callToActionView );
	}

	private void renderAdvertiser() {

		// Advertiser text appears only when the ad has no store value, so an ad with both shows
		// the store.
		if( mFeedAd.getStore() != null || mFeedAd.getAdvertiser() == null ) return;

		TextView advertiserView = (TextView) mNativeAdView.findViewById( R.id.ad_advertiser );

		advertiserView.setVisibility( View.VISIBLE );

		advertiserView.setText( mFeedAd.getAdvertiser() );

		mNativeAdView.setAdvertiserView( advertiserView );
	}

	private void renderStore() {

		CharSequence store = mFeedAd.getStore();

		if( store == null ) return;

		// A store equal to this literal shows the store icon view instead of text; any other name
		// goes to renderTextStore.
		if( store.equals( "Google Play" ) ) {

			ImageView playStoreView = (ImageView) mNativeAdView.findViewById( R.id.ad_play_store );

			playStoreView.setVisibility( View.VISIBLE );

			mNativeAdView.setStoreView( playStoreView );

		} else renderTextStore( store );
	}

	private void renderTextStore( CharSequence store ) {

		TextView storeView = (TextView) mNativeAdView.findViewById( R.id.ad_store );

		storeView.setVisibility( View.VISIBLE );

		storeView.setText( store );

		mNativeAdView.setStoreView( storeView );
	}

	private void renderLogo() {

		ImageView logoView = (ImageView) mNativeAdView.findViewById( R.id.ad_logo );

		// The view is looked up first but left untouched when the ad has no icon.
		if( mFeedAd.getLogo() == null ) return;

		logoView.setVisibility( View.VISIBLE );

		logoView.setImageDrawable( mFeedAd.getLogo() );

		mNativeAdView.setIconView( logoView );
	}

	private void renderMedia() {

		// The media view stays hidden when the ad has neither video nor images.
		if( !mFeedAd.hasVideo() && !mFeedAd.hasImage() ) return;

		MediaView mediaView = (MediaView) mNativeAdView.findViewById( R.id.ad_media );

		mediaView.setVisibility( View.VISIBLE );

		mNativeAdView.setMediaView( mediaView );

		// Runs after setMediaView; only ads with video content get the callback.
		setupStopAnyPostWhenAdPlay();
	}

	private void renderStarRating() {

		RatingBar ratingBar = (RatingBar) mNativeAdView.findViewById( R.id.ad_star_rating );

		// Because getStarRating turns a missing rating into 0, the <= 0 test is what hides the
		// bar.
		if( mFeedAd.getStarRating() == null || mFeedAd.getStarRating() <= 0 ) return;

		ratingBar.setVisibility( VISIBLE );

		ratingBar.setRating( mFeedAd.getStarRating() );

		mNativeAdView.setStarRatingView( ratingBar );
	}

	private void renderPrice() {

		TextView priceView = (TextView) mNativeAdView.findViewById( R.id.ad_price );

		// Shown whenever the price is not null, including empty text.
		if( mFeedAd.getPrice() == null ) return;

		priceView.setVisibility( VISIBLE );

		priceView.setText( mFeedAd.getPrice() );

		mNativeAdView.setPriceView( priceView );
	}

	/**
	 *  HELPER METHODS
	 */

	private void setupStopAnyPostWhenAdPlay() {

		if ( mFeedAd.hasVideo() ) {

			mFeedAd.getVideoController().setVideoLifecycleCallbacks( new VideoController.VideoLifecycleCallbacks() {

				@Override
				public void onVideoPlay() {

					// Starting the ad's video stops other playing content so two sources do not
					// play at once.
					ContentActions.getInstance().stopAny();
				}

			} );
		}

	}

	/**
	 *  UNBIND AD METHOD
	 */

	public void unbindAd() {

		// Does nothing when no ad is bound, which lets bindAd call it unconditionally.
		if( mFeedAd == null ) return;

		// Decremented before the reference is dropped so the ad's count matches the views still
		// holding it.
		mFeedAd.unbind();

		mFeedAd = null;

		removeAllViews();

		// The destroyed NativeAdView is cleared so the next bindAd inflates a new one.
		if ( mNativeAdView != null ) mNativeAdView.destroy();

		mNativeAdView = null;

		setVisibility( View.GONE );
	}
}
