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
import android.os.Parcelable;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.ShareActionProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.sellara.standardlibrary.SellaraBaseApplication;
import br.com.sellara.standardlibrary.controllers.SharingController;
import br.com.sellara.standardlibrary.util.AlertDialogUtil;
import br.com.sellara.standardlibrary.util.FileUtil;
import br.com.sellara.standardlibrary.util.NetworkUtil;
import br.com.sellara.standardlibrary.util.StringUtil;
import br.com.sellara.standardlibrary.views.activities.SellaraBaseActivity;
import br.com.sellara.standardlibrary.views.customs.LoadingViewManager;
import br.com.sellara.standardlibrary.views.customs.NoInternetViewManager;

import com.sellara.whatsappvideosdownload.R;
import com.sellara.whatsappvideosdownload.VideosFunnyShareApplication;
import com.sellara.whatsappvideosdownload.controllers.VideosListController;
import com.sellara.whatsappvideosdownload.models.analytics.VideosFunnyShareAnalyticsEvents;
import com.sellara.whatsappvideosdownload.models.beans.Video;
import com.sellara.whatsappvideosdownload.models.bos.download.DownloadBO;
import com.sellara.whatsappvideosdownload.models.bos.download.DownloadListener;
import com.sellara.whatsappvideosdownload.models.bos.notification.DownloadProgressNotifier;
import com.sellara.whatsappvideosdownload.models.bos.notification.NewVideosNotificationAlert;
import com.sellara.whatsappvideosdownload.models.bos.storage.VideosLoadListener;
import com.sellara.whatsappvideosdownload.models.bos.videosSync.VideosSyncListener;
import com.sellara.whatsappvideosdownload.views.adapters.VideosListAdapter;
import com.sellara.whatsappvideosdownload.views.listeners.OnActionsVideoListener;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.nornera.android.NorneRa;
import com.nornera.android.NorneRaOptions;

import java.io.File;
import java.net.URLConnection;
import java.util.Vector;

public class VideoListActivity extends SellaraBaseActivity implements OnActionsVideoListener, VideosSyncListener, VideosLoadListener {
	/**
	 * Bundle key under which the grid's scroll state is saved and read back when the activity is
	 * recreated.
	 */
	private static final String GRID_STATE_BUNDLE = "GRID_STATE_BUNDLE";
	/**
	 * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
	 */
	private static final int REQUEST_CODE_ASK_RW_EXT_STORAGE_PERMS = 123;

	private LoadingViewManager loading;
	private NoInternetViewManager noInternetViewMng;
	private GridView videosGridView;
	private VideosListController controller;
	private VideosFunnyShareAnalyticsEvents videosEvents;

	/**
	 * Non-null only while the poller runs; start and stop both check it, so at most one poller
	 * exists at a time.
	 */
	private AsyncTask<Void, Float, Boolean> progressVideoAsyncTask;

	/**
	 * Scroll state taken in onPause or restored from the bundle; setAdapter applies it once and
	 * then clears it.
	 */
	private Parcelable gridState = null;
	/**
	 * Stored when the selection toolbar is created, so a tap on the selected video, a toolbar
	 * action or a share target can finish it.
	 */
	private ActionMode actionMode = null;
	/**
	 * Videos picked by long press. Toolbar actions, the title and the share intent all use only
	 * its first element.
	 */
	private Vector<Video> selectedVideos = new Vector<Video>();
	
	private ShareActionProvider mShareActionProvider = null;

	private SharingController sharingController = null;
	/**
	 * Sharer resolved for the messaging app package when the toolbar is built; onShare passes it
	 * to SharingController as it stands, null included.
	 */
	private ResolveInfo infoWhatsappContent = null;

	/**
	 * A video tapped for download while permission was missing; it is downloaded and cleared once
	 * both permissions are granted.
	 */
	private Video toDownloadVideo = null;
	/**
	 * Set by onActivityResult so the next onResume can show an interstitial after the user comes
	 * back from the player or the sharer; every onResume resets it.
	 */
	private boolean onActivityResultCalled = false;

	/**
	 * Request codes used with startActivityForResult and with the sharer; onActivityResult
	 * compares requestCode, not resultCode, with them.
	 */
	public static final int RESULT_PLAYED = 332;
	public static final int RESULT_SHARING = 333;

	/**
	 * Static, so the adapter outlives a single activity instance. onNewVideos only builds a new
	 * one when this is null or empty and appends to it otherwise.
	 */
	private static VideosListAdapter videosListAdapter = null;
	/**
	 * Static notifier obtained in initializeNotification and used for all download progress
	 * notifications.
	 */
	private static DownloadProgressNotifier downloadProgressNotifier;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initializeNorneRaMediation();
		
		setContentView(R.layout.activity_video_list);

