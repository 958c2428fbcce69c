/*
 * Starts the application: the base class setup runs, then analytics events, experiments and Flurry
 * are configured, and the single VideosListController is built. Screens reach that controller
 * through getVideosListController, and the new-videos notifier is then scheduled.
 */
package com.sellara.whatsappvideosdownload;

import br.com.sellara.standardlibrary.SellaraBaseApplication;

import com.sellara.whatsappvideosdownload.controllers.VideosListController;
import com.sellara.whatsappvideosdownload.experiments.control.Experiments;
import com.sellara.whatsappvideosdownload.models.analytics.VideosFunnyShareAnalyticsEvents;
import com.sellara.whatsappvideosdownload.models.bos.notification.NewVideosNotifierService;
import com.flurry.android.FlurryAgent;

/**
 * OBJETIVO - Gerenciar a Aplicação
 * 
 */
public class VideosFunnyShareApplication extends SellaraBaseApplication {

	private VideosListController videosListController = null;

	@Override
	public void onCreate() {
		// Set before super.onCreate() so the flag is already in place while the base class runs
		// its own setup.
		initializeBuildConfigDebug(false);
		super.onCreate();
		analytics.setBaseAnalyticsEvents(new VideosFunnyShareAnalyticsEvents());
		Experiments.setup(this, analytics);
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.init(this, getString(R.string.flurry_api_key));
		// 300000 ms is five minutes: a return to the app within that gap continues the same Flurry
		// session.
		FlurryAgent.setContinueSessionMillis(300000L);

		// conectar controller aos serviços
		videosListController = new VideosListController(this);

		NewVideosNotifierService.scheduleService(this);
	}

	public VideosListController getVideosListController() {
		return videosListController;
	}

}
