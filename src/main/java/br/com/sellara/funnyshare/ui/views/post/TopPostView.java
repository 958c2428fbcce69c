/*
 * Header for a post showing the avatar, the description, a "user • date" line and an extra button
 * that opens a menu. updateState derives the text and the button visibility from the post, then
 * reads the avatar path or asks for a download. render pushes each field only when it differs from
 * what is shown. The menu shares the post without a title, tagged with the view's source, or sends
 * a report email.
 */
package br.com.sellara.funnyshare.ui.views.post;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.actions.ShareActions;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.Shareable;
import br.com.sellara.funnyshare.models.interpreters.PostInterpreter;
import br.com.sellara.funnyshare.ui.helpers.EmailHelper;
import br.com.sellara.funnyshare.ui.utils.TextUtil;
import br.com.sellara.funnyshare.utils.ThreadUtils;

import java.io.File;

/**
 * Post view like a stackoverflow question header.
 * Show avatar, user name, post created date, post description
 */
public class TopPostView extends PostView implements PopupMenu.OnMenuItemClickListener {
    private ImageView mAvatar;
    private TextView mDescView;
    private TextView mUserNameAndDateView;
    private ImageButton mExtra;

    private String mDesc;
    private String mUserName;
    private CharSequence mDate;
    /**
     * Starts as GONE; after each updateState it is VISIBLE or INVISIBLE, from getExtraVis.
     */
    private int mExtraVis;

    private String mAvatarPath;
    private boolean mRefreshMedia;
    /**
     * initialState doesn't reset this, so once disableExtraBtn runs the button stays hidden for
     * every post later bound.
     */
    private boolean mExtraEnabled = true;

    public TopPostView(Context context) {
        super(context);
    }

    public TopPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void disableExtraBtn() {
        mExtraEnabled = false;
    }

    @Override
    protected void initialState() {
        super.initialState();
        mRefreshMedia = false;
        // An empty path means no avatar has been read yet, and onDownloadedAvatar checks for that.
        mAvatarPath = "";
        mDesc = "";
        mUserName = "";
        mDate = "";
        mExtraVis = GONE;
    }

    @Override
    protected void onBound(Post post) {
        super.onBound(post);
        mRefreshMedia = true;
    }

    @Override
    protected void findViews() {
        mAvatar = (ImageView) findViewById(R.id.post_avatar);
        mDescView = (TextView) findViewById(R.id.post_description);
        mUserNameAndDateView = (TextView) findViewById(R.id.post_user_and_date);
        mExtra = (ImageButton) findViewById(R.id.btn_extra);
    }

    @Override
    protected void initializeViews() {
        mExtra.setOnClickListener(this::showExtras);
    }

    @Override
    protected void inflate() {
        super.inflate(R.layout.post_top);
    }

    @Override
    public void updateState(AppState state) {
        super.updateState(state);
        mDesc = mPost.getDescription();
        mUserName = mPost.getUserName();
        // The creation date is turned into relative span text instead of a fixed date.
        mDate = TextUtil.dateToTimeSpanString(mPost.getCreatedAt());
        mExtraVis = getExtraVis(mPost);
        onDownloadedAvatar(mPost);
        // Skips the download request for the empty placeholder post, whose id is empty.
        if(!mPost.getId().isEmpty())
            onAvatarNotDownloaded(mPost);
    }


    protected void setAvatarState(Post post) {
        // The file is looked up by user id, but a missing file is reported with the post id.
        DataManager.getInstance().asyncReadAvatarFile(post.getUserId(), avatarPath -> {
            if(avatarPath != null && new File(avatarPath).exists()) {
                mAvatarPath = avatarPath;
                mRefreshMedia = true;
            }
            else {
                //media avatar file was removed
                PostActions.getInstance().avatarFileNotExists(post.getId());
            }
            // A render is always posted to the main thread, whether or not the path was found.
            ThreadUtils.toMain(this::render);
        });
    }

    private void onDownloadedAvatar(Post post) {
        // The empty-path check limits the avatar read to once per bound post.
        if(PostInterpreter.isAvatarDownloaded(post) && mAvatarPath.isEmpty())
            setAvatarState(post);
    }

    private void onAvatarNotDownloaded(Post post) {
        if(PostInterpreter.isToDownloadAvatar(post))
            startAvatarDownload(post);
    }

    private void startAvatarDownload(Post post) {
        PostActions.getInstance().startAvatarDownload(post.getId(), post.getUserId());
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share_without_title:
                // Passing mSource lets the share be tracked by where this view is placed.
                ShareActions.getInstance().prepareShare(mPost.getId(), Shareable.Mode.NO_TITLE, mSource);
                return true;
            case R.id.action_report:
                EmailHelper.getInstance().send(getContext(), getReportTitle());
                return true;
            default:
                return false;
        }
    }

    @Override
    public void render() {
        descRender();
        userNameAndDateRender();
        extraRender();
        avatarRender();
        onRendered();
    }

    private void descRender() {
        if(!mDescView.getText().equals(mDesc)) {
            mDescView.setText(mDesc);
        }
    }

    private void userNameAndDateRender() {
        // Joins name and date with a bullet, for example "user • 2 hours ago", and writes it only
        // when changed.
        String newUserNameDate = mUserName + " \u2022 " + mDate;
        if(!mUserNameAndDateView.getText().equals(newUserNameDate))
            mUserNameAndDateView.setText(newUserNameDate);
    }

    private void extraRender() {
        if(mExtra.getVisibility() != mExtraVis)
            mExtra.setVisibility(mExtraVis);
    }

    private void avatarRender() {
        // Decodes only after binding or a fresh read. decodeFile returns null for an empty or
        // unreadable path, and the default avatar is shown instead.
        if(mRefreshMedia) {
            mRefreshMedia = false;
            Bitmap avatar = BitmapFactory.decodeFile(mAvatarPath);
            if(avatar != null)
                mAvatar.setImageBitmap(avatar);
            else
                mAvatar.setImageResource(R.drawable.icon_default_avatar);
        }
    }

    private int getExtraVis(Post post) {
        // The button shows only for a downloaded post while it is enabled; INVISIBLE keeps its
        // space in the layout, unlike GONE.
        if(PostInterpreter.isDownloaded(post) && mExtraEnabled)
            return VISIBLE;
        else
            return INVISIBLE;
    }

    private void showExtras(View view) {
        // The menu is anchored to the tapped button, and this view handles its item clicks.
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.postbox_itens, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    private String getReportTitle() {
        String title = getContext().getString(R.string.report_mail_title);
        // The post id is formatted into the report title string.
        return String.format(title, mPost.getId());
    }
}
