/*
 * Obtains the write-external-storage permission and reports the outcome to SystemHelper as granted
 * or denied. The first time ever, as recorded in app state through SystemActions, it goes straight
 * to the system prompt with its own view hidden. On later asks, or after a denial, it shows a
 * rationale screen whose positive button either repeats the request or, when the system will not
 * prompt, opens the app's settings page. Results return through onRequestPermissionsResult, or
 * onActivityResult after settings, and each outcome inside the dialog ends in dismissWithGranted.
 * A static flag, set in show and cleared on dismiss, blocks a second show while one is up.
 */
package br.com.sellara.funnyshare.ui.views.dialogs;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.SystemActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.ui.helpers.SystemHelper;

public class RwPermissionDialog extends DialogFragment {

	/**
	 *  GENERAL STATIC FINAL ATTRIBUTES
	 */

	public static final String RW_PERMISSION_DIALOG_TAG	= "rw-permission-dialog";

	/**
	 *  STATIC FINAL ATTRIBUTES
	 */

	private static final int RW_PERMISSION_REQUEST		= 200;

	/**
	 * Only the first entry's result is read in onRequestPermissionsResult.
	 */
	private static final String[] PERMISSIONS			= { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/**
	 *  STATIC ATTRIBUTES
	 */

	private static boolean sIsShowing  = false;

	/**
	 *  ATTRIBUTES
	 */

	private FragmentActivity mOwner;

	private View mRationaleView;
	private Button mPermissionPositiveBtn;
	private TextView mPermissionTxtView;

	/**
	 * Set once the rationale has been displayed; a denial after that closes the dialog instead of
	 * showing the rationale again.
	 */
	private boolean mWasRationaleShown;

	/**
	 *  LIFECYCLE METHODS
	 */

	@Override
	public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults ) {

		// Other request codes go to the base class; an empty result array counts as a denial.
		if( requestCode != RW_PERMISSION_REQUEST ) {

			super.onRequestPermissionsResult( requestCode, permissions, grantResults );

		} else if ( grantResults.length > 0 && grantResults[ 0 ] == PackageManager.PERMISSION_GRANTED ) {

			onNativePermissionGranted();

		} else onNativePermissionDenied();
	}

	@Override
	public void onCreate( @Nullable Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		setStyle( DialogFragment.STYLE_NO_FRAME, R.style.Theme_AppCompat_Light_Dialog );
		// The activity captured here is used later for the permission check, the package name and
		// reporting the result.
		mOwner = getActivity();
		// Not cancelable, so back presses or outside touches cannot close it without a reported
		// outcome.
		setCancelable( false );
	}

	@Nullable
	@Override
	public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {

		mRationaleView = inflater.inflate( R.layout.dialog_permission, container, false );

		initializeViews( mRationaleView );

		// Picks the screen as soon as the view exists; the native path hides this view right away.
		showPermissionDlg();

		return mRationaleView;
	}

	@Override
	public void onDismiss( @NonNull DialogInterface dialog ) {
		super.onDismiss( dialog );

		// Cleared on every dismissal so a later show call can display the dialog again.
		setIsShowing( false );
	}

	/**
	 *  PUBLIC METHOD
	 */

	public void show( FragmentActivity fragmentActivity ) {

		// While another instance is showing, the call does nothing.
		if( !sIsShowing ) {

			setIsShowing( true );

			FragmentManager fm = fragmentActivity.getSupportFragmentManager();

			FragmentTransaction ft = fm.beginTransaction();

			Fragment prev = fm.findFragmentByTag( RW_PERMISSION_DIALOG_TAG );

			// Removes a leftover fragment with the same tag so only one is attached.
			if ( prev != null ) ft.remove( prev );

			ft.add( this, RW_PERMISSION_DIALOG_TAG );

			try {
				// The state-loss commit lets this run after the activity saved its state; if it
				// throws, the flag is reset and the request reported as denied.
				ft.commitAllowingStateLoss();
			} catch( Exception e ) {

				setIsShowing( false );

				SystemHelper.getInstance().onRwPermissionDenied( fragmentActivity );
			}
		}
	}

	/**
	 *  VIEW INITIALIZATION METHOD
	 */

