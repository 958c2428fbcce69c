package br.com.sellara.funnyshare.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.actions.ActionsParams;
import br.com.sellara.funnyshare.actions.UploadActions;
import br.com.sellara.funnyshare.asyncs.data.seeder.CategoriesSeeder;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.UploadInterpreter;
import br.com.sellara.funnyshare.ui.helpers.CategoryHelper;
import br.com.sellara.funnyshare.ui.react.ReactiveActivity;
import br.com.sellara.funnyshare.ui.views.tags.UploadTagsView;
import br.com.sellara.funnyshare.utils.DocumentUriUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Form for the picked video: title, category and tags, then send. Every edit is an UploadActions
 * action; problems and results are shown by the message banner, not by this screen.
 */
public class UploadActivity extends ReactiveActivity {

    /** Shortest title, in characters after trimming, that may be sent. */
    public static final int MIN_TITLE_LENGTH = 5;
    /** A tag is a single word of letters, digits or underscores: no spaces, no punctuation. */
    private static final Pattern TAG_PATTERN = Pattern.compile("[\\p{L}\\p{N}_]+");

    /** Names as the app stores them; spinner position 0 is "choose a category", so i + 1 maps here. */
    private final List<String> mCategories = CategoriesSeeder.buildCategories();

    private ActionSources.UploadViewSource mSource;
    /** Last category dispatched (or read from state), so a spinner re-selection sends nothing. */
    private String mSelectedCategory = "";

    private EditText mTitle;
    private Spinner mCategory;
    private EditText mTagInput;
    private View mAddTagBtn;
    private UploadTagsView mTagsView;
    private View mProgress;
    private View mSendBtn;
    private View mCancelBtn;

