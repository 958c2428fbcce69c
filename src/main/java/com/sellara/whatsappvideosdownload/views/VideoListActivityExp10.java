/*
 * Shows the downloadable video feed in a grid and routes every user action on it (play, share,
 * download, cancel, delete) to the shared VideosListController. Data arrives through the
 * VideosLoadListener and VideosSyncListener callbacks, which build or extend a static RecyclerView
 * adapter on the UI thread. A DownloadListener registered in onCreate starts and stops a
 * background ticker that repaints progress for each downloading video. While the activity is
 * paused, that progress is mirrored into system notifications. Ads, analytics, rating prompts and
 * the new-videos notification toggle are driven from lifecycle callbacks and the options menu.
 */
package com.sellara.whatsappvideosdownload.views;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.com.sellara.standardlibrary.SellaraBaseApplication;
import br.com.sellara.standardlibrary.controllers.SharingController;
import br.com.sellara.standardlibrary.util.AlertDialogUtil;
import br.com.sellara.standardlibrary.util.FileUtil;
import br.com.sellara.standardlibrary.util.NetworkUtil;
import br.com.sellara.standardlibrary.util.StringUtil;
import br.com.sellara.standardlibrary.views.activities.SellaraBaseActivity;
import br.com.sellara.standardlibrary.views.customs.NoInternetViewManager;

import com.sellara.whatsappvideosdownload.R;
import com.sellara.whatsappvideosdownload.VideosFunnyShareApplication;
import com.sellara.whatsappvideosdownload.controllers.VideosListController;
import com.sellara.whatsappvideosdownload.experiments.Exp10AndExp69;
import com.sellara.whatsappvideosdownload.models.analytics.VideosFunnyShareAnalyticsEvents;
import com.sellara.whatsappvideosdownload.models.beans.Video;
import com.sellara.whatsappvideosdownload.models.bos.download.DownloadBO;
import com.sellara.whatsappvideosdownload.models.bos.download.DownloadListener;
import com.sellara.whatsappvideosdownload.models.bos.notification.DownloadProgressNotifier;
import com.sellara.whatsappvideosdownload.models.bos.notification.NewVideosNotificationAlertExp10;
import com.sellara.whatsappvideosdownload.models.bos.notification.NewVideosNotifierService;
import com.sellara.whatsappvideosdownload.models.bos.storage.VideosLoadListener;
import com.sellara.whatsappvideosdownload.models.bos.videosSync.VideosSyncListener;
import com.sellara.whatsappvideosdownload.views.adapters.VideosList;
import com.sellara.whatsappvideosdownload.views.adapters.VideosListAdapterExp10;
import com.sellara.whatsappvideosdownload.views.adapters.VideosListAdapterExp10Embed;
import com.sellara.whatsappvideosdownload.views.customs.ItemOffsetFeedDecoration;
import com.sellara.whatsappvideosdownload.views.listeners.OnActionsVideoListenerExp10;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.nornera.android.NorneRa;
import com.nornera.android.NorneRaOptions;
import com.pnikosis.materialishprogress.ProgressWheel;

