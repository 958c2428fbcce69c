/*
 * Picks the API region for DataManager in response to store actions. A loaded state with a saved
 * region applies that region directly. When no region is saved, or loading fails, the device
 * language picks a region, which is dispatched through NavigationActions.changeRegion.
 */
package br.com.sellara.funnyshare.middlewares;

import br.com.sellara.funnyshare.actions.NavigationActions;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.utils.ThreadUtils;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseMiddleware;

import java.util.Locale;

public class ApiConfigMiddleware extends BaseMiddleware<AppState> {

	@Override
	public void intercept(AppState state, Action action) {
		switch (action.Type) {
			case "APP_STATE_LOADED": {
				initializeRegion(action);
				break;
			}
			case "CHANGE_REGION": {
				onRegionChanged(state, action);
				break;
			}
			case "APP_STATE_LOAD_FAILED": {
				discoverClientRegion();
				break;
			}
		}
	}

	private void onRegionChanged(AppState appState, Action action) {
		AppState.Region region = (AppState.Region) action.Payload;
		// Applies the host only when the state passed in has no region yet and the new region is
		// not NONE, so changes made after a region is chosen leave the API host as it is.
		if (appState.getSelectedRegion().equals(AppState.Region.NONE)
				&& !region.equals(AppState.Region.NONE)) {
			changeHostRegion(region);
		}
	}

	private void initializeRegion(Action action) {
		AppState appState = (AppState) action.Payload;

		if (appState.getSelectedRegion().equals(AppState.Region.NONE)) {
			discoverClientRegion();
		} else {
			changeHostRegion(appState.getSelectedRegion());
		}
	}

	private void discoverClientRegion() {
		ThreadUtils.toBackground(() -> {
			String language = Locale.getDefault().getLanguage();
			// Example: a device language of pt gives PT; any language other than es or pt falls
			// back to EN.
			if (language.equals(new Locale("es").getLanguage())) {
				NavigationActions.getInstance().changeRegion(AppState.Region.ES);
			} else if (language.equals(new Locale("pt").getLanguage())) {
				NavigationActions.getInstance().changeRegion(AppState.Region.PT);
			} else {
				NavigationActions.getInstance().changeRegion(AppState.Region.EN);
			}
		});
	}

	private void changeHostRegion(AppState.Region region) {
		DataManager.getInstance().changeApiRegion(region);
		DataManager.getInstance().buildApiRoutes();
	}
}