		// The controller belongs to the application, so loaded videos and running downloads
		// survive recreation of the activity, and isDownloadingVideo below can be true on a fresh
		// create.
		controller = ((VideosFunnyShareApplication)this.getApplication()).getVideosListController();
		videosEvents = (VideosFunnyShareAnalyticsEvents) analytics.getAnalyticsEvents();

		setupXMLComponents();

		initializeNotification();
		initializeAds();

		sharingController = new SharingController(this, null, null, "video");

		// The listener is registered before the check below, so a download finishing right after
		// the poller starts is still reported here.
		registerDownloadListener();

		// A download started by an earlier instance is still running, so the poller has to be
		// started again to keep its progress on screen.
		if(controller.isDownloadingVideo()) {
			startPogressVideoAsyncTask();
		}

		// Runs before loadVideos, because a downloaded-video notification plays the video found
		// through controller.getVideoById.
		processIntents();
		
		this.updateAndroidSecurityProvider();
		loadVideos();
	}

	/**
	 * Asks Google Play services to install or update the security provider. Both failures are only
	 * logged, and the activity goes on with whatever provider is already present.
	 */
	private void updateAndroidSecurityProvider() {
		try {
			ProviderInstaller.installIfNeeded(this);
		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}
	}

	private void initializeAds() {
		// Prepares the top and floor banners and the interstitial with its floor key, then starts
		// loading; adsRevenueController comes from the base activity.
		adsRevenueController.prepareAdsBanner((AdView) findViewById(R.id.admob_banner), (AdView) findViewById(R.id.admob_banner_floor),null);
		adsRevenueController.prepareAdsInterstitial(this.getString(R.string.apikey_admob_interstitial), this.getString(R.string.apikey_admob_interstitial_floor));		
		adsRevenueController.loadAds();
	}

	/**
	 * Reads the extra ACTIVITY_STARTED_BY. A new-videos value only logs an analytics event; a
	 * downloaded-video value plays the video whose id is in DOWNLOADED_VIDEO_ID. getInt returns 0
	 * when the id is absent, so absent ids, ids of zero or below, and ids the controller cannot
	 * find do nothing.
	 */
	private void processIntents() {
		if(this.getIntent() != null && this.getIntent().getExtras() != null) {
			Bundle extras = this.getIntent().getExtras();

			String startedBy = extras.getString("ACTIVITY_STARTED_BY");

			if(startedBy != null && startedBy.equals("NEW_VIDEOS_NOTIFICATION")) {
				analytics.sendEvent(videosEvents.notificationNewVideosComeBack());
			}
			else if(startedBy != null && startedBy.equals("DOWNLOADED_VIDEO_NOTIFY")) {
				int videoId = extras.getInt("DOWNLOADED_VIDEO_ID");
				
				if(videoId > 0) {
					Video video = controller.getVideoById(videoId);
					
					if(video != null) {
						this.onPlay(video);
					}
				}
			}
		}
	}
	
	/**
	 * Configures the ad mediation SDK with the app key. In debug builds it also turns logging on
	 * and registers this device for development, using the upper-cased MD5 of its ANDROID_ID.
	 */
	private void initializeNorneRaMediation() {
		boolean isBuildConfigDebug = ((SellaraBaseApplication)this.getApplication()).isBuildConfigDebug();
		
		NorneRaOptions options = NorneRaOptions.getInstance(this);
		options.setAdsKey(this.getString(R.string.nornera_app_id));
		options.setLogEnabled(isBuildConfigDebug);
		
		if(isBuildConfigDebug) {
	    	String android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID); 
	    	String deviceId = StringUtil.md5(android_id).toUpperCase();
	    	options.setDevelopmentDevices(deviceId);
		}
		
		NorneRa.init(this, options);
	}
	
	private void initializeNotification() {
		downloadProgressNotifier = DownloadProgressNotifier.getInstance(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// onPause stores zero, so the subtitle shows only what the controller has counted since
		// the activity was last paused.
		this.setActionBarSubtitle(controller.getNewVideosQuantity());
		
		// Only after coming back from the player or the sharer, and only when the ads controller
		// allows it for the argument 3.
		if(onActivityResultCalled && adsRevenueController.interstitialCanBeDisplayed(3)) {
			showInterstitial();
		}
		
		onActivityResultCalled = false;

		// While an interstitial is on screen, the folder creation, the sync and the clearing of
		// notifications are skipped for this resume.
		if(!adsRevenueController.isAdsInterstitialDisplayed()) {
			creatingDownloadedVideosFolder();

			// Sync only refreshes a list that is already loaded; the first load and sync comes
			// from loadVideos in onCreate.
			if(controller.hasLoadedVideos()) {
				controller.syncVideos();
			}

			// The grid shows progress while the activity is visible, so the notifications posted
			// in onPause are removed.
			hideDownloadNotificationProgress();
		}
	}

	/**
	 * mkdirs runs on a worker thread so that disk access stays off the UI thread; when the folder
	 * already exists it does nothing, so calling it on every resume is harmless.
	 */
	private void creatingDownloadedVideosFolder() {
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
		// Saved here so that setAdapter can bring back the scroll position when an adapter is next
		// set.
		gridState = this.videosGridView.onSaveInstanceState();
		showDownloadNotificationProgress();

		//Zerando quantidade de vídeos novos
		controller.saveNewVideosQuantity(0);

		super.onPause();
	}

	/**
	 * Creates one notification for each running download and fills in its current percentage.
	 */
	private void showDownloadNotificationProgress() {
		Vector<Video> videos = controller.getDownloadingVideos();

		for (Video video : videos) {			
			downloadProgressNotifier.createProgressNotification(this, video.getTitle(), video.getId());
			this.updateProgressNotification(video);
		}
	}

	private void hideDownloadNotificationProgress() {
		downloadProgressNotifier.clearAll();
	}
	
	@Override
	protected void onDestroy() {
		unregisterDownloadListener();
		if(progressVideoAsyncTask != null) {
			// cancel(true) interrupts the poller's sleep, and its loop then ends through the
			// InterruptedException branch.
			progressVideoAsyncTask.cancel(true);
			progressVideoAsyncTask = null;
		}
		controller.removeVideosSyncListener(this);
		super.onDestroy();
	}
	
	/**
	 * Asks whether to notify about new videos. The positive button enables notifications and the
	 * negative one disables them, and each choice is logged as analytics value 1 or 0.
	 */
	private void showNewVideosAlert() {
		DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				enableVideosNotificationAlert();
				dialog.dismiss();
			}
		};

		DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				disableVideosNotificationAlert();
				dialog.dismiss();
			}
		};

		new NewVideosNotificationAlert(this).show(positiveListener,	negativeListener);
	}

	private void enableVideosNotificationAlert() {
		controller.setNotifyNewVideos(true);
		
		VideosFunnyShareAnalyticsEvents events = (VideosFunnyShareAnalyticsEvents) analytics.getAnalyticsEvents();
		analytics.sendEvent(events.notificationAlert(1L));
	}

	private void disableVideosNotificationAlert() {
		controller.setNotifyNewVideos(false);
		
		VideosFunnyShareAnalyticsEvents events = (VideosFunnyShareAnalyticsEvents) analytics.getAnalyticsEvents();
		analytics.sendEvent(events.notificationAlert(0L));
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		//Save GridView scroll position
		outState.putParcelable(GRID_STATE_BUNDLE, videosGridView.onSaveInstanceState());
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		gridState = savedInstanceState.getParcelable(GRID_STATE_BUNDLE);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean keyWasCaptured = true;

		// The hardware menu key opens the options menu and is reported as consumed; any other key
		// goes to the default handling.
		if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
			this.openOptionsMenu();
		}
		else {
			keyWasCaptured = super.onKeyUp(keyCode, event);
		}

		return keyWasCaptured;
	}

	private void setupXMLComponents() {
		videosGridView = (GridView) findViewById(R.id.video_grid_view);
		// Both overlays attach to the window's root view, so they can cover the grid and the ad
		// banners.
		loading = new LoadingViewManager(this, (ViewGroup) this.getWindow().getDecorView().getRootView(), R.string.image_loading);
		noInternetViewMng = new NoInternetViewManager(this, (ViewGroup) this.getWindow().getDecorView().getRootView());

		videosGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// During a fling the adapter is told that the grid is scrolling; any other scroll
				// state clears that flag and redraws the grid.
				if (scrollState == SCROLL_STATE_FLING)
					videosListAdapter.setScrolling(true);
				else{
					videosListAdapter.setScrolling(false);
					updateGridView();
				}
			}

			@Override
			public void onScroll(AbsListView listView, int firstItemScreenIndex, int qtdItemScreen, int qtdItems) {
				// The banner hides once the last visible item reaches the end of the list. For
				// example, first item 20 plus 10 on screen against 30 items gives 30 >= 30, so it
				// hides; with 40 items it shows.
				if((firstItemScreenIndex+qtdItemScreen) >= qtdItems){
					adsRevenueController.hideAdsBanner();
				}
				else {
					adsRevenueController.showAdsBanner();
				}
			}
		});

		//Set listener to all items, not only to selected item
		videosGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {	

				// Only items whose class is exactly Video are acted on; any other item is ignored,
				// and the press is still consumed.
				if(parent.getItemAtPosition(position).getClass().equals(Video.class)) {
					onVideoSelected((Video) parent.getItemAtPosition(position));
				}

				// Return true to consume the click event. In this case the
				// onListItemClick listener is not called anymore.
				return true;
			};
		});

		//Set listener to all items, not only to selected item
		videosGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {							
				if(parent.getItemAtPosition(position).getClass().equals(Video.class)) {
					onVideoClick((Video) parent.getItemAtPosition(position));					
				}
			}
		});

		getSupportActionBar().setTitle(R.string.actionbar_label);
	}

	/**
	 * A tap is handled in this order: a video removed from the server only shows a toast; a tap on
	 * the selected video ends the selection; a downloaded video plays; a downloadable one starts
	 * downloading. Both play and download need storage permission, but only a download is
	 * remembered to run after the permission is granted.
	 */
	private void onVideoClick(Video clickedVideo) {
		if(clickedVideo.isRemovedFromServer()) {
			showAlertToast(R.string.notification_video_removed);
		}
		else if(selectedVideos.contains(clickedVideo)) {
			actionMode.finish();

		}else if(clickedVideo.wasDownloaded()) {

			if(this.rwExternalStoragePermissionGranted()) {
				onPlay(clickedVideo);
			}			

		}else if(clickedVideo.isAvailableForDownload()) {

			if(this.rwExternalStoragePermissionGranted()) {
				onDownload(clickedVideo);
			}
			else {
				toDownloadVideo = clickedVideo;
			}
		}
	}

	/**
	 * Only a downloaded video that is not yet selected can be selected. Selecting it marks it,
	 * logs analytics and starts an action mode whose destroy callback undoes the selection, so
	 * every way the toolbar closes clears it.
	 */
	private void onVideoSelected(Video video) {
		if(video.isRemovedFromServer()) {
			showAlertToast(R.string.notification_video_removed);
		
		} else if(!video.wasDownloaded()) {
			showAlertToast(R.string.the_video_not_been_downloaded);
			
		} else if (!selectedVideos.contains(video)) {
			video.setSelected(true);
			selectedVideos.add(video);

			analytics.sendEvent(videosEvents.videoSelected(video.getServerVideoId()));

			startSupportActionMode(new ActionMode.Callback() {
				@Override
				public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
					return initializeVideoSelectToolbar(actionMode, menu);
				}

				@Override
				public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
					return true;
				}

				@Override
				public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
					return onVideoSelectToolbarItemClicked(actionMode, menuItem);
				}

				@Override
				public void onDestroyActionMode(ActionMode actionMode) {
					onVideoUnselect();
				}
			});

			this.updateGridView();
		}
	}

	private void onVideoUnselect() {
		// Unmarks and removes the first selected video, then redraws the grid so that its
		// highlight disappears.
		Video video = selectedVideos.firstElement();
		video.setSelected(false);
		selectedVideos.remove(video);

		this.updateGridView();
	}

	/**
	 * Delete and share use the first selected video and close the toolbar only when storage
	 * permission is granted. Both report the click as handled; other items return false.
	 */
	private boolean onVideoSelectToolbarItemClicked(ActionMode actionMode, MenuItem menuItem) {
		boolean superCall;

		switch (menuItem.getItemId()) {
		case R.id.menu_item_remove:

			if(this.rwExternalStoragePermissionGranted()) {
				onDelete(selectedVideos.firstElement());
				actionMode.finish();
			}

			superCall = true;

			break;

		case R.id.menu_item_share_whatsapp:

			if(this.rwExternalStoragePermissionGranted()) {
				onShare(selectedVideos.firstElement());
				actionMode.finish();
			}

			//Alterar: retirar deste lugar

			superCall = true;
			break;

		default:

			superCall = false;
		}

		return superCall;
	}

	/**
	 * Inflates the selection menu. The messaging app's share item is shown with that app's own
	 * icon only when the app resolves and the controller's language contains "pt" or "es". The bar
	 * is then titled with the video, and the generic share provider is built. The mode is stored
	 * so that later clicks can finish it.
	 */
	private boolean initializeVideoSelectToolbar(ActionMode actionMode, Menu menu) {
		actionMode.getMenuInflater().inflate(R.menu.video_selection, menu);

		String wappPkg = SharingController.getPackage(this, "com.whatsapp");
		String language = controller.getLanguage().toLowerCase();

		infoWhatsappContent = sharingController.getInfoSharerContent(wappPkg);

		//Desabilitando compartilhamento do WhatsApp para alguns idiomas		
		if(infoWhatsappContent != null && (language.contains("pt") || language.contains("es"))) {
			MenuItem item = menu.findItem(R.id.menu_item_share_whatsapp);			
			item.setVisible(true);

			PackageManager packageManager = this.getPackageManager();			//Setting App Icon
			item.setIcon(infoWhatsappContent.loadIcon(packageManager));
		}

		actionMode.setTitle(selectedVideos.firstElement().getTitle());

		setupShareActionProvider(menu);

		this.actionMode = actionMode;

		return true;
	}

	/**
	 * A count above 1 uses the plural string with the number filled in, exactly 1 uses the
	 * singular string, and 0 or less removes the subtitle.
	 */
	private void setActionBarSubtitle(int videosQty) {		
		if(videosQty > 1) {
			getSupportActionBar().setSubtitle(this.getString(R.string.new_videos_actionbar_subtitle, videosQty));
		}
		else if(videosQty == 1) {
			getSupportActionBar().setSubtitle(this.getString(R.string.new_video_actionbar_subtitle));	}
		else {
			getSupportActionBar().setSubtitle(null);	}
	}

	/**
	 * Returns true unless both write and read are denied. In that case it asks for both, either at
	 * once when the system says a rationale applies to each or after an explanation dialog, and
	 * returns false, so the caller's action does not run now.
	 */
	private boolean rwExternalStoragePermissionGranted() {
		boolean permissionGranted = false;
		final String[] permissions =  {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

		int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int hasReadExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

		if(hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED && hasReadExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {

			if ( ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
					ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
				ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_ASK_RW_EXT_STORAGE_PERMS);
			}
			else {
				this.showPermissionsMessageDlg(this.getString(R.string.ask_permissions_msg), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityCompat.requestPermissions(VideoListActivity.this, permissions, REQUEST_CODE_ASK_RW_EXT_STORAGE_PERMS);
					}
				});
			}
		}
		else {
			permissionGranted = true;
		}

		return permissionGranted;
	}

	/**
	 * Plain OK/Cancel dialog; only OK runs the listener that requests the permissions.
	 */
	private void showPermissionsMessageDlg(String message, DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(this)
		.setMessage(message)
		.setPositiveButton("OK", okListener)
		.setNegativeButton("Cancel", null)
		.create()
		.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_CODE_ASK_RW_EXT_STORAGE_PERMS:

			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 1 &&
					grantResults[0] == PackageManager.PERMISSION_GRANTED &&
					grantResults[1] == PackageManager.PERMISSION_GRANTED &&
					toDownloadVideo != null) {

				this.onDownload(toDownloadVideo);
				toDownloadVideo = null;
			}

			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private void showAlertToast(int stringResource) {
		showAlertToast(this.getString(stringResource));
	}	

	/**
	 * Posted to the UI thread because download callbacks may call it from another thread. The
	 * toast is long and centred on screen.
	 */
	private void showAlertToast(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(VideoListActivity.this, message, Toast.LENGTH_LONG);		
				toast.setGravity(Gravity.CENTER, 0, 0);
				// A text toast has no view from API 30 on for an app targeting it: it shows unstyled.
				if (toast.getView() != null) {
					toast.getView().setBackgroundColor(VideoListActivity.this.getResources().getColor(R.color.toast_red));
					TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
					text.setTextColor(VideoListActivity.this.getResources().getColor(R.color.common_white));
				}
				toast.show();					
			}
		});
	}

	@Override
	public void onNetworkOn() {
		super.onNetworkOn();

		if(!controller.hasLoadedVideos()) {
			runOnUiThread(new Runnable() {				
				@Override
				public void run() {
					loading.show();
					noInternetViewMng.hide();
				}
			});
		}
	}

	@Override
	public void onNetworkOff() {
		super.onNetworkOff();

		if(!controller.hasLoadedVideos()) {
			runOnUiThread(new Runnable() {				
				@Override
				public void run() {
					loading.hide();
					noInternetViewMng.show();
				}
			});
		}
		else {
			runOnUiThread(new Runnable() {				
				@Override
				public void run() {
					// The list is copied so that cancelling downloads can change the controller's
					// list without disturbing this loop.
					Vector<Video> videos = new Vector<Video>(controller.getDownloadingVideos());

					for (Video video : videos) {
						onCancelDownload(video);
					}
				}
			});
		}
	}

	/**
	 * The activity is both the load and the sync listener: onLoaded receives the stored videos,
	 * and onNewVideos, onEditedVideos and onRemovedVideos receive sync results.
	 */
	private void loadVideos() {
		//Setting the visibility of Loading View manager
		loading.show();

		//Loading Videos
		controller.loadAndSyncVideos(this, this);
	}

	@Override
	public void onListPrepared() {
		loading.hide();
		noInternetViewMng.hide();
	}

	/**
	 * The saved scroll state is applied only to the first adapter set after it was captured; later
	 * adapters start from the top.
	 */
	private void setAdapter(VideosListAdapter adapter) {
		videosGridView.setAdapter(adapter);

		if(gridState != null) {
			videosGridView.onRestoreInstanceState(gridState);
			gridState = null;
		}
	}

	private void createAdapter(Vector<Video> videos) {
		// Replaces the static adapter and registers this activity for the row actions.
		videosListAdapter = new VideosListAdapter(this, videos, analytics);
		videosListAdapter.setActionsVideoListener(this);
		setAdapter(videosListAdapter);
	}

	@Override
	public void onDelete(Video video) {
		// The grid is refreshed right after the controller deletes the video, so its row reflects
		// the new state.
		controller.deleteVideoByUser(video);		
		this.updateGridView();

		analytics.sendEvent(videosEvents.videoRemove(video.getServerVideoId()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);

		// The result code is not inspected, so any return from the sharer logs a share and any
		// return from the player counts a play.
		if(requestCode == RESULT_SHARING) {
			this.onVideoShared(controller.getLastUsedVideoServerId(), "Whatsapp");
		} else if (requestCode == RESULT_PLAYED) {
			this.onVideoPlayed();
		}

		onActivityResultCalled = true;
	}

	private void showInterstitial() {
		adsRevenueController.showAdsInterstitial();
	}
	
	/**
	 * Both helpers skip the call when the base activity's object is still null.
	 */
	private void incrementInterstitialTriggerCount(int value) {
		if(adsRevenueController != null) {
			adsRevenueController.incrementInterstitialTriggerCount(value);
		}
	}
	
	private void incrementEncouraging(int value) {
		if(encouraging != null) {
			encouraging.increment(this, value);
		}
	}

	/**
	 * A share counts more than a play: 3 toward the interstitial trigger and 5 toward encouraging,
	 * against 1 and 1 for a play.
	 */
	public void onVideoShared(String videoServerId, String appName) {
		analytics.sendEvent(videosEvents.videoShare(videoServerId, appName));
		
		this.incrementInterstitialTriggerCount(3);
		this.incrementEncouraging(5);
	}

	@Override
	public void onShare(Video video) {
		// The server id is remembered so that onActivityResult can log the share when the sharer
		// returns with RESULT_SHARING.
		controller.setLastUsedVideoServerId(video.getServerVideoId());
		
		sharingController.share(infoWhatsappContent, video, RESULT_SHARING);		
	}

	private void onVideoPlayed() {
		this.incrementInterstitialTriggerCount(1);
		this.incrementEncouraging(1);
		
		controller.incrementPlayedVideosQuantity(); //Talvez ao compartilhar o vídeo isto deva ser invocado
	}

	@Override
	public void onPlay(Video video) {
		// The play event is logged before the download check, so a request for a video that is not
		// downloaded is recorded but nothing plays.
		analytics.sendEvent(videosEvents.videoPlay(video.getServerVideoId()));
		controller.setLastUsedVideoServerId(video.getServerVideoId());

		if(video.wasDownloaded()) {
			this.callVideoPlayer(video);
		}
	}

	@Override
	public void onDownload(Video video) {			
		if(NetworkUtil.isNetworkAvailable(this)) {
			// A false return means the controller refused a new download; the refusal toast is
			// formatted with the value 2.
			if(controller.startDownload(video)) {
				this.updateGridView();

				adsRevenueController.incrementInterstitialTriggerCount();

				// Size is sent after integer division by 1024; for example, 5000 becomes 4.
				analytics.sendEvent(videosEvents.videoDownloadClick(video.getServerVideoId(), video.getSize()/1024L));
			}
			else {
				this.showAlertToast(this.getString(R.string.cant_download_another_video_now, 2));
			}
		}
		else {
			this.showAlertToast(R.string.cant_download_without_internet);
		}
	}

	@Override
	public void onCancelDownload(Video video) {
		controller.stopDownload(video);

		this.clearOnDownloadCanceled(video);

		// The poller stops only when the controller reports that no other download is still
		// running.
		this.stopProgressAsyncTask();
	}

	private void callVideoPlayer(Video video) {
		// When the file is gone, the grid is refreshed and a toast explains. A device with no app
		// for the intent gets an alert instead of a crash.
		if(controller.verifyVideoFileExistence(video)) {
			Intent intent = getVideoPlayIntent(video);

			if(intent != null) {
				try {
					startActivityForResult(intent, RESULT_PLAYED);
				} catch (ActivityNotFoundException e) {
					AlertDialogUtil.showBugAlert(this, this.getString(R.string.no_video_player_available));
				}
			}
		}
		else {			
			this.updateGridView();
			this.showAlertToast(R.string.no_video_available);
		}
	}

	/**
	 * Exposes the file through the FileProvider authority with a read grant. The MIME type is
	 * guessed from the URI's file extension and is null for an unknown extension.
	 */
	private Intent getVideoPlayIntent(Video video) {
		 File videoFile = new File(video.getFileLocalPath());
		 Uri videoUri = FileProvider.getUriForFile(this, FileUtil.FILE_PROVIDER, videoFile);
		    
		 Intent intent = new Intent();
		 intent.setAction(Intent.ACTION_VIEW);
		 intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		 intent.setDataAndType(videoUri, URLConnection.guessContentTypeFromName(videoUri.toString()));
		    
		 return intent;
	}

	@Override
	public void onNewVideos(Vector<Video> videos) {		
		// Copied into a final local so that the anonymous Runnable can capture it.
		final Vector<Video> newVideos = videos;

		runOnUiThread(new Runnable() {
			public void run() {
				//Listener updating
				VideoListActivity.this.setActionBarSubtitle(controller.getNewVideosQuantity());

				// An empty or missing adapter is replaced outright; otherwise the new videos are
				// appended to the list already shown.
				if(videosListAdapter == null || videosListAdapter.isEmpty()) {					
					createAdapter(newVideos);
				}
				else {
					videosListAdapter.addAll(newVideos);
				}

			}
		});
	}

	@Override
	public void onEditedVideos(Vector<Video> videos) {
		runOnUiThread(new Runnable() {
			public void run() {
				//Listener updating
				VideoListActivity.this.updateGridView();

			}
		});		
	}

	@Override
	public void onRemovedVideos(Vector<Video> videosToRemove) {
		//Alterar para alterar distintivo
		runOnUiThread(new Runnable() {
			public void run() {
				//Listener updating
				VideoListActivity.this.updateGridView();
			}
		});
	}

	@Override
	public void onSyncronizationCompleted() {
		//nothing
	}

	@Override
	public void onLoaded(Vector<Video> videos) {
		final Vector<Video> vectorVideos = videos;

		runOnUiThread(new Runnable() {
			public void run() {				
				// A non-empty stored list builds the adapter. An empty one leaves the loading view
				// up while online, waiting for sync to deliver videos through onNewVideos; offline
				// it shows the no-internet view instead.
				if(!vectorVideos.isEmpty()) 
					createAdapter(vectorVideos);
				else if(!NetworkUtil.isNetworkAvailable(VideoListActivity.this)) {
					loading.hide();
					noInternetViewMng.show();
				}
			}
		});		
	}

	private void updateProgressNotification(Video video) {		
		// The progress fraction is scaled to a whole percentage; for example, 0.457 × 100 = 45.7,
		// which becomes 45.
		downloadProgressNotifier.updateProgressNotification((int)(video.getDownloadingProgress() * 100), video.getId());
	}

	private void registerDownloadListener() {
		// onStart only launches the poller, and does nothing if one is already running. onFinished
		// and onError both stop the poller only when no download remains, and onError is treated
		// like a cancellation plus a toast.
		controller.addDownloadListener(new DownloadListener() {

			@Override
			public void onStart(Video video) {
				startPogressVideoAsyncTask();
			}

			@Override
			public void onFinished(Video video) {
				stopProgressAsyncTask();
				// The controller's stored copy is updated before the gallery scan and the final
				// notification, so a later grid refresh sees the video as downloaded.
				controller.updateVideo(video);

				addDownloadedVideoToAndroidGallery(video.getFileLocalPath());

				downloadProgressNotifier.finishedProgressNotification(VideoListActivity.this.getApplicationContext(), video.getId());

				runOnUiThread(new Runnable() {
					public void run() {
						VideoListActivity.this.updateGridView();
					}
				});

				analytics.sendEvent(videosEvents.videoDownloadFinished(video.getServerVideoId(), video.getSize()/1024L));
			}

			@Override
			public void onError(Video video) {
				stopProgressAsyncTask();

				clearOnDownloadCanceled(video);
				showAlertToast(R.string.download_problem);
			}
		});
	}

	private void updateGridView() {
		// No adapter exists before the first load, so refreshes requested before then are skipped.
		if(videosListAdapter != null) {
			videosListAdapter.notifyDataSetChanged();
		}
	}

	private void stopProgressAsyncTask() {
		if(progressVideoAsyncTask != null) {
			// Other downloads may still be running and need progress, so the poller survives until
			// the last one ends.
			if(!controller.isDownloadingVideo()) {
				progressVideoAsyncTask.cancel(true);
				progressVideoAsyncTask = null;
			}
		}
	}

	private void startPogressVideoAsyncTask() {
		if(progressVideoAsyncTask == null) {
			// From Honeycomb on, execute() uses one serial executor, so this endless task would
			// block later AsyncTasks such as InitializeEncouraginsTask. The thread pool executor
			// avoids that.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				progressVideoAsyncTask = new ProgressVideoAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				progressVideoAsyncTask = new ProgressVideoAsync().execute();
			}
		}
	}

	private void unregisterDownloadListener() {
		controller.removeDownloadListener();
	}

	/**
	 * Loops until interrupted and publishes a tick about every 580 ms, from two sleeps of 290 ms.
	 * onProgressUpdate runs on the UI thread, where it redraws the grid and updates each
	 * download's notification.
	 */
	private class ProgressVideoAsync extends AsyncTask<Void, Float, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				while(true) {
					Thread.sleep(290);
					publishProgress();				
					Thread.sleep(290);
				}
			} catch (InterruptedException e) {
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			return true;
		}

		@Override
		protected void onProgressUpdate(Float... progress) {
			updateGridView();
			
			Vector<Video> videos = controller.getDownloadingVideos();
			// Locks the controller's Vector, which is the same monitor its own methods use, so
			// additions or removals cannot happen in the middle of this loop.
			synchronized(videos) {
				for (Video video : videos) {
					updateProgressNotification(video);
				}
			}
		}
	}

	/**
	 * Logs the cancel with the size after integer division by 1024 and removes the video's
	 * notification. The grid refresh is posted to the UI thread because onError may arrive from
	 * another thread.
	 */
	private void clearOnDownloadCanceled(Video video) {		
		analytics.sendEvent(videosEvents.videoDownloadCancel(video.getServerVideoId(), video.getSize()/1024L));

		downloadProgressNotifier.clear(video.getId());

		runOnUiThread(new Runnable() {
			public void run() {
				VideoListActivity.this.updateGridView();
			}
		});
	}

	/**
	 * With null MIME types the scanner works out the type itself; no completion callback is
	 * needed.
	 */
	private void addDownloadedVideoToAndroidGallery(String videoFilePath) {
		//Scanning file to allow notifies to Android Gallery
		MediaScannerConnection.scanFile(this, new String[]{ videoFilePath }, null, null);
	}

	/***************************************************************	Menus Configuration		********************************************/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		// The notification alert item is moved into the overflow by the base helper before the
		// base class adds its own items.
		this.addToOverflowMenu(R.id.action_notification_alert, menu);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	private void onActionNotificationAlertClick() {
		this.showNewVideosAlert();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean superCall;

		// The notification alert item opens the enable/disable dialog; every other item goes to
		// the base activity.
		switch (item.getItemId()) {
		case R.id.action_notification_alert:
			this.onActionNotificationAlertClick();
			superCall = true;

			break;

		default:
			superCall = super.onOptionsItemSelected(item);
		}

		return superCall;
	}
	/***************************************************************	Menus Configuration FINAL	********************************************/


	/*************************************************************** Share Provider Configuration	****************************************/

	private void setupShareActionProvider(Menu menu) {
		MenuItem item = menu.findItem(R.id.menu_item_share);

		// Get the provider and hold onto it to set/change the share intent.
		mShareActionProvider = new ShareActionProvider(this);

		// Listener to be notified when a target like the history is selected
		// to update the share history. Careful not to set the listener multiple
		// times as it will lead to double notification.
		mShareActionProvider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {

			@Override
			public boolean onShareTargetSelected(ShareActionProvider shareActionProvider, Intent intent) {
				onVideoShared(selectedVideos.firstElement().getServerVideoId(), intent.getComponent().getPackageName());
				actionMode.finish();

				return false;
			}
		});

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("video/*");

		// Setting Video Uri
		Uri uri = FileProvider.getUriForFile(this, FileUtil.FILE_PROVIDER, new File(selectedVideos.firstElement().getFileLocalPath()));
		sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
		sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		mShareActionProvider.setShareIntent(sendIntent);

		// Set ActionProvider
		MenuItemCompat.setActionProvider(item, mShareActionProvider);
	}

	/*************************************************************** Share Provider Configuration	FINAL****************************************/

	/***************************************************************	Encouragings	***************************************************/

	@Override
	protected void initializeEncouragins () {
		// Registers three encouragings in the background: rate with 30, share with 3 × 30 = 90,
		// and friendly with 2 and 3 × 70 = 210.
		new InitializeEncouraginsTask().execute();
	}

	/**
	 * Encouragings are registered off the UI thread. The menu items are enabled on the UI thread
	 * once they are ready, and each nudge whose count is reached is shown.
	 */
	private class InitializeEncouraginsTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			//Ratable Encouraging
			VideoListActivity.this.addRateEncouraging(R.string.videos_rate_encouraging_message, R.string.videos_rate_encouraging_vote, 
					R.string.videos_rate_encouraging_cancel, 30);

			//Shared Encouraging
			VideoListActivity.this.addShareEncouraging(R.string.default_share_app_encouraging_message, R.string.default_share_app_encouraging_ok,
					R.string.default_share_app_encouraging_cancel, 3 * 30);

			//Friendly Encouraging
			VideoListActivity.this.addFriendlyEncouraging(2, 3 * 70);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Runs on the UI thread after registration, so the menu items and the first check for
			// a due encouragement see all three entries.
			VideoListActivity.this.enableEncouragingsMenuItems();
			encouraging.show(VideoListActivity.this);
		}

	}

	/**
	 * Nothing needs registering here; this activity's listeners are all set up in onCreate and
	 * setupXMLComponents.
	 */
	@Override
	protected void addListeners() {
		//Nothing
	}

	/***************************************************************	Encouragings FINAL	******************************************************/

}