import im.ene.lab.toro.Toro;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class VideoListActivityExp10 extends SellaraBaseActivity implements OnActionsVideoListenerExp10, VideosSyncListener, VideosLoadListener {

    /**
     * Request code that ties the storage permission request to its branch in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_RW_EXT_STORAGE_PERMS = 123;
    /**
     * Used as the request code for the external player started in callVideoPlayer;
     * onActivityResult matches on it to count a play.
     */
    public static final int RESULT_PLAYED = 332;
    /**
     * Passed to the sharing controller as a request code; onActivityResult matches on it to record
     * a share.
     */
    public static final int RESULT_SHARING = 333;

    private VideosListController controller;
    /**
     * Non-null only while the progress ticker runs; start and stop both test it, so at most one
     * ticker exists at a time.
     */
    private AsyncTask<Void, Float, Boolean> progressVideoAsyncTask;
    private ProgressWheel progressWheel;
    private NoInternetViewManager noInternetViewMng;
    private SharingController sharingController = null;
    /**
     * Video whose download waits on the storage permission prompt; onRequestPermissionsResult
     * starts it once both permissions are granted, then clears it.
     */
    private Video toDownloadVideo = null;
    private MenuItem menuItemNotificationExp10;
    /**
     * Set in onActivityResult and consumed in the next onResume, so an interstitial is considered
     * only after returning from the player or a share.
     */
    private boolean onActivityResultCalled = false;
    private VideosFunnyShareAnalyticsEvents videosEvents;
    private RecyclerView videoRecyclerView;
    /**
     * Static, so it outlives this instance; onNewVideos reuses it when it already holds videos
     * instead of rebuilding it.
     */
    private static RecyclerView.Adapter videosListAdapter = null;
    private static DownloadProgressNotifier downloadProgressNotifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Mediation is initialised before the layout is inflated, ahead of any ad view lookup in
        // initializeAds.
        super.onCreate(savedInstanceState);
        initializeNorneRaMediation();
        setContentView(R.layout.activity_video_list_exp10);

        // The controller must be fetched before setupXMLComponents, which reads and resets the
        // new-videos count through it.
        controller = ((VideosFunnyShareApplication) getApplication()).getVideosListController();
        videosEvents = (VideosFunnyShareAnalyticsEvents) analytics.getAnalyticsEvents();

        setupXMLComponents();
        initializeNotification();
        initializeAds();
        initializeShareController();
        // The listener is registered before the isDownloadingVideo check, so a download already
        // running from an earlier instance gets its progress ticker restarted here.
        registerDownloadListener();
        if (controller.isDownloadingVideo()) startPogressVideoAsyncTask();
        processIntents();
        updateAndroidSecurityProvider();
        // Runs last because it shows progressWheel, which setupXMLComponents looks up.
        importAllVideos();

        if (Exp10AndExp69.isEmbed()) Toro.attach(this);
    }

    private void initializeShareController() {
        // The order of this list sets the priority of share targets; each entry is a package name
        // resolved through SharingController.getPackage.
        List<String> priorities = new ArrayList<>();

        priorities.add(SharingController.getPackage(this, "com.whatsapp"));
        priorities.add(SharingController.getPackage(this, "com.facebook.orca"));
        priorities.add(SharingController.getPackage(this, "com.facebook.katana"));
        priorities.add(SharingController.getPackage(this, "org.telegram.messenger"));
        priorities.add(SharingController.getPackage(this, "com.instagram.android"));
        priorities.add(SharingController.getPackage(this, "com.imo.android.imoim"));
        priorities.add(SharingController.getPackage(this, "com.viber.voip"));
        priorities.add(SharingController.getPackage(this, "com.skype.raider"));

        this.sharingController = new SharingController(this, priorities, null, "video");
    }

    private void updateAndroidSecurityProvider() {
        try {
            // Updates the device security provider through Play services when needed; both
            // failures are only logged, so startup continues without the update.
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    private void initializeAds() {
        // Two banner slots and two interstitial keys are prepared before loadAds requests them.
        adsRevenueController.prepareAdsBanner((AdView) findViewById(R.id.admob_banner),
                (AdView) findViewById(R.id.admob_banner_floor), null);

        adsRevenueController.prepareAdsInterstitial(getString(R.string.apikey_admob_interstitial),
                getString(R.string.apikey_admob_interstitial_floor));

        adsRevenueController.loadAds();
    }

    private void processIntents() {
        // Extras come from this app's notifications: a new-videos notification only logs a return
        // event, a download-finished one plays that video straight away.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String startedBy = bundle.getString("ACTIVITY_STARTED_BY");
            if (startedBy != null && startedBy.equals("NEW_VIDEOS_NOTIFICATION")) {
                analytics.sendEvent(videosEvents.notificationNewVideosComeBack());
            } else if (startedBy != null && startedBy.equals("DOWNLOADED_VIDEO_NOTIFY")) {
                int videoId = bundle.getInt("DOWNLOADED_VIDEO_ID");
                // An id of 0 is what getInt returns when the key is absent, so only a positive id
                // is looked up.
                if (videoId > 0) {
                    Video video = controller.getVideoById(videoId);
                    if (video != null) onPlay(video);
                }
            }
        }
    }

    private void initializeNorneRaMediation() {
        boolean isDebugMode = ((SellaraBaseApplication) getApplication()).isBuildConfigDebug();
        NorneRaOptions options = NorneRaOptions.getInstance(this);
        options.setAdsKey(getString(R.string.nornera_app_id));
        options.setLogEnabled(isDebugMode);
        // In debug builds the device is registered as a development device, using the upper-cased
        // MD5 of ANDROID_ID as its id.
        if (isDebugMode) {
            String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            String deviceId = StringUtil.md5(android_id).toUpperCase();

            options.setDevelopmentDevices(deviceId);
        }
        NorneRa.init(this, options);
    }

    private void initializeNotification() {
        // The notifier is kept in a static field, so every instance posts to the same set of
        // progress notifications.
        downloadProgressNotifier = DownloadProgressNotifier.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When returning from the player or a share, an interstitial is shown only if the ads
        // controller allows it for the value 3.
        if (onActivityResultCalled && adsRevenueController.interstitialCanBeDisplayed(3))
            showInterstitial();

        onActivityResultCalled = false;

        // While an interstitial covers the screen, folder creation, sync and notification cleanup
        // are skipped for this resume.
        if (!adsRevenueController.isAdsInterstitialDisplayed()) {
            creatingDownloadedVideosFolder();

            // Only a re-sync happens here; the first load is started by importAllVideos in
            // onCreate.
            if (controller.hasLoadedVideos())
                controller.syncVideos();

            // Progress notifications are shown only while the activity is in the background; the
            // list shows progress while it is visible.
            hideDownloadNotificationProgress();
        }

        if (Exp10AndExp69.isEmbed()) Toro.register(videoRecyclerView);
    }

    private void scheduleNewsVideoNotificationService() {
        NewVideosNotifierService.scheduleService(this);
    }

    private void creatingDownloadedVideosFolder() {
        // mkdirs runs off the main thread and does nothing when the folder already exists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File appSDCardPublicFolder = new File(DownloadBO.VIDEOS_DOWNLOAD_FOlDER);
                appSDCardPublicFolder.mkdirs();
            }
        }).start();
    }

    @Override
    protected void onPause() {
        // Posts one progress notification for each active download, so progress stays visible
        // after the list leaves the screen.
        showDownloadNotificationProgress();
        if (Exp10AndExp69.isEmbed()) Toro.unregister(videoRecyclerView);
        super.onPause();
    }

    private void showDownloadNotificationProgress() {
        Vector<Video> videos = controller.getDownloadingVideos();
        for (Video video : videos) {
            downloadProgressNotifier.createProgressNotification(this, video.getTitle(), video.getId());
            updateProgressNotification(video);
        }
    }

    private void hideDownloadNotificationProgress() {
        downloadProgressNotifier.clearAll();
    }

    @Override
    protected void onDestroy() {
        // cancel(true) interrupts the ticker's sleep, which ends its loop; both listeners are
        // removed so the controller stops calling into this instance.
        if (progressVideoAsyncTask != null) {
            progressVideoAsyncTask.cancel(true);
            progressVideoAsyncTask = null;
        }
        unregisterDownloadListener();
        controller.removeVideosSyncListener(this);
        if (Exp10AndExp69.isEmbed()) Toro.detach(this);
        super.onDestroy();
    }

    @Override
    protected void addListeners() {
    }

    private void showNewVideosAlertExp10() {
        // The positive button turns new-video notifications off and refreshes the menu icon; the
        // negative button only closes the alert.
        DialogInterface.OnClickListener onClickListenerPositive = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                disableVideosNotificationAlert();
                setMenuNotificationIconExp10();
                dialog.dismiss();
            }
        };

        DialogInterface.OnClickListener onClickListenerNegative = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        };

        NewVideosNotificationAlertExp10 alert = new NewVideosNotificationAlertExp10();
        alert.show(this, onClickListenerPositive, onClickListenerNegative);
    }

    private void enableVideosNotificationAlert() {
        // Enabling saves the setting, schedules the notifier service, sends the notificationAlert
        // event with 1 and shows the custom top toast.
        controller.setNotifyNewVideos(true);
        NewVideosNotifierService.scheduleService(this);
        VideosFunnyShareAnalyticsEvents analyticsEvents = (VideosFunnyShareAnalyticsEvents) analytics.getAnalyticsEvents();
        analytics.sendEvent(analyticsEvents.notificationAlert(1L));
        showToastNotificationAlert(R.string.notification_alert_toast_msg_exp_10);
    }

    private void disableVideosNotificationAlert() {
        // Disabling only saves the setting and sends the notificationAlert event with 0; the
        // scheduled service is not touched here.
        controller.setNotifyNewVideos(false);
        VideosFunnyShareAnalyticsEvents analyticsEvents = (VideosFunnyShareAnalyticsEvents) analytics.getAnalyticsEvents();
        analytics.sendEvent(analyticsEvents.notificationAlert(0L));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens an analytics session that onStop closes, keeping the two calls paired across each
        // visible period.
        FlurryAgent.onStartSession(this);
        Log.d("VideoListActivityExp10","onStart");
    }

    @Override
    protected void onStop() {
        // try to schedulle new videos notification service every time this activity stops
        scheduleNewsVideoNotificationService();

        // Closes the session opened in onStart.
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = true;
        // A released menu key opens the options menu and consumes the event; every other key, and
        // any non-release action, goes to the superclass.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    openOptionsMenu();
                    break;
                default:
                    ret = super.onKeyUp(keyCode, event);
                    break;
            }
        } else {
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }

    private void setupXMLComponents() {
        progressWheel = (ProgressWheel) findViewById(R.id.loading);
        noInternetViewMng = new NoInternetViewManager(this, (ViewGroup) getWindow().getDecorView().getRootView());

        videoRecyclerView = (RecyclerView) findViewById(R.id.video_list);
        videoRecyclerView.setHasFixedSize(false);
        // The column count comes from an integer resource, so it can differ per screen
        // configuration.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.number_of_columns_feed));
        videoRecyclerView.setLayoutManager(mLayoutManager);
        ItemOffsetFeedDecoration itemDecoration = new ItemOffsetFeedDecoration(this, R.dimen.items_list_offset_exp_10);
        videoRecyclerView.addItemDecoration(itemDecoration);

        getSupportActionBar().setTitle(R.string.actionbar_label);

        // The pending new-videos count is shown once, then reset to 0 so the next launch shows no
        // subtitle unless new videos arrive.
        setActionBarSubtitle(controller.getNewVideosQuantity());
        controller.saveNewVideosQuantity(0);
    }

    private void setActionBarSubtitle(int videosQty) {
        // A count of 5 gives the plural string with 5 filled in, 1 gives the singular string, and
        // 0 or less leaves the subtitle untouched.
        if (videosQty > 1) {
            getSupportActionBar().setSubtitle(getString(R.string.new_videos_actionbar_subtitle, videosQty));
        } else if (videosQty == 1) {
            getSupportActionBar().setSubtitle(getString(R.string.new_video_actionbar_subtitle));
        }
    }

    private boolean rwExternalStoragePermissionGranted() {
        // Returns true when either storage permission is held. Otherwise it asks for both,
        // directly when a rationale is due for both, or after an explanation dialog, and returns
        // false so the caller waits for onRequestPermissionsResult.
        boolean granted = false;

        final String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasReadExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED
                || hasReadExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this,
                    permissions,
                    REQUEST_CODE_ASK_RW_EXT_STORAGE_PERMS);
        } else {
            showPermissionsMessageDlg(getString(R.string.ask_permissions_msg), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(VideoListActivityExp10.this,
                            permissions,
                            REQUEST_CODE_ASK_RW_EXT_STORAGE_PERMS);
                }
            });
        }

        return granted;
    }

    private void showPermissionsMessageDlg(String message, DialogInterface.OnClickListener doDlg) {
        // Cancel has no listener, so it only closes the dialog and no permission request is made.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", doDlg)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_RW_EXT_STORAGE_PERMS: {
                // an empty result means the request was interrupted
                if (grantResults.length > 1 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Both grant results must be PERMISSION_GRANTED before the pending download is
                    // retried; the pending video is cleared after the retry.
                    if (toDownloadVideo != null) {
                        onDownload(toDownloadVideo);
                        toDownloadVideo = null;
                    }
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private void showRedAlertToast(int messageId) {
        showRedAlertToast(getString(messageId));
    }

    private void showRedAlertToast(final String message) {
        // Posted to the UI thread because download callbacks may call it from elsewhere.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(VideoListActivityExp10.this, message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                // getColor(int) on Context exists only from API 23; older devices use the
                // deprecated Resources lookup.
                // A text toast has no view from API 30 on for an app targeting it: it shows unstyled.
                if (toast.getView() == null) {
                    // nothing to style
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    toast.getView().setBackgroundColor(getColor(R.color.toast_red));
                    TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
                    text.setTextColor(getColor(R.color.common_white));
                } else {
                    toast.getView().setBackgroundColor(getResources().getColor(R.color.toast_red));
                    TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
                    text.setTextColor(getResources().getColor(R.color.common_white));
                }
                toast.show();
            }
        });
    }

    private void showToastNotificationAlert(int messageId) {
        showToastNotificationAlert(getString(messageId));
    }

    private void showToastNotificationAlert(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(VideoListActivityExp10.this, message, Toast.LENGTH_LONG);
                // The toast sits below the action bar: bar height plus the padding dimension,
                // truncated to int, so 56 px plus 8.5 px gives an offset of 64.
                int offsetToActionBar = getActionBarHeight();
                float offsetMargin = getResources().getDimension(R.dimen.notification_alert_toast_padding_top);
                toast.setGravity(Gravity.TOP, 0, (int) (offsetToActionBar + offsetMargin));

                LayoutInflater inflater = getLayoutInflater();
                // The custom layout replaces the default toast view, so the message argument is
                // not what ends up on screen.
                View customToastLayout = inflater.inflate(R.layout.notification_alert_toast_dialog_exp_10, null);
                toast.setView(customToastLayout);
                toast.show();
            }
        });
    }

    private int getActionBarHeight() {
        TypedValue tv = new TypedValue();
        int actionBarHeight;
        // Resolves the theme's action bar size into pixels; when the attribute is missing the
        // offset falls back to 0.
        if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        } else {
            return 0;
        }
        return actionBarHeight;
    }

    @Override
    public void onNetworkOn() {
        super.onNetworkOn();
        // Reconnecting matters only before any videos are loaded: the spinner comes back and the
        // no-internet view is hidden.
        if (!controller.hasLoadedVideos()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    progressWheel.setVisibility(View.VISIBLE);
                    noInternetViewMng.hide();
                }
            });
        }
    }

    @Override
    public void onNetworkOff() {
        super.onNetworkOff();
        // Without loaded videos the no-internet view replaces the spinner; with videos loaded,
        // every active download is cancelled instead.
        if (!controller.hasLoadedVideos()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    progressWheel.setVisibility(View.GONE);
                    noInternetViewMng.show();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A copy: onCancelDownload removes each video from the controller's vector.
                    Vector<Video> downloading = new Vector<Video>(controller.getDownloadingVideos());
                    for (Video video : downloading) {
                        onCancelDownload(video);
                    }
                }
            });
        }
    }

    private void importAllVideos() {
        progressWheel.setVisibility(View.VISIBLE);
        // The activity acts as both load and sync listener; the spinner stays until onListPrepared
        // or an offline empty result in onLoaded.
        controller.loadAndSyncVideos(this, this);
    }

    @Override
    public void onListPrepared() {
        progressWheel.setVisibility(View.GONE);
        noInternetViewMng.hide();
    }

    private void setAdapter(RecyclerView.Adapter videoAdapter) {
        videoRecyclerView.setAdapter(videoAdapter);
    }

    private void createAdapter(Vector<Video> videos) {
        // The plain adapter is always built; with embed mode on API 16 or later it is replaced by
        // the embed adapter. Both are later cast to VideosList, which the callers rely on.
        videosListAdapter = new VideosListAdapterExp10(videos, this, sharingController, this);

        if (Exp10AndExp69.isEmbed() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            videosListAdapter = new VideosListAdapterExp10Embed(videos, this, sharingController, this);
        }

        setAdapter(videosListAdapter);
    }

    @Override
    public void onDelete(final Video video) {
        showDeleteDialog(video);
    }

    private void showDeleteDialog(final Video video) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.delete_alert_message_exp_10))
                .setPositiveButton(getString(R.string.delete_alert_ok_exp_10), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        onConfirmDelete(video);
                    }
                })
                .setNegativeButton(getString(R.string.delete_alert_cancel_exp_10), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void onConfirmDelete(Video video) {
        // Payload 5 marks the item as deleted so the adapter can redraw that row alone.
        controller.deleteVideoByUser(video);
        this.notifyItemChanged(video, 5);
        analytics.sendEvent(videosEvents.videoRemove(video.getServerVideoId()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code, not the result code, decides which event is recorded; the server id
        // comes from the controller because it was saved before the player or share started.
        if (requestCode == RESULT_SHARING) {
            onVideoShared(controller.getLastUsedVideoServerId(), "Whatsapp");
        } else if (requestCode == RESULT_PLAYED) {
            onVideoPlayed(controller.getLastUsedVideoServerId());
        }

        // Set for any returning activity, including ones not matched above, so onResume may offer
        // an interstitial.
        onActivityResultCalled = true;
    }

    private void showInterstitial() {
        adsRevenueController.showAdsInterstitial();
    }

    private void incrementInterstitialTriggerCount(int amount) {
        // Both helpers ignore the call when the base-class controllers were never set up.
        if (adsRevenueController != null)
            adsRevenueController.incrementInterstitialTriggerCount(amount);
    }

    private void incrementEncouraging(int amount) {
        if (encouraging != null)
            encouraging.increment(this, amount);
    }

    public void onVideoShared(String videoId, String networkName) {
        analytics.sendEvent(videosEvents.videoShare(videoId, networkName));
        // A share counts 3 toward the interstitial trigger and 5 toward the encouraging prompts,
        // against 1 and 1 for a play.
        incrementInterstitialTriggerCount(3);
        incrementEncouraging(5);
    }

    @Override
    public void onShare(ResolveInfo res, Video video) {
        // The server id is saved first, since onActivityResult reads it back to log the share.
        controller.setLastUsedVideoServerId(video.getServerVideoId());
        sharingController.share(res, video, RESULT_SHARING);
    }

    private void onVideoPlayed(String serverId) {
        incrementInterstitialTriggerCount(1);
        incrementEncouraging(1);
        // Updates the play counter and the played flag, then redraws the row with payload 4.
        controller.incrementPlayedVideosQuantity();
        controller.setVideoPlayed(serverId);
        this.notifyItemChanged(controller.getVideoByServerId(serverId), 4);
    }

    @Override
    public void onPlay(Video video) {
        analytics.sendEvent(videosEvents.videoPlay(video.getServerVideoId()));
        // Saved before launching so onActivityResult can attribute the play.
        controller.setLastUsedVideoServerId(video.getServerVideoId());
        callVideoPlayer(video);
    }

    @Override
    public void onPlayEmbed(Video video) {
        // An inline play only logs the event; counters are updated later through onPlayedEmbed.
        analytics.sendEvent(videosEvents.videoPlay(video.getServerVideoId()));
    }

    @Override
    public void onExpandEmbed(Video video) {
        controller.setLastUsedVideoServerId(video.getServerVideoId());
        callVideoPlayer(video);
    }

    @Override
    public void onPlayedEmbed(Video video) {
        // Stores the id and immediately reads it back, so onVideoPlayed gets the same server id
        // the full-screen path would use.
        controller.setLastUsedVideoServerId(video.getServerVideoId());
        onVideoPlayed(controller.getLastUsedVideoServerId());
    }

    @Override
    public void onDownload(final Video video) {
        if (rwExternalStoragePermissionGranted()) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                // startDownload returning false means the controller refused a further download;
                // the toast text is built with the number 2.
                if (controller.startDownload(video)) {
                    this.notifyItemChanged(video, 1);
                    adsRevenueController.incrementInterstitialTriggerCount();
                    // Size is divided by 1024 with integer division, so 5,242,880 is reported as
                    // 5120.
                    analytics.sendEvent(videosEvents.videoDownloadClick(video.getServerVideoId(), video.getSize() / 1024L));
                } else {
                    showRedAlertToast(getString(R.string.cant_download_another_video_now, 2));
                }
            } else {
                showRedAlertToast(R.string.cant_download_without_internet);
            }
        } else {
            toDownloadVideo = video;
        }
    }

    @Override
    public void onCancelDownload(Video video) {
        // The ticker is stopped last, and stopProgressAsyncTask keeps it running if other
        // downloads remain.
        controller.stopDownload(video);
        clearOnDownloadCanceled(video);
        stopProgressAsyncTask();
    }

    @Override
    public void onClickedVideoRemoved(Video video) {
        showRedAlertToast(R.string.notification_video_removed);
    }

    private void callVideoPlayer(Video video) {
        // A missing local file shows a toast instead of launching the player.
        if (controller.verifyVideoFileExistence(video)) {
            Intent intent = getVideoPlayIntent(video);
            if (intent != null) {
                try {
                    startActivityForResult(intent, RESULT_PLAYED);
                } catch (ActivityNotFoundException e) {
                    AlertDialogUtil.showBugAlert(this, getString(R.string.no_video_player_available));
                }
            }
        } else {
            showRedAlertToast(R.string.no_video_available);
        }
    }

    private Intent getVideoPlayIntent(Video video) {
        File file = new File(video.getFileLocalPath());
        // The file is shared through the FileProvider with a temporary read grant, since the
        // external player cannot open this app's path directly.
        Uri uri = FileProvider.getUriForFile(this, FileUtil.FILE_PROVIDER, file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The MIME type is guessed from the URI's file extension; an unknown extension gives null,
        // leaving the intent without a type.
        intent.setDataAndType(uri, URLConnection.guessContentTypeFromName(uri.toString()));
        return intent;
    }

    @Override
    public void onNewVideos(final Vector<Video> videos) {
        runOnUiThread(new Runnable() {
            public void run() {
                setActionBarSubtitle(videos.size());
                // A missing or empty adapter is rebuilt from this batch; otherwise the batch is
                // appended, so rows already shown stay in place.
                if (videosListAdapter == null || ((VideosList) videosListAdapter).isEmpty()) {
                    createAdapter(videos);
                } else {
                    ((VideosList) videosListAdapter).addVideos(videos);
                }
            }
        });
    }

    @Override
    public void onEditedVideos(Vector<Video> editedVideos) {
        // Edits and removals redraw the whole grid rather than single rows.
        updateGridView();
    }

    @Override
    public void onRemovedVideos(Vector<Video> removedVideos) {
        updateGridView();
    }

    @Override
    public void onSyncronizationCompleted() {

    }

    @Override
    public void onLoaded(final Vector<Video> videos) {
        runOnUiThread(new Runnable() {
            public void run() {
                // An empty load while offline shows the no-internet view; an empty load while
                // online leaves the spinner for the sync result.
                if (!videos.isEmpty()) {
                    createAdapter(videos);
                } else if (!NetworkUtil.isNetworkAvailable(VideoListActivityExp10.this)) {
                    progressWheel.setVisibility(View.GONE);
                    noInternetViewMng.show();
                }
            }
        });
    }

    private class InitializeEncouraginsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // Registers three prompts with thresholds 30, 90 and 210; the counters fed by
            // incrementEncouraging advance toward these thresholds.
            addRateEncouraging(R.string.videos_rate_encouraging_message, R.string.videos_rate_encouraging_vote, R.string.videos_rate_encouraging_cancel, 30);

            addShareEncouraging(R.string.default_share_app_encouraging_message, R.string.default_share_app_encouraging_ok, R.string.default_share_app_encouraging_cancel, 90);

            addFriendlyEncouraging(2, 210);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread, where menu items and prompts can be touched
            // safely.
            super.onPostExecute(aVoid);

            VideoListActivityExp10.this.enableEncouragingsMenuItems();
            encouraging.show(VideoListActivityExp10.this);
        }
    }

    @Override
    protected void initializeEncouragins() {
        new InitializeEncouraginsTask().execute();
    }

    private void updateProgressNotification(Video video) {
        // Progress is scaled by 100 and truncated, so 0.456 becomes 45.
        downloadProgressNotifier.updateProgressNotification((int) (video.getDownloadingProgress() * 100), video.getId());
    }

    private void registerDownloadListener() {
        controller.addDownloadListener(new DownloadListener() {
            public void onStart(Video video) {
                // Each download start calls this, but startPogressVideoAsyncTask ignores the call
                // when a ticker already exists.
                startPogressVideoAsyncTask();
            }

            public void onFinished(Video video) {
                stopProgressAsyncTask();
                // After a finish the stored video is updated, the file is added to the media
                // scanner, the progress notification is finalised and the row is redrawn with
                // payload 3.
                controller.updateVideo(video);
                addDownloadedVideoToAndroidGallery(video.getFileLocalPath());
                downloadProgressNotifier.finishedProgressNotification(getApplicationContext(), video.getId());
                notifyItemChanged(video, 3);
                analytics.sendEvent(videosEvents.videoDownloadFinished(video.getServerVideoId(), video.getSize() / 1024L));
            }

            public void onError(Video video) {
                stopProgressAsyncTask();
                // An error takes the same cleanup path as a user cancel, which also sends the
                // cancel analytics event, and then shows a toast.
                clearOnDownloadCanceled(video);
                showRedAlertToast(R.string.download_problem);
            }
        });
    }

    private void updateGridView() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (videosListAdapter != null) {
                    videosListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Payloads passed here: 1 download started, 2 progress tick, 3 finished, 4 played, 5 deleted,
     * 6 cancelled or failed.
     */
    private void notifyItemChanged(final Video video, final int payload) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (videosListAdapter != null) {
                    ((VideosList) videosListAdapter).notifyItemChanged(video, payload);
                }
            }
        });
    }

    private void stopProgressAsyncTask() {
        // The ticker stops only after the controller reports no active download, so one running
        // download keeps it alive for the others.
        if (progressVideoAsyncTask != null && !controller.isDownloadingVideo()) {
            progressVideoAsyncTask.cancel(true);
            progressVideoAsyncTask = null;
        }
    }

    private void startPogressVideoAsyncTask() {
        if (progressVideoAsyncTask == null) {
            // From Honeycomb on, the thread pool executor lets the endless ticker run alongside
            // other AsyncTasks instead of holding the serial executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                progressVideoAsyncTask = new ProgressVideoAsync()
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                progressVideoAsyncTask = new ProgressVideoAsync().execute();
            }
        }
    }

    // Periodically triggers a refresh of the download progress until cancelled
    private class ProgressVideoAsync extends AsyncTask<Void, Float, Boolean> {
        /**
         * Two 290 ms sleeps around each publishProgress give one refresh about every 580 ms;
         * cancel(true) interrupts a sleep, and the InterruptedException ends the loop.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                while (true) {
                    Thread.sleep(290);
                    publishProgress();
                    Thread.sleep(290);
                }
            } catch (InterruptedException e) {
                //don't do anything here
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Float... progress) {
            Vector<Video> downloadingVideos = controller.getDownloadingVideos();

            // Holds the vector's lock while iterating, so other synchronized changes wait until
            // this tick has been processed.
            synchronized (downloadingVideos) {
                for (Video video : downloadingVideos) {
                    notifyItemChanged(video, 2);
                    updateProgressNotification(video);
                }
            }
        }
    }

    private void unregisterDownloadListener() {
        controller.removeDownloadListener();
    }

    private void clearOnDownloadCanceled(Video video) {
        downloadProgressNotifier.clear(video.getId());
        // Removes the video's notification, redraws its row with payload 6 and logs the cancel
        // with the size in kilobytes.
        this.notifyItemChanged(video, 6);
        analytics.sendEvent(videosEvents.videoDownloadCancel(video.getServerVideoId(), video.getSize() / 1024L));
    }

    private void addDownloadedVideoToAndroidGallery(String filePath) {
        // Asks the media scanner to index the finished file so gallery apps can list it.
        MediaScannerConnection.scanFile(this, new String[]{filePath}, null, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.exp10_menu, menu);

        // The item is stored before setMenuNotificationIconExp10 runs, because that method
        // dereferences it.
        setMenuItemExp10(menu.findItem(R.id.action_notification_alert));
        setMenuNotificationIconExp10();

        super.onCreateOptionsMenu(menu);
        return true;
    }

    private void setMenuNotificationIconExp10() {
        // The icon mirrors the saved notify setting, so it is refreshed after every change to that
        // setting.
        if (controller.isToNotifyNewVideos()) {
            menuItemNotificationExp10.setIcon(R.drawable.icon_notification_on_exp10);
        } else {
            menuItemNotificationExp10.setIcon(R.drawable.icon_notification_off_exp10);
        }
    }

    public void setMenuItemExp10(MenuItem menuItemNotification) {
        menuItemNotificationExp10 = menuItemNotification;
    }

    private void onActionNotificationAlertClickExp10() {
        // Turning notifications on takes effect at once; turning them off first asks for
        // confirmation through the alert dialog.
        if (!controller.isToNotifyNewVideos()) {
            enableVideosNotificationAlert();
            setMenuNotificationIconExp10();
        } else {
            showNewVideosAlertExp10();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Only the notification toggle is handled here; all other items fall through to the base
        // activity.
        if (item.getItemId() == R.id.action_notification_alert) {
            onActionNotificationAlertClickExp10();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}