    /** Written in updateState (store thread), read in render (main thread). */
    private volatile String[] mTags = new String[0];
    private volatile AppState.UploadStatus mStatus = AppState.UploadStatus.NONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload);

        final Serializable source = getIntent().getSerializableExtra(ActionsParams.PARAM_UPLOAD_VIEW_SOURCE);
        // A missing or unknown source extra is recorded as UNKNOWN.
        mSource = source instanceof ActionSources.UploadViewSource
                ? (ActionSources.UploadViewSource) source : ActionSources.UploadViewSource.UNKNOWN;

        findViews();
        // The first values are read from the store's state directly, before any updateState.
        initializeViews(getFlux().getState());
    }

    @Override
    public boolean hasStateChanged(final AppState newState, final AppState oldState) {
        return !newState.getUpload().equals(oldState.getUpload())
                ||
                !newState.getUploadUriString().equals(oldState.getUploadUriString())
                ||
                !newState.getUploadStatus().equals(oldState.getUploadStatus());
    }

    @Override
    public void updateState(final AppState state) {
        super.updateState(state);

        // Title and category are not copied back from state, since the views lead; only tags and
        // status flow back.
        mTags = state.getUpload().getTags();
        mStatus = state.getUploadStatus();
    }

    @Override
    public void render() {
        super.render();

        final AppState.UploadStatus status = mStatus;
        // The reducer has already cleared the form for both, so there is nothing left to show.
        if (status == AppState.UploadStatus.SUCCESS || status == AppState.UploadStatus.CANCELED) {
            // render can run again before the screen is gone, so finish is called once.
            if (!isFinishing()) finish();
            return;
        }

        final String[] tags = mTags;
        // The tags view is rebuilt only when the tag contents differ.
        if (!Arrays.equals(tags, mTagsView.getTags())) {
            mTagsView.setTags(tags);
        }

        final boolean uploading = status == AppState.UploadStatus.PROGRESS;
        // Worked out again on every render, so FAILED re-enables the whole form, including the
        // send button that onSend disabled.
        setFormEnabled(!uploading);
        mProgress.setVisibility(uploading ? View.VISIBLE : View.GONE);

        onRendered();
    }

    @Override
    public void onBackPressed() {
        onCancel();
    }

    private void findViews() {
        mTitle = findViewById(R.id.upload_title);
        mCategory = findViewById(R.id.upload_category);
        mTagInput = findViewById(R.id.upload_tag_input);
        mAddTagBtn = findViewById(R.id.btn_add_tag);
        mTagsView = findViewById(R.id.upload_tags);
        mProgress = findViewById(R.id.upload_progress);
        mSendBtn = findViewById(R.id.btn_send_upload);
        mCancelBtn = findViewById(R.id.btn_cancel_upload);
    }

    /**
     * The views start from the form kept in state, and the listeners are set afterwards, so the
     * initial values are not dispatched back.
     */
    private void initializeViews(final AppState state) {
        mTitle.setText(state.getUpload().getDescription());
        mTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) { UploadActions.getInstance().changeTitle(s.toString()); }
        });

        // Label 0 is the hint, and label i + 1 is mCategories i. A category with no title resource
        // (id 0) shows its stored name.
        final List<String> labels = new ArrayList<>();
        labels.add(getString(R.string.upload_category_hint));
        for (String category : mCategories) {
            final int resId = CategoryHelper.getInstance().titleResourceId(this, category);
            labels.add(resId != 0 ? getString(resId) : category);
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCategory.setAdapter(adapter);
        mSelectedCategory = state.getUpload().getCategory();
        // An empty or unknown category gives indexOf -1, which is position 0, the hint. If the
        // spinner still reports this first selection, the equality check in onCategorySelected
        // stops it from being dispatched.
        mCategory.setSelection(mCategories.indexOf(mSelectedCategory) + 1, false);
        mCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { onCategorySelected(position); }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        mAddTagBtn.setOnClickListener(v -> onAddTag());
        mTagsView.setRemoveTagInflaterListener(tag -> {
            // The remove icons are children of the tags view, so they follow its enabled flag here.
            if (mTagsView.isEnabled()) UploadActions.getInstance().removeTag(tag);
        });
        mSendBtn.setOnClickListener(v -> onSend());
        mCancelBtn.setOnClickListener(v -> onCancel());
    }

    private void setFormEnabled(final boolean enabled) {
        mTitle.setEnabled(enabled);
        mCategory.setEnabled(enabled);
        mTagInput.setEnabled(enabled);
        mAddTagBtn.setEnabled(enabled);
        mTagsView.setEnabled(enabled);
        mSendBtn.setEnabled(enabled);
        mCancelBtn.setEnabled(enabled);
    }

    private void onCategorySelected(final int position) {
        // Position 0, the hint, maps to "", so choosing it again clears the category.
        final String category = position > 0 ? mCategories.get(position - 1) : "";
        if (!category.equals(mSelectedCategory)) {
            mSelectedCategory = category;
            UploadActions.getInstance().changeCategory(category);
        }
    }

    private void onAddTag() {
        final String tag = mTagInput.getText().toString();
        // The input is not trimmed, so " cat" or "two words" fails; an empty input fails too,
        // since the pattern needs at least one character.
        if (!TAG_PATTERN.matcher(tag).matches()) {
            UploadActions.getInstance().reportInvalidTag();
            return;
        }

        // A tag already in the list is not counted again; the reducer ignores it.
        final List<String> tags = Arrays.asList(getFlux().getState().getUpload().getTags());
        // The limit counts only new tags. With a limit of 5 and 5 tags, a sixth new tag is
        // refused, but one already present still goes through.
        if (!tags.contains(tag) && tags.size() >= getResources().getInteger(R.integer.maxUploadTagsCount)) {
            UploadActions.getInstance().reportTagsLimit();
            return;
        }

        UploadActions.getInstance().addTag(tag);
        // The input is cleared only after a valid tag has been dispatched.
        mTagInput.setText("");
    }

    /**
     * Title and category are read from the views, which are ahead of the queued actions; the file
     * only exists in state.
     */
    private void onSend() {
        final AppState state = getFlux().getState();
        final String uri = state.getUploadUriString();

        final List<UploadActions.UploadProblems> problems = new ArrayList<>();
        // Length is counted after trimming, so "  abc  " has 3 characters and is refused.
        if (mTitle.getText().toString().trim().length() < MIN_TITLE_LENGTH) {
            problems.add(UploadActions.UploadProblems.SMALL_DESC);
        }
        if (mSelectedCategory.isEmpty()) {
            problems.add(UploadActions.UploadProblems.CATEGORY_NOT_SELECTED);
        }
        // All problems are collected, so they are reported together in one action.
        if (uri.isEmpty() || !UploadInterpreter.hasPickedFile(state, this)) {
            problems.add(UploadActions.UploadProblems.WITHOUT_FILE);
        }

        if (!problems.isEmpty()) {
            UploadActions.getInstance().raiseProblems(problems);
            return;
        }

        // Disabled at once against a double tap; render keeps it so once PROGRESS arrives.
        mSendBtn.setEnabled(false);
        UploadActions.getInstance().sendUpload(mSource, fileExtension(uri));
    }

    /** The extension ("mp4"), or the MIME type when the extension cannot be told. */
    private String fileExtension(final String uri) {
        final String extension = DocumentUriUtil.getExtension(uri, this);
        // A null or empty extension falls back to the MIME type, such as "video/mp4".
        return extension != null && !extension.isEmpty() ? extension : DocumentUriUtil.getMimeType(uri, this);
    }

    /**
     * While sending, the upload is left running (its result still reaches the banner) and the
     * screen just closes; otherwise the form is dropped.
     */
    private void onCancel() {
        // The form is dropped only when no upload is running.
        if (!UploadInterpreter.isUploading(getFlux().getState())) {
            UploadActions.getInstance().cancelUpload();
        }
        finish();
    }
}
