/*
 * A full-screen sign-in dialog that pages through onboarding cards and lets the user sign in with
 * Google or Facebook, passing the provider token to AuthActions. show() records the view source
 * and optional follow-up parameters before the dialog is displayed. A button click disables both
 * sign-in buttons and flags an attempt; provider results return through onActivityResult and lead
 * either to a sign-up action or to onSignUpFailed, which re-enables the buttons. App state updates
 * re-enable the buttons for an unlinked user and, once the user is signed in, run the follow-up
 * for the source (open the gallery or toggle a like) and dismiss. Dismissing while an attempt is
 * pending and the user is not signed in reports a cancel.
 */
package br.com.sellara.funnyshare.ui.views.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.ActionSources.PostViewSource;
import br.com.sellara.funnyshare.actions.ActionSources.SignInMethod;
import br.com.sellara.funnyshare.actions.ActionSources.SignInViewSource;
import br.com.sellara.funnyshare.actions.AnalyticsActions;
import br.com.sellara.funnyshare.actions.AuthActions;
import br.com.sellara.funnyshare.actions.ContentActions;
import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;
import br.com.sellara.funnyshare.ui.helpers.BrowserHelper;
import br.com.sellara.funnyshare.ui.helpers.SignInHelper;
import br.com.sellara.funnyshare.ui.helpers.SystemHelper;
import br.com.sellara.funnyshare.ui.react.ReactiveDialog;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SignInDialog extends ReactiveDialog {

  /**
   * Cancel message that is always sent with a provider or user prefix before it is reported.
   */
  private static final String SIGN_IN_CANCEL_ERROR = "Sign-in process canceled";
  /**
   * Prefix for failures caused by the user closing the dialog; the provider callbacks use "F:" and
   * "G:" instead.
   */
  public static final String USER_ERROR_TAG = "U:";

  /**
   * The only Facebook permission requested; if the user denies it, the login is treated as a
   * failure even when Facebook reports success.
   */
  public static final String EMAIL_PERMISSION = "email";
  public static final String EMAIL_PERMISSION_ERROR = "Email permission not granted";

  /**
   * Request code for the Google sign-in intent, matched again in onActivityResult.
   */
  public static final int REQUEST_GOOGLE_SIGN_IN = 1042;
  public static final String SIGN_IN_DIALOG_TAG = "sign-in-dialog";

  private ViewPager2 mViewPager;

  private CallbackManager mFacebookCallbackManager;

  private View mGoogleSignInBtn, mFacebookSignInBtn;

  /**
   * Set by show() and cleared on dismiss; it decides which card comes first and what runs after a
   * successful sign-in.
   */
  private SignInViewSource mSignInViewSource = null;

  /**
   * mSignInBtnEnabled is the enabled state that render() applies to both buttons; mSignInAttempt
   * is true from launching a provider flow until failure or dismiss.
   */
  private boolean mSignInBtnEnabled, mSignInAttempt;

  /**
   * Only set by the three-argument show(); afterSigInLikeAction reads the "PARAM_ID" and
   * "PARAM_POST_VIEW_SOURCE" keys from it; cleared on dismiss.
   */
  private Map mAfterSignInParams;

  /**
   * Either injected through setGoogleApiClient or built in setupGoogleSignIn when still null.
   */
  private GoogleSignInClient mGoogleClient = null;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Frameless style with the full-screen app theme, so the layout fills the screen.
    setStyle(STYLE_NO_FRAME, R.style.AppTheme_FullScreen);
  }

  @Override
  protected void onCreate() {
    super.onCreate();

    // Builds a Google client for mOwner only if none was injected earlier.
    setupGoogleSignIn(mOwner);
  }

  @Override
  protected View inflate(LayoutInflater inflater, @Nullable ViewGroup container) {
    View dialogView = inflater.inflate(R.layout.dialog_sign_in, container, false);

    initializeViews(dialogView);

    return dialogView;
  }

  private void initializeViews(View dialogView) {
    // The adapter reads mSignInViewSource when it is built, so the card order reflects the source
    // set by show() before inflation.
    SignInPagerAdapter pagerAdapter = new SignInPagerAdapter(mSignInViewSource);
    mViewPager = (ViewPager2) dialogView.findViewById(R.id.viewpager);
    mViewPager.setAdapter(pagerAdapter);

    WormDotsIndicator wormDotsIndicator = (WormDotsIndicator) dialogView.findViewById(R.id.sign_in_action_indicator);
    wormDotsIndicator.setViewPager2(mViewPager);

    View scrollNextBtn = dialogView.findViewById(R.id.btn_next);
    // Next wraps around: with three cards, index 2 goes back to 0.
    scrollNextBtn.setOnClickListener(v -> {
      if (mViewPager.getCurrentItem() < pagerAdapter.getItemCount() - 1) {
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
      } else {
        mViewPager.setCurrentItem(0, true);
      }
    });

    View scrollPrevBtn = dialogView.findViewById(R.id.btn_prev);
    // Previous wraps the other way: index 0 jumps to the last card, index 2 for three cards.
    scrollPrevBtn.setOnClickListener(v -> {
      if (mViewPager.getCurrentItem() > 0) {
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
      } else {
        mViewPager.setCurrentItem(pagerAdapter.getItemCount() - 1, true);
      }
    });

    View closeBtn = dialogView.findViewById(R.id.btn_close);
    closeBtn.setOnClickListener(v -> dismissAllowingStateLoss());

    mGoogleSignInBtn = dialogView.findViewById(R.id.google_sign_in_btn);
    mGoogleSignInBtn.setOnClickListener(v -> startGoogleSignIn());
    mFacebookSignInBtn = dialogView.findViewById(R.id.facebook_sign_in_btn);
    mFacebookSignInBtn.setOnClickListener(v -> startFacebookSignIn());

    TextView signInWarning = (TextView) dialogView.findViewById(R.id.sign_in_terms_and_privacy_warning);
    setupTermsAndPrivacyPolicy(signInWarning);

    // Facebook login results reach the callback below only after onActivityResult forwards them to
    // this manager.
    mFacebookCallbackManager = CallbackManager.Factory.create();
    LoginManager.getInstance().registerCallback(mFacebookCallbackManager,
        new FacebookCallback<LoginResult>() {
          @Override
          public void onSuccess(LoginResult loginResult) {
            // A successful login that lacks the email permission is reported as an "F:"-prefixed
            // failure, and no token is sent.
            if (loginResult.getRecentlyDeniedPermissions().contains(EMAIL_PERMISSION)) {
              onSignUpFailed("F:" + EMAIL_PERMISSION_ERROR);
            } else {
              AuthActions.getInstance().facebookSignUp(loginResult.getAccessToken().getToken());
            }
          }

          @Override
          public void onCancel() {
            onSignUpFailed("F:" + SIGN_IN_CANCEL_ERROR);
          }

          @Override
          public void onError(FacebookException exception) {
            onSignUpFailed("F:" + exception.getMessage());
          }
        }
    );
  }

  private void setupTermsAndPrivacyPolicy(TextView termsAndPrivacyWarning) {
    // The spans cover the first occurrence of each phrase in the formatted warning, so both
    // phrases must appear in that text.
    String termsUse = getString(R.string.sign_in_terms_use_warning);
    String privacyPolicy = getString(R.string.sign_in_privacy_policy_warning);
    String warningText = getString(R.string.sign_in_base_warning, termsUse, privacyPolicy);

    SpannableString spannableString = new SpannableString(warningText);

    ClickableSpan clickableTermsUse = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        BrowserHelper.getInstance().browseTermsUse(getContext());
      }
    };
    int indexOfTermsUse = warningText.indexOf(termsUse);
    spannableString.setSpan(clickableTermsUse, indexOfTermsUse,
        indexOfTermsUse + termsUse.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    ClickableSpan clickablePrivacyPolicy = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        BrowserHelper.getInstance().browsePrivacyPolicy(getContext());
      }
    };
    int indexOfPrivacyPolicy = warningText.indexOf(privacyPolicy);
    spannableString.setSpan(clickablePrivacyPolicy, indexOfPrivacyPolicy,
        indexOfPrivacyPolicy + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


    termsAndPrivacyWarning.setText(spannableString);
    // Without LinkMovementMethod the TextView does not dispatch taps to the ClickableSpans.
    termsAndPrivacyWarning.setMovementMethod(LinkMovementMethod.getInstance());
  }

  public void show(FragmentActivity owner, SignInViewSource signInViewSource) {
    // Stops any playing content before the dialog covers the screen.
    ContentActions.getInstance().stopAny();

    mSignInViewSource = signInViewSource;
    // Clears any earlier attempt, so a later dismiss does not report a stale cancel.
    mSignInAttempt = false;
    // The view event is logged only when the dialog was actually shown.
    if (showAllowingStateLoss(owner.getSupportFragmentManager(), SIGN_IN_DIALOG_TAG)) {
      AnalyticsActions.getInstance().signInView(mSignInViewSource);
    }
  }

  public void show(FragmentActivity owner, SignInViewSource signInViewSource,
                   Map afterSignInParams) {
    // The parameters are stored first because the two-argument show() does not touch them.
    mAfterSignInParams = afterSignInParams;

    show(owner, signInViewSource);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Google results are parsed here; other codes go to Facebook only if the Facebook SDK claims
    // them, and the rest are ignored.
    if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
      // The Task returned from this call is always completed, no need to attach
      // a listener.
      onGoogleActivityResult(data);
    } else if (FacebookSdk.isFacebookRequestCode(requestCode)) {
      mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
  }

  private void onGoogleActivityResult(Intent data) {
    // A successful task yields the account whose ID token, requested in setupGoogleSignIn, is sent
    // to googleSignUp.
    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
    if (task.isSuccessful()) {
      GoogleSignInAccount account = task.getResult();
      AuthActions.getInstance().googleSignUp(account.getIdToken());
    } else {
      // A failed task is reported with the "G:" prefix and the exception message.
      onSignUpFailed("G:" + task.getException().getMessage());
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // A cancel is reported only if a provider flow was started and the store still shows the user
    // as not signed in.
    if (!SignInInterpreter
        .isSignedIn((AppState) MyApp.getFluxxan().getState()) && mSignInAttempt)
      onSignUpFailed(USER_ERROR_TAG + SIGN_IN_CANCEL_ERROR);

    // Resets the per-show state so that the next show() starts clean.
    mSignInAttempt = false;
    mAfterSignInParams = null;
    mSignInViewSource = null;
    super.onDismiss(dialog);
  }

  @Override
  public boolean hasStateChanged(AppState newState, AppState oldState) {
    // Only a change in the user object triggers updateState and render.
    return !newState.getUser().equals(oldState.getUser());
  }

  @Override
  public void updateState(AppState newState) {
    // Buttons are re-enabled first; the success check may then dismiss the dialog.
    onSignInFirstStepState(newState);
    onSignInSuccessState(newState);
  }

  @Override
  public void render() {
    // Only buttons whose enabled state differs from mSignInBtnEnabled are touched, then
    // ReactiveDialog is told that rendering finished.
    if (mGoogleSignInBtn.isEnabled() != mSignInBtnEnabled)
      mGoogleSignInBtn.setEnabled(mSignInBtnEnabled);
    if (mFacebookSignInBtn.isEnabled() != mSignInBtnEnabled)
      mFacebookSignInBtn.setEnabled(mSignInBtnEnabled);

    onRendered();
  }

  public void setGoogleApiClient(GoogleSignInClient googleClient) {
    mGoogleClient = googleClient;
  }

  private void startGoogleSignIn() {
    // Both buttons are disabled before any flow starts, which blocks double taps.
    mSignInBtnEnabled = false;
    render();

    // A dev user who has already signed up skips the provider and calls signIn directly; no
    // attempt is flagged, so dismissing does not report a cancel.
    if (SignInInterpreter.isDevUser((AppState) MyApp.getFluxxan().getState()) &&
        SignInInterpreter.isSignedUp((AppState) MyApp.getFluxxan().getState())) {
      AuthActions.getInstance().signIn();
    } else {
      if (mGoogleClient != null) {
        Intent signInIntent = mGoogleClient.getSignInIntent();
        // The result comes back to onActivityResult under REQUEST_GOOGLE_SIGN_IN.
        startActivityForResult(signInIntent, REQUEST_GOOGLE_SIGN_IN);
        AnalyticsActions.getInstance().signInAttempt(mSignInViewSource, SignInMethod.GOOGLE);
        mSignInAttempt = true;
      }
    }
  }

  private void startFacebookSignIn() {
    mSignInBtnEnabled = false;
    render();

    if (SignInInterpreter.isDevUser((AppState) MyApp.getFluxxan().getState()) &&
        SignInInterpreter.isSignedUp((AppState) MyApp.getFluxxan().getState())) {
      AuthActions.getInstance().signIn();
    } else {
      // Passing this fragment routes the Facebook result to this fragment's onActivityResult and
      // then to mFacebookCallbackManager.
      LoginManager.getInstance().logIn(this, Arrays.asList(EMAIL_PERMISSION));
      AnalyticsActions.getInstance().signInAttempt(mSignInViewSource, SignInMethod.FACEBOOK);
      mSignInAttempt = true;
    }
  }

  private void setupGoogleSignIn(FragmentActivity owner) {
    if (mGoogleClient == null) {
      // The ID token for the web client ID is what googleSignUp receives; the email scope is
      // requested as well.
      GoogleSignInOptions googleSignInOptions =
          new GoogleSignInOptions
              .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
              .requestIdToken(owner.getString(R.string.default_web_client_id))
              .requestEmail()
              .build();

      mGoogleClient = GoogleSignIn.getClient(owner, googleSignInOptions);
    }
  }

  /**
   * Every failure path re-enables the buttons, clears the attempt, and reports the tagged message
   * in the form "F:...", "G:..." or "U:...".
   */
  private void onSignUpFailed(String error) {
    mSignInBtnEnabled = true;
    mSignInAttempt = false;
    render();
    AuthActions.getInstance().signUpFailedPrintable(error);
  }

  private void onSignInFirstStepState(AppState appState) {
    // Buttons are re-enabled only when the user is neither signed in nor linked with Google or
    // Facebook.
    if (!SignInInterpreter.isSignedIn(appState)
        && !SignInInterpreter.isLinkedWithGoogle(appState)
        && !SignInInterpreter.isLinkedWithFacebook(appState)) {
      mSignInBtnEnabled = true;
    }
  }

  private void onSignInSuccessState(AppState appState) {
    // UPLOAD and LIKE sources run their follow-up and then dismiss; a null source just dismisses;
    // any other source leaves the dialog open.
    if (SignInInterpreter.isSignedIn(appState)) {
      if (mSignInViewSource != null) {
        if (mSignInViewSource.equals(SignInViewSource.UPLOAD)) {
          afterSigInUploadAction();
          dismissAllowingStateLoss();
        } else if (mSignInViewSource.equals(SignInViewSource.LIKE)) {
          afterSigInLikeAction();
          dismissAllowingStateLoss();
        }
      } else {
        dismissAllowingStateLoss();
      }
    }
  }

  private void afterSigInUploadAction() {
    SystemHelper.getInstance().openGallery(mOwner);
  }

  private void afterSigInLikeAction() {
    // Looks up the post in the state's post map using the "PARAM_ID" value, then toggles its like:
    // a liked post has the like removed, otherwise it is liked.
    Post likedPost = (Post) ((AppState) MyApp.getFluxxan().getState()).getPosts()
        .get(mAfterSignInParams.get("PARAM_ID"));
    PostViewSource postViewSource = (PostViewSource) mAfterSignInParams.get("PARAM_POST_VIEW_SOURCE");
    if (likedPost.getLiked())
      PostActions.getInstance().deleteLike(likedPost.getId(), postViewSource);
    else
      PostActions.getInstance().like(likedPost.getId(), postViewSource);
  }

  /**
   * The kinds of onboarding card shown in the pager.
   */
  public enum OnboardingSignInAction {
    LIKE, UPLOAD, PIN
  }

  static class ActionViewHolder extends RecyclerView.ViewHolder {
    protected final ImageView mBg, mIcon;
    protected final TextView mTitle, mDesc;

    ActionViewHolder(View itemView) {
      super(itemView);
      mBg = (ImageView) itemView.findViewById(R.id.sign_in_action_bg);
      mIcon = (ImageView) itemView.findViewById(R.id.sign_in_action_icon);
      mTitle = (TextView) itemView.findViewById(R.id.sign_in_action_title);
      mDesc = (TextView) itemView.findViewById(R.id.sign_in_action_desc);
    }
  }

  class SignInPagerAdapter extends RecyclerView.Adapter {

    private List<OnboardingSignInAction> mActions;

    /**
     * The icon rotation for each position, with three entries matching the three actions; it is
     * indexed by page position, not by action.
     */
    private List<Integer> mRotations;

    public SignInPagerAdapter(SignInViewSource signInViewSource) {
      super();
      mActions = createActions(signInViewSource);

      mRotations = new ArrayList<>();
      mRotations.add(-35);
      mRotations.add(-22);
      mRotations.add(16);
    }

    private List<OnboardingSignInAction> createActions(SignInViewSource signInViewSource) {
      List<OnboardingSignInAction> actions = new ArrayList<>();

      // Default order LIKE, UPLOAD, PIN.
      actions.add(OnboardingSignInAction.LIKE);
      actions.add(OnboardingSignInAction.UPLOAD);
      actions.add(OnboardingSignInAction.PIN);

      // Move the current signInViewSource to first position
      if (signInViewSource != null) {
        switch (signInViewSource) {
          case LIKE:
            // Example: the source UPLOAD gives [UPLOAD, LIKE, PIN]; other sources keep the default
            // order.
            actions.add(0, actions.remove(actions.indexOf(OnboardingSignInAction.LIKE)));
            break;
          case UPLOAD:
            actions.add(0, actions.remove(actions.indexOf(OnboardingSignInAction.UPLOAD)));
            break;
        }
      }
      return actions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new ActionViewHolder(LayoutInflater
          .from(getContext())
          .inflate(R.layout.item_action_sign_in, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
      // The background and icon padding depend on the page position, while the icon, title and
      // description depend on the action at that position.
      actionViewHolder.mBg.setImageResource(SignInHelper.getInstance()
          .backgroundResourceId(getContext(), position));
      actionViewHolder.mIcon.setImageResource(SignInHelper.getInstance()
          .iconResourceId(getContext(), mActions.get(position)));
      actionViewHolder.mIcon.setRotation(mRotations.get(position));
      actionViewHolder.mIcon.setPadding(0, SignInHelper.getInstance()
          .iconMarginTop(getContext(), position), SignInHelper.getInstance()
          .iconMarginRight(getContext(), position), 0);
      actionViewHolder.mTitle.setText(SignInHelper.getInstance()
          .titleResourceId(getContext(), mActions.get(position)));
      actionViewHolder.mDesc.setText(SignInHelper.getInstance()
          .descResourceId(getContext(), mActions.get(position)));
    }

    @Override
    public int getItemCount() {
      return mActions.size();
    }
  }
}
