package br.com.sellara.funnyshare.ui.helpers.ads;

import android.content.Context;

import br.com.sellara.funnyshare.actions.AdsActions;
import br.com.sellara.funnyshare.ui.views.ads.FeedAd;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Class to helps with native ads
 */
public class NativeAds {

    /**
     * Number of native ads asked for in each load request.
     */
    private static final int ADS_CACHE_LOAD_SIZE = 3;

    private static final String FEED_AD_UNIT = "YOUR_FEED_AD_UNIT_ID";
    private static final String FEED_DEBUG_AD_UNIT = "ca-app-pub-3940256099942544/2247696110";

    // How many times each loaded ad is queued for use
    private static final int MAX_FEED_AD_USES = 2;
    /**
     * Ads at least this old (3,600,000 ms, one hour) are not served.
     */
    private static final long ONE_HOUR_MS = 3600000;

    /**
     * A new load starts once one or no queued entries are left.
     */
    private static final int MIN_ADS_QUEUE_SIZE = 1;

    private AdLoader mFeedAdLoader;
    private Queue<FeedAd> mFeedAdsQueue = new LinkedList<>();
    private List<FeedAd> mFeedAdsCache = new ArrayList<>();
    private List<FeedAd> mLoadingFeedAds = new ArrayList<>();

    public void initialize(Context context) {
        if (mFeedAdLoader == null) {

            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(false)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            mFeedAdLoader = new AdLoader.Builder(context, FEED_AD_UNIT)
                    .forNativeAd(NativeAd -> onFeedAdLoaded(NativeAd))
                    .withNativeAdOptions(adOptions)
                    .withAdListener(new AdListener() {

                        @Override
                        public void onAdImpression() {
                            AdsActions.getInstance().adImpression();
                        }
                    })
                    .build();
        }
    }

    /**
     * @param nativeAd event param
     * @see AdLoader.Builder#forNativeAd(NativeAd.OnNativeAdLoadedListener)
     */
    private void onFeedAdLoaded(NativeAd nativeAd) {

        // Ads from one loadAds call arrive one by one; they are collected until the loader stops
        // loading.
        mLoadingFeedAds.add(new FeedAd(nativeAd));

        // If the loader is loading already it's also necessary to wait.
        if (!mFeedAdLoader.isLoading()) {
            // Every ad of the batch is cached for release and queued MAX_FEED_AD_USES times, so 3
            // ads give 6 queue entries.
            mFeedAdsCache.addAll(mLoadingFeedAds);
            buildFeedAdsUsageQueue(mLoadingFeedAds);
            mLoadingFeedAds.clear();
        }
    }

    /**
     * Helper method to make a better usage of the feed ads loaded.
     *
     * @param feedAdsLoaded must be not empty
     */
    private void buildFeedAdsUsageQueue(List<FeedAd> feedAdsLoaded) {
        // Only support two times
        for (int i = 0; i < MAX_FEED_AD_USES; i++) {
            for (FeedAd feedAd : feedAdsLoaded) {
                mFeedAdsQueue.offer(feedAd);
            }
        }
    }

    /**
     * It starts a request ads catch load only if it is missing some
     * loaded ads. This rule avoid extra request.
     */
    public void checkAndLoad() {
        // A load needs a small queue, a built loader, and no load or batch in progress; this
        // avoids overlapping requests.
        if (mFeedAdsQueue.size() <= MIN_ADS_QUEUE_SIZE &&
                mFeedAdLoader != null &&
                !mFeedAdLoader.isLoading() &&
                mLoadingFeedAds.isEmpty()) {

            mFeedAdLoader.loadAds(new AdRequest.Builder().build(), ADS_CACHE_LOAD_SIZE);
        }
    }

    /**
     * It releases unused ads and tries to load new ads if necessary.
     *
     * @return freshest possible ad based on loaded ads.
     */
    public FeedAd getAd() {
        // Release comes first, so ads dropped from the queue in earlier calls are freed.
        checkAndRelease();

        FeedAd feedAd = getFreshFeedAd();
        // Runs after taking an ad, so the taken entry counts toward the queue minimum.
        checkAndLoad();
        return feedAd;
    }

    /**
     * Helper method of {@link #getAd()}
     *
     * @return null if there's no ad is usable
     */
    private FeedAd getFreshFeedAd() {

        FeedAd feedAd = null;

        // Polls until a fresh ad is found; returns null if the queue runs out.
        while (feedAd == null && !mFeedAdsQueue.isEmpty()) {
            feedAd = mFeedAdsQueue.poll();

            if (isTimeStale(feedAd)) {
                // Invalidate the ad
                while (mFeedAdsQueue.remove(feedAd)) {}
                feedAd = null;
            }
        }

        return feedAd;
    }

    /**
     * Release the cached ads that are neither queued nor bound.
     */
    private void checkAndRelease() {

        List<FeedAd> releaseFeedAds = new ArrayList<>();

        for (FeedAd feedAd : mFeedAdsCache) {
            // Ads still queued or bound to a view are kept; only ads in neither state are
            // released.
            if (!mFeedAdsQueue.contains(feedAd) && !feedAd.isBound()) {
                releaseFeedAds.add(feedAd);
            }
        }

        for (FeedAd feedAd : releaseFeedAds) {
            mFeedAdsCache.remove(feedAd);
            feedAd.release();
        }
    }

    /**
     * Helper method to check ad is to old to used.
     */
    private boolean isTimeStale(FeedAd feedAd) {
        long elapsedLoadTime = System.currentTimeMillis() - feedAd.getLoadTime();
        return elapsedLoadTime >= ONE_HOUR_MS;
    }
}
