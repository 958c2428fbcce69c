/*
 * Base activity that ties the lifecycle to ads, analytics, network callbacks, encouragement
 * dialogs and a shared options menu. onCreate takes analytics from the application and builds the
 * ads controller. onPostCreate then calls the subclass hooks initializeEncouragins and
 * addListeners. Each onResume registers for network events, sends a page view, checks Play
 * services, resumes the banner and starts a background WhatsApp check; onPause undoes the
 * registration and pauses the banner. Encouragements go into the shared Encouraging object, and
 * rate and share also reveal their menu items when the menu is prepared.
 */
package br.com.sellara.standardlibrary.views.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import br.com.sellara.standardlibrary.SellaraBaseApplication;
import br.com.sellara.standardlibrary.R;
import br.com.sellara.standardlibrary.controllers.AdsRevenueController;
import br.com.sellara.standardlibrary.models.analytics.Analytics;
import br.com.sellara.standardlibrary.models.encouragings.CustomEncouraging;
import br.com.sellara.standardlibrary.models.encouragings.FriendlyAppEncouraging;
import br.com.sellara.standardlibrary.models.encouragings.RateEncouraging;
import br.com.sellara.standardlibrary.models.encouragings.ShareAppEncouraging;
import br.com.sellara.standardlibrary.models.network.INetworkListener;
import br.com.sellara.standardlibrary.models.network.NetworkReceiver;
import br.com.sellara.standardlibrary.util.AlertDialogUtil;
import br.com.sellara.standardlibrary.util.PackageUtil;
import br.com.sellara.standardlibrary.views.customs.Encouraging;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;

/**
 * Subclasses implement addListeners and initializeEncouragins; both run from onPostCreate, so they
 * can rely on the views and state set up in the subclass onCreate.
 */
public abstract class SellaraBaseActivity extends AppCompatActivity implements INetworkListener {
    /**
     * Protected so subclasses can call increment and show on the same instance that the
     * add*Encouraging helpers fill.
     */
    protected Encouraging encouraging = new Encouraging();

    /**
     * Created on the first addRateEncouraging or addShareEncouraging call and reused afterwards;
     * non-null also makes the matching menu item visible.
     */
    private RateEncouraging rateEncouraging;
    private ShareAppEncouraging shareEncouraging;

    private int overflowMenuIcon = R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha;
    /**
     * Written by VerifyWhatsAppInstallationTask on its worker thread; shareApp reads it only to
     * choose which analytics event to send.
     */
    private boolean hasWhatsapp = false;
    /**
     * Items taken out of subclass menus by addToOverflowMenu, replayed into the overflow submenu
     * each time onCreateOptionsMenu runs.
     */
    private ArrayList<MenuItem> childMenuItems = new ArrayList<>();
    /**
     * Stays null until onCreateOptionsMenu runs, and until then enableEncouragingsMenuItems does
     * nothing.
     */
    private Menu optionsMenu = null;

    protected Analytics analytics;
    protected AdsRevenueController adsRevenueController;