	private void initializeViews( View rationaleView ) {

		// The negative button always reports denied.
		rationaleView.findViewById( R.id.permission_negative ).setOnClickListener( v -> dismissWithGranted( false ) );
		mPermissionPositiveBtn = rationaleView.findViewById( R.id.permission_positive );
		mPermissionTxtView = rationaleView.findViewById( R.id.permission_message );
	}

	/**
	 *  LIFECYCLE METHOD
	 */

	@Override
	public void onActivityResult( int requestCode, int resultCode, @Nullable Intent data ) {

		// resultCode is ignored; on return from settings a live permission check decides the
		// outcome.
		if( requestCode != RW_PERMISSION_REQUEST ) {

			super.onActivityResult( requestCode, resultCode, data );

		} else dismissWithGranted(
				ContextCompat.checkSelfPermission( mOwner, Manifest.permission.WRITE_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED
		);
	}

	/**
	 *  PERMISSION CALLBACK METHODS
	 */

	private void onNativePermissionGranted() {

		dismissWithGranted( true );
	}

	private void onNativePermissionDenied() {

		// The first denial leads to the rationale; a denial after the rationale has been seen ends
		// the dialog as denied.
		if( mWasRationaleShown ) dismissWithGranted( false );

		else showRationaleDlg();
	}

	/**
	 *  PERMISSION DIALOGS
	 */

	private void showPermissionDlg() {

		// The asked flag lives in shared app state, so only the first request across all instances
		// goes straight to the system prompt.
		if( ( (AppState) MyApp.getFluxxan().getState() ).getWasRwPermissionAsked() ) showRationaleDlg();

		else {

			// Recorded before prompting, so an interrupted first request still counts as asked.
			SystemActions.getInstance().rwPermissionAsked();

			showNativeDlg();
		}
	}

	private void showNativeDlg() {

		// Hidden so only the system prompt is visible while it is up.
		mRationaleView.setVisibility( View.GONE );

		requestPermissions( PERMISSIONS, RW_PERMISSION_REQUEST );
	}

	private void showRationaleDlg() {

		// When the system wants a rationale the user can still be prompted; otherwise the prompt
		// may not appear, so the user is sent to settings.
		if( shouldShowRequestPermissionRationale( Manifest.permission.WRITE_EXTERNAL_STORAGE ) ) renderRationaleDlg();

		else renderRationaleToSettingsDlg();
	}

	/**
	 *  RATIONALE DIALOG RENDERS
	 */

	private void renderRationaleDlg() {

		// Marks the rationale as seen so the next denial ends the flow.
		mWasRationaleShown = true;

		mRationaleView.setVisibility( View.VISIBLE );

		mPermissionTxtView.setText( R.string.permission_message );
		mPermissionPositiveBtn.setText( R.string.permission_positive_btn );

		// The positive button repeats the system request.
		mPermissionPositiveBtn.setOnClickListener( l -> showNativeDlg() );
	}

	private void renderRationaleToSettingsDlg() {

		mRationaleView.setVisibility( View.VISIBLE );

		mPermissionTxtView.setText( R.string.permission_message_config );
		mPermissionPositiveBtn.setText( R.string.permission_config_btn );

		// This path leaves mWasRationaleShown unset; the outcome comes back through
		// onActivityResult instead.
		mPermissionPositiveBtn.setOnClickListener( l -> showAppSettings() );
	}

	private void showAppSettings() {

		Intent i = new Intent();
		i.setAction( Settings.ACTION_APPLICATION_DETAILS_SETTINGS );
		i.setData( Uri.fromParts( "package", mOwner.getPackageName(), null ) );
		// Reuses the permission request code, which onActivityResult uses to recognise the return.
		startActivityForResult( i, RW_PERMISSION_REQUEST );
	}

	/**
	 *  DISMISS DIALOG METHOD
	 */

	private void dismissWithGranted( boolean isGranted ) {

		// SystemHelper is told the result before dismissal, and onDismiss then clears the showing
		// flag.
		if ( isGranted ) SystemHelper.getInstance().onRwPermissionGranted( mOwner );

		else SystemHelper.getInstance().onRwPermissionDenied( mOwner );

		dismissAllowingStateLoss();
	}

	/**
	 *  ISSHOWING SETTER METHOD
	 */

	private static void setIsShowing(boolean isShowing) {

		// Static, so the flag is shared by every instance.
		RwPermissionDialog.sIsShowing = isShowing;
	}
}