    private IWappInstallationListener wappInstallationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the app's Application class to extend SellaraBaseApplication;
        // otherwise onCreate throws ClassCastException.
        SellaraBaseApplication sellaraApplication = (SellaraBaseApplication) getApplication();
        analytics = sellaraApplication.getAnalytics();
        // The controller is told whether Google services were available at app level (code equal
        // to SUCCESS) and whether the build is a debug build.
        adsRevenueController = new AdsRevenueController(this, analytics, sellaraApplication.getGoogleServicesAvailableCode() == ConnectionResult.SUCCESS, sellaraApplication.isBuildConfigDebug());
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initializeEncouragins();
        addListeners();
    }

    @Override
    protected void onDestroy() {
        adsRevenueController.destroyAds();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Paired with the registration in onResume, so network callbacks, and with them ad
        // loading, happen only while the activity is in the foreground.
        NetworkReceiver.getInstance().unregisterReceiver(this);
        adsRevenueController.pauseAdsBanner();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetworkReceiver.getInstance().registerReceiver(this, this);
        // Analytics may be null, so every analytics call in this class is guarded.
        if (analytics != null) analytics.sendPageView(this);
        verifyGooglePlayServicesInstallation();
        adsRevenueController.resumeAdsBanner();
        // Runs on every resume, so an install or uninstall of WhatsApp made while the app was in
        // the background is picked up on return.
        verifyWhatsAppInstallation();
    }

    private void verifyWhatsAppInstallation() {
        new VerifyWhatsAppInstallationTask().execute();
    }

    private void verifyGooglePlayServicesInstallation() {
        int playServiceAvailableState = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // Only these three states open the Play services error dialog; SUCCESS and any other code
        // pass silently.
        if (playServiceAvailableState == ConnectionResult.SERVICE_MISSING
                || playServiceAvailableState == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || playServiceAvailableState == ConnectionResult.SERVICE_DISABLED) {
            try {
                // The request code is 1; an exception from building or showing the dialog is
                // printed and the rest of onResume still runs.
                GoogleApiAvailability.getInstance().getErrorDialog(this, playServiceAvailableState, 1).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // True for the four ids handled here; any other id is decided by the superclass.
        boolean consumed = true;

        if (id == R.id.action_like) {
            onOpenFacebookAction();
        } else if (id == R.id.action_share) {
            onShareAction();
        } else if (id == R.id.action_about) {
            onAbout();
        } else if (id == R.id.action_rate) {
            onRate();
        } else consumed = super.onOptionsItemSelected(item);

        return consumed;
    }

    // Swallow the hardware menu key
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super keeps the framework from acting on the menu key;
        // every other key falls through.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed = true;

        // Matches onKeyDown, so neither edge of a menu key press reaches the superclass.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    return consumed;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    protected abstract void addListeners();
    protected abstract void initializeEncouragins();

    /**
     * Only the first call builds the prompt; later calls ignore their arguments, and Encouraging
     * also drops a second prompt of the same class.
     */
    protected void addRateEncouraging(int msgResId, int positiveBtnNameResId, int negativeBtnNameResId, int countThreshold) {
        if (rateEncouraging == null)
            rateEncouraging = new RateEncouraging(this, msgResId, positiveBtnNameResId, negativeBtnNameResId, countThreshold);
        encouraging.addEncouraging(this, rateEncouraging);
    }

    protected void addShareEncouraging(int msgResId, int positiveBtnNameResId, int negativeBtnNameResId, int countThreshold) {
        if (shareEncouraging == null)
            shareEncouraging = new ShareAppEncouraging(this, msgResId, positiveBtnNameResId, negativeBtnNameResId, countThreshold);

        encouraging.addEncouraging(this, shareEncouraging);
    }

    protected void addFriendlyEncouraging(int typePkg, int countThreshold) {
        // A new prompt is built on each call but registered only when isIndicated returns true.
        FriendlyAppEncouraging friendlyEncouraging = new FriendlyAppEncouraging(this, typePkg, countThreshold);
        if (friendlyEncouraging.isIndicated())
            encouraging.addEncouraging(this, friendlyEncouraging);
    }

    /**
     * Encouraging keeps one prompt per class, so after one custom prompt is added, any later call
     * here is ignored even with a different listener.
     */
    protected void addCustomEncouraging(int msgResId, int positiveBtnNameResId, int negativeBtnNameResId,
                                        int countThreshold, CustomEncouraging.CustomEncouragingListener
                                                customEncouragingListener) {
        encouraging.addEncouraging(
                this,
                new CustomEncouraging(this, msgResId, positiveBtnNameResId,
                        negativeBtnNameResId, countThreshold, customEncouragingListener));
    }

    protected void enableEncouragingsMenuItems() {
        // findItem looks the ids up in default_menu; the rate and share items are set visible only
        // for prompts that were added.
        if (optionsMenu != null) {
            if (rateEncouraging != null) {
                MenuItem rateMenuItem = optionsMenu.findItem(R.id.action_rate);
                rateMenuItem.setVisible(true);
            }

            if (shareEncouraging != null) {
                MenuItem shareMenuItem = optionsMenu.findItem(R.id.action_share);
                shareMenuItem.setVisible(true);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.default_menu, menu);

        MenuItem more = menu.findItem(R.id.menu_group_more);
        // The icon comes from setOverflowMenuIcon, so that call must precede menu creation or a
        // menu invalidation to take effect.
        more.setIcon(overflowMenuIcon);
        Menu overflowMenu = more.getSubMenu();

        for (MenuItem newItem : childMenuItems) {
            // Only group, id, order and title are copied; icons and other item settings from the
            // source menu are not carried over.
            overflowMenu.add(newItem.getGroupId(), newItem.getItemId(), newItem.getOrder(), newItem.getTitle());
        }

        // Stored so that enableEncouragingsMenuItems, called on every prepare, can reach the items
        // later.
        optionsMenu = menu;

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so a rate or share prompt added after menu creation
        // shows its item the next time the menu opens.
        enableEncouragingsMenuItems();
        return super.onPrepareOptionsMenu(menu);
    }

    protected void setOverflowMenuIcon(int iconResId) {
        this.overflowMenuIcon = iconResId;
    }

    /**
     * Must run before onCreateOptionsMenu; the item is removed from the given menu so it appears
     * only in the overflow, and the kept reference is read only for its fields.
     */
    protected void addToOverflowMenu(int newItemResId, Menu newItemInflatedMenu) {
        childMenuItems.add(newItemInflatedMenu.findItem(newItemResId));
        newItemInflatedMenu.removeItem(newItemResId);
    }

    protected void onSellaraStore() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
        if (analytics != null)
            analytics.sendEvent(analytics.getAnalyticsEvents().visitSellaraGooglePlayStore());
    }

    private void onRate() {
        // Opens the rate dialog directly, skipping the launch-count threshold and the
        // don't-show-again flag that automatic showing checks.
        encouraging.showEncouragementDialog(this, rateEncouraging);
    }

    protected void onAbout() {
        AlertDialogUtil.showAboutAlert(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onSellaraStore();
                dialog.dismiss();
            }
        });
    }

    protected void onShareAction() {
        // The first listener shares the text typed into the dialog's share_app_dialog_edit field;
        // the second shares with null text.
        AlertDialogUtil.showShareAppConfirmAlert(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int wich) {
                // The DialogInterface passed in is cast to AlertDialog, so it relies on
                // showShareAppConfirmAlert showing an AlertDialog that contains that EditText.
                AlertDialog alertDialog = (AlertDialog) dialog;
                EditText editText = (EditText) alertDialog.findViewById(R.id.share_app_dialog_edit);
                String shareText = editText.getText().toString();
                shareApp(shareText);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int wich) {
                shareApp(null);
                dialog.dismiss();
            }
        });
    }

    private void shareApp(String shareText) {
        Intent shareIntent = PackageUtil.buildShareAppIntent(
                this,
                shareText);
        startActivity(shareIntent);
        // The event reflects the last WhatsApp check, not the app the user picks from the share
        // chooser.
        if (hasWhatsapp) {
            if (analytics != null)
                analytics.sendEvent(analytics.getAnalyticsEvents().shareAppWhatsapp());
        } else {
            if (analytics != null)
                analytics.sendEvent(analytics.getAnalyticsEvents().shareAppOthers());
        }
    }

    protected void onOpenFacebookAction() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/examplepage")));
            if (analytics != null)
                analytics.sendEvent(analytics.getAnalyticsEvents().visitFacebookPageDirect());
        } catch (ActivityNotFoundException ignored) {
            // When no app can open the URL, an alert is shown and no analytics event is sent.
            AlertDialogUtil.showBugAlert(this, getString(R.string.web_browser_not_found));
        }
    }

    protected void addWappInstallationListener(IWappInstallationListener wappInstallationListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.wappInstallationListener = wappInstallationListener;
    }

    @Override
    public void onNetworkOn() {
        // loadAds is posted to the UI thread, so it runs there whichever thread calls onNetworkOn.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adsRevenueController.loadAds();
            }
        });
    }

    @Override
    public void onNetworkOff() {}

    private class VerifyWhatsAppInstallationTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // The package lookup runs on the AsyncTask worker thread, off the UI thread.
            final boolean isWhatsAppInstalled = PackageUtil.isWhatsAppInstalled(SellaraBaseActivity.this);
            // The listener fires only on change; since hasWhatsapp starts false, a first check
            // that finds WhatsApp sends true, while one that finds nothing sends no call.
            if (hasWhatsapp != isWhatsAppInstalled) {
                hasWhatsapp = isWhatsAppInstalled;
                if(wappInstallationListener != null) {
                    // The callback runs on the UI thread with the captured value, not a later read
                    // of hasWhatsapp.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            wappInstallationListener.onChangeWappInstallationStatus(isWhatsAppInstalled);
                        }
                    });
                }
            }
            return null;
        }
    }
}
