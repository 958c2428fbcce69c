/*
 * Shows a RecyclerView list of video cards whose layout follows each video's download status.
 * RecyclerView calls the payload bind, which stores the row's server ID and video and then applies
 * either one partial update chosen by a payload code or a full bind. The adapter is the click,
 * long-click and touch listener for every row; each view carries its holder as tag, so one handler
 * serves all rows. Clicks and each lookup go through the application's videos list controller by
 * server ID. Missing thumbnails load on a background task that asks for a partial rebind when
 * bytes arrive.
 */
package com.sellara.whatsappvideosdownload.views.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.sellara.standardlibrary.controllers.SharingController;
import br.com.sellara.standardlibrary.models.sharing.sharersChooser.SharerChooserManager;
import br.com.sellara.standardlibrary.util.PackageUtil;

import com.sellara.whatsappvideosdownload.R;
import com.sellara.whatsappvideosdownload.VideosFunnyShareApplication;
import com.sellara.whatsappvideosdownload.models.beans.Video;
import com.sellara.whatsappvideosdownload.utils.BitmapUtil;
import com.sellara.whatsappvideosdownload.utils.DateUtil;
import com.sellara.whatsappvideosdownload.views.listeners.OnActionsVideoListenerExp10;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.RejectedExecutionException;

/**
 * Acts as the single listener for all rows, so the handlers below find their row only through the
 * view's tag.
 */
public class VideosListAdapterExp10 extends RecyclerView.Adapter<VideosListAdapterExp10.VideoBoxViewHolder>
        implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener, VideosList {

    private Context context;
    /**
     * Gives positions to RecyclerView; Vector's methods are synchronized, and new batches are
     * inserted at the front, so the newest batch is at position 0.
     */
    private Vector<Video> videos = new Vector<Video>();
    private LayoutInflater inflater;
    private OnActionsVideoListenerExp10 actionsVideoListener;
    private SharingController sharingController;
    /**
     * Index where the chooser list starts, so the generic share button skips sharer 0, which
     * already has its own share button.
     */
    private static final int NUMBER_OF_MAIN_SHARERS = 1;
    private SharerChooserManager chooserManager;
    /**
     * Payload codes passed to notifyItemChanged; the payload bind maps each code to one partial
     * view update instead of a full rebind.
     */
    public final static int DOWNLOADED_THUMB = 0;
    public final static int STARTED_DOWNLOAD = 1;
    public final static int PROGRESS_DOWNLOAD = 2;
    public final static int FINISHED_DOWNLOAD = 3;
    public final static int PLAYED_VIDEO = 4;
    public final static int DELETED_VIDEO = 5;
    public final static int CANCELED_DOWNLOAD = 6;

    /**
     * The listener must be assigned before addVideos, because addVideos calls it right away.
     */
    public VideosListAdapterExp10(Vector<Video> videos, OnActionsVideoListenerExp10 actionsVideoListener, SharingController sharingController, Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.actionsVideoListener = actionsVideoListener;
        this.sharingController = sharingController;
        this.chooserManager = new SharerChooserManager(context);

        addVideos(videos);
    }

    public boolean isEmpty(){
        return videos.isEmpty();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public VideoBoxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VideoBoxViewHolder holder = new VideoBoxViewHolder(createView(parent));

        holder.share.setOnClickListener(this);
        holder.genericShare.setOnClickListener(this);
        holder.delete.setOnClickListener(this);
        holder.downloadBox.setOnClickListener(this);
        holder.cancel.setOnClickListener(this);

        holder.thumb.setOnLongClickListener(this);
        holder.thumb.setOnTouchListener(this);

        holder.card.setOnLongClickListener(this);
        holder.card.setOnTouchListener(this);

        holder.play.setOnClickListener(this);
        holder.play.setOnLongClickListener(this);
        holder.play.setOnTouchListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(VideoBoxViewHolder holder, int position) {
        fillHolderTags(holder);
        fillViewData(holder);
        fillView(holder);
    }

    @Override
    public void onBindViewHolder(VideoBoxViewHolder holder, int position, List payloads) {
        // The video comes from the controller by server ID, so the holder holds the controller's
        // object rather than the one stored in this adapter's Vector.
        holder.videoServerId = videos.get(position).getServerVideoId();
        holder.bind(getVideo(holder.videoServerId));

        if(payloads.contains(DOWNLOADED_THUMB)){
            // Used after a background thumbnail fetch; fillThumb now finds the bytes on the Video
            // and decodes them.
            holder.fillThumb();
        }
        else if(payloads.contains(STARTED_DOWNLOAD)){
            holder.fillStartedDownloadView();
        }
        else if(payloads.contains(PROGRESS_DOWNLOAD)){
            holder.fillProgress();
        }
        else if(payloads.contains(FINISHED_DOWNLOAD)){
            // Starts the fade animations before the final visibilities are set, so the gray box,
            // play button and action bar change with a transition.
            holder.finishedDownloadAnimate();
            holder.fillDownloadedView();
        }
        else if(payloads.contains(PLAYED_VIDEO)){
            // Only the play button colour changes here; the rest of the downloaded layout is
            // already showing.
            holder.play.setBackgroundResource(R.drawable.oval_background_black);
        }
        else if(payloads.contains(DELETED_VIDEO)){
            holder.fillNotDownloadedView();
        }
        else if(payloads.contains(CANCELED_DOWNLOAD)){
            holder.fillNotDownloadedView();
        }
        else{
            // The full bind does not set the holder's ID or video itself; it depends on the two
            // lines above.
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void addVideos(Vector<Video> videos) {
        // Inserting at index 0 keeps the incoming batch's order and places it before the existing
        // videos. For example, [A,B] added to [C] gives [A,B,C]. The whole list is then redrawn.
        this.videos.addAll(0, videos);
        actionsVideoListener.onListPrepared();
        notifyDataSetChanged();
    }

    public void notifyItemChanged(Video video, int payload){
        // The row is found with indexOf, so the match uses Video.equals against the adapter's
        // Vector and not the controller's object.
        notifyItemChanged(videos.indexOf(video), payload);
    }

    private Video getVideo(String videoServerId){
        return ((VideosFunnyShareApplication)context.getApplicationContext()).
                getVideosListController().getVideoByServerId(videoServerId);
    }

    private View createView(ViewGroup parent){
        return inflater.inflate(R.layout.item_video_exp_10, parent, false);
    }

    private void fillView(VideoBoxViewHolder holder){
        holder.fill();
    }

    /**
     * Tags are refreshed on every full bind, so a recycled view's handlers always reach the holder
     * that owns it now.
     */
    private void fillHolderTags(VideoBoxViewHolder holder){
        holder.thumb.setTag(holder);
        holder.card.setTag(holder);
        holder.play.setTag(holder);
        holder.share.setTag(holder);
        holder.downloadBox.setTag(holder);
        holder.genericShare.setTag(holder);
        holder.delete.setTag(holder);
        holder.cancel.setTag(holder);
    }

    private void fillViewData(VideoBoxViewHolder holder){
        holder.fillTitle();
        holder.fillThumb();
        holder.fillSize();
        holder.fillDate();
        holder.fillDuration();
        holder.fillProgress();
        holder.fillActionsBar();
    }

    @Override
    public void onClick(View view) {
        // Each case casts the tag back to the holder set in fillHolderTags; ids not listed are
        // ignored.
        switch (view.getId()) {
            case R.id.share: onClickShare((VideoBoxViewHolder)view.getTag());
                break;
            case R.id.generic_share: onClickGenericShare((VideoBoxViewHolder)view.getTag());
                break;
            case R.id.delete: onClickDelete((VideoBoxViewHolder) view.getTag());
                break;
            case R.id.download_box: onClickDownload((VideoBoxViewHolder) view.getTag());
                break;
            case R.id.play: onClickPlay((VideoBoxViewHolder) view.getTag());
                break;
            case R.id.cancel: onClickCancel((VideoBoxViewHolder) view.getTag());
                break;
        }
    }

    private void onClickPlay(VideoBoxViewHolder holder){
        final Video video = getVideo(holder.videoServerId);
        actionsVideoListener.onPlay(video);
    }

    private void onClickDownload(VideoBoxViewHolder holder){
        final Video video = getVideo(holder.videoServerId);
        actionsVideoListener.onDownload(video);
    }

    private void onClickShare(VideoBoxViewHolder holder){
        // Shares straight through sharer 0, the same sharer whose icon fillShareAction put on this
        // button.
        actionsVideoListener.onShare(sharingController.getSharerContent(0), getVideo(holder.videoServerId));
    }

    private void onClickGenericShare(VideoBoxViewHolder holder){
        onGenericShare(getVideo(holder.videoServerId), VideosListAdapterExp10.NUMBER_OF_MAIN_SHARERS);
    }

    private void onClickDelete(VideoBoxViewHolder holder){
        final Video video = getVideo(holder.videoServerId);
        actionsVideoListener.onDelete(video);
    }

    private void onClickCancel(VideoBoxViewHolder holder){
        final Video video = getVideo(holder.videoServerId);
        actionsVideoListener.onCancelDownload(video);
    }

    /**
     * Opens a chooser listing the sharers from startIndexList onward. The generic button passes 1
     * and a long click passes 0, which lists every sharer. When the controller returns null for
     * that index, nothing is shown.
     */
    private void onGenericShare(final Video video, final int startIndexList){
        if(sharingController.getSharersContents(startIndexList) != null){
            this.chooserManager.createDialog(sharingController.getSharersContents(startIndexList),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The chosen item is read back from the chooser manager by its
                            // position in the dialog, and its ResolveInfo is passed on with the
                            // video captured when the dialog was opened.
                            actionsVideoListener.onShare(chooserManager.getItemDialog(which).resolveInfo,
                                    video);
                        }
                    }).show();
        }
    }

    public class VideoBoxViewHolder extends RecyclerView.ViewHolder {

        public Video video;
        public TextView title, size, date, duration;
        public ImageView thumb;
        public ImageView cancel, share, play, delete;
        /**
         * Makes only the first bitmap after a reset fade in. Later thumbnails for the same holder
         * replace the image without animating.
         */
        public boolean firstSetThumb = true;
        public ProgressWheel progress;
        public CardView card;
        public View feedbackCard;
        /**
         * The key the click and touch handlers use to look the video up again at the moment of the
         * event.
         */
        public String videoServerId;
        public LinearLayout actionbarBox, downloadBox;
        public RelativeLayout progressBox, grayBox;
        public ImageView genericShare;

        public VideoBoxViewHolder(View convertView) {
            super(convertView);
            title = (TextView) convertView.findViewById(R.id.title);
            size = (TextView) convertView.findViewById(R.id.size);
            date = (TextView) convertView.findViewById(R.id.date);
            duration = (TextView) convertView.findViewById(R.id.duration);
            thumb = (ImageView) convertView.findViewById(R.id.thumbnail);
            cancel = (ImageView) convertView.findViewById(R.id.cancel);
            share = (ImageView) convertView.findViewById(R.id.share);
            genericShare = (ImageView) convertView.findViewById(R.id.generic_share);
            delete = (ImageView) convertView.findViewById(R.id.delete);
            play = (ImageView) convertView.findViewById(R.id.play);
            downloadBox = (LinearLayout) convertView.findViewById(R.id.download_box);
            actionbarBox = (LinearLayout) convertView.findViewById(R.id.actionbar_box);
            progressBox = (RelativeLayout) convertView.findViewById(R.id.progress_box);
            grayBox = (RelativeLayout) convertView.findViewById(R.id.gray_box);
            progress = (ProgressWheel) convertView.findViewById(R.id.progress);
            feedbackCard = convertView.findViewById(R.id.feedback_card);
            card = (CardView) convertView.findViewById(R.id.card_view);
        }

        public void bind(Object item) {
            this.video = (Video) item;
        }

        public void fillNotDownloadedView(){
            actionbarBox.setVisibility(View.INVISIBLE);
            progressBox.setVisibility(View.INVISIBLE);
            play.setVisibility(View.INVISIBLE);
            grayBox.setVisibility(View.VISIBLE);
            downloadBox.setVisibility(View.VISIBLE);
        }

        /**
         * The progress box does not appear at once; startedDownloadAnimate makes it visible only
         * when the download box's out animation ends. The wheel is reset to 0 so a recycled row
         * does not show old progress.
         */
        public void fillStartedDownloadView(){
            startedDownloadAnimate();
            resetProgress();
            fillDownloadingComponents();
        }

        /**
         * Used by a full bind of a video that is already downloading, so the progress box is shown
         * at once without the animations used when a download starts.
         */
        public void fillProgressDownloadView(){
            fillDownloadingComponents();
            progressBox.setVisibility(View.VISIBLE);
        }

        public void fillDownloadingComponents(){
            grayBox.setVisibility(View.VISIBLE);
            actionbarBox.setVisibility(View.INVISIBLE);
            play.setVisibility(View.INVISIBLE);
            downloadBox.setVisibility(View.INVISIBLE);
        }

        public void startedDownloadAnimate(){
            Animation downloadBoxOut = AnimationUtils.loadAnimation(context, R.anim.download_elements_out);
            downloadBoxOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation progressIn = AnimationUtils.loadAnimation(context, R.anim.progress_elements_in);
                    progressBox.startAnimation(progressIn);
                    progressBox.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            downloadBox.startAnimation(downloadBoxOut);
        }

        public void fillDownloadedView(){
            play.setBackgroundResource(R.drawable.oval_background_green);
            fillCommonDownloadedComponents();
            fillDuration();
        }

        public void fillPlayedView(){
            play.setBackgroundResource(R.drawable.oval_background_black);
            fillCommonDownloadedComponents();
        }

        /**
         * Shared by the downloaded and played layouts. The two differ only in the play button's
         * background, green for downloaded and black for played.
         */
        public void fillCommonDownloadedComponents(){
            grayBox.setVisibility(View.INVISIBLE);
            play.setVisibility(View.VISIBLE);
            actionbarBox.setVisibility(View.VISIBLE);
        }

        public void finishedDownloadAnimate(){
            Animation grayOut = AnimationUtils.loadAnimation(context, R.anim.gray_box_out);
            Animation playIn = AnimationUtils.loadAnimation(context, R.anim.play_box_in);
            Animation actionBarIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);

            grayBox.startAnimation(grayOut);
            play.startAnimation(playIn);
            actionbarBox.startAnimation(actionBarIn);
        }

        public void fillActionsBar(){
            fillShareAction();
            fillGenericShareAction();
        }

        public void fillShareAction(){
            // Only reads the icon of sharer 0 once the controller has a list starting at index 0.
            // The button is never hidden here, so its visibility depends on the layout's default.
            if(sharingController.getSharersContents(0) != null){
                final ResolveInfo res = sharingController.getSharerContent(0);
                share.setImageDrawable(PackageUtil.getResolveInfoIcon(context, res));
                share.setVisibility(View.VISIBLE);
            }
        }

        public void fillGenericShareAction(){
            if(sharingController.getSharersContents(1) != null){
                genericShare.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Replaces the thumbnail with a bundled image and hides every control, including duration
         * and date, so the row offers no action.
         */
        public void fillRemovedView() {
            setThumb(BitmapFactory.decodeResource(context.getResources(), R.drawable.removed_thumb));

            play.setVisibility(View.INVISIBLE);
            grayBox.setVisibility(View.INVISIBLE);
            progressBox.setVisibility(View.INVISIBLE);
            downloadBox.setVisibility(View.INVISIBLE);
            actionbarBox.setVisibility(View.INVISIBLE);
            duration.setVisibility(View.INVISIBLE);
            date.setVisibility(View.INVISIBLE);
        }

        public void setThumb(Bitmap bitmap){
            if(firstSetThumb){
                thumb.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            }
            thumb.setImageBitmap(bitmap);
            firstSetThumb = false;
        }

        public void resetProgress(){
            progress.setProgress(0f);
        }

        public void fillProgress(){
            // Passes the video's downloading progress straight to the wheel; the payload bind
            // calls this for each progress update without changing any visibility.
            progress.setProgress(video.getDownloadingProgress());
        }

        public void fillDate(){
            date.setText(DateUtil.iso8601ToRelativeTime(video.getCreatedAt(), context));
        }

        public void fillDuration(){
            if(video.getDuration() != null){
                // Durations are taken as milliseconds and shown as elapsed time, so 95000 ms
                // reads "01:35"; hours are shown once it reaches an hour.
                String date = DateUtils.formatElapsedTime(video.getDuration() / 1000);
                duration.setText(date);
                duration.setVisibility(View.VISIBLE);
            }
            else{
                duration.setVisibility(View.INVISIBLE);
            }
        }

        public void fillSize(){
            // The video size is read as a byte count and shown in a readable unit through
            // Android's Formatter.
            size.setText(Formatter.formatFileSize(context, video.getSize()));
        }

        public void fillTitle(){
            title.setText(video.getTitle());
        }

        /**
         * Tries three sources in order. First the bytes already on the Video, then the
         * controller's loadVideoThumb, whose result is stored on the Video. If both give nothing,
         * the row shows a placeholder colour and starts a network fetch.
         */
        public void fillThumb(){
            if(video.getThumbnail() == null){
                byte[] thumb = ((VideosFunnyShareApplication)context.getApplicationContext()).
                        getVideosListController().loadVideoThumb(video);
                video.setThumbnail(thumb);
            }

            if(video.getThumbnail() != null) {
                setThumb(BitmapFactory.decodeByteArray(video.getThumbnail(), 0, video.getThumbnail().length));
            }
            else {
                resetThumb();
                asyncThumbnailLoading();
            }
        }

        /**
         * Setting firstSetThumb back to true makes the thumbnail fetched later fade in over the
         * placeholder.
         */
        public void resetThumb(){
            firstSetThumb = true;
            thumb.setImageResource(R.color.black_100_exp_10);
        }

        private void asyncThumbnailLoading(){
            try {
                // On Honeycomb and later, executeOnExecutor with the thread pool lets several rows
                // load thumbnails in parallel rather than one at a time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                    new ThumbnailLoadingTask(video).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                else{
                    new ThumbnailLoadingTask(video).execute();
                }
            }
            catch(RejectedExecutionException e){
                e.printStackTrace();
            }
        }

        /**
         * Picks the layout for the video's current status constant. The layout is shown without
         * the start or finish animations, because it reflects the state at bind time.
         */
        public void fill(){
            // Status codes: 0 not downloaded, 1 download started, 2 downloading,
            // 3 downloaded, 4 played, 5 removed
            switch(video.getStatus()){
                case Video.NOT_DOWNLOADED:{
                    fillNotDownloadedView();
                    break;
                }
                case Video.STARTING_DOWNLOAD:{
                    fillStartedDownloadView();
                    break;
                }
                case Video.DOWNLOADING:{
                    fillProgressDownloadView();
                    break;
                }
                case Video.DOWNLOADED:{
                    fillDownloadedView();
                    break;
                }
                case Video.PLAYED:{
                    fillPlayedView();
                    break;
                }
                case Video.REMOVED_FROM_SERVER:{
                    fillRemovedView();
                    break;
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Only the thumbnail, play button and card take part. For any other view the long click
        // returns false and is not consumed.
        boolean toReturn = false;
        switch (view.getId()) {
            case R.id.thumbnail: toReturn = onLongClickCard((VideoBoxViewHolder) view.getTag());
                break;
            case R.id.play: toReturn = onLongClickCard((VideoBoxViewHolder) view.getTag());
                break;
            case R.id.card_view: toReturn = onLongClickCard((VideoBoxViewHolder) view.getTag());
                break;
        }
        return toReturn;
    }

    /**
     * Returns true once the share is shown, so the long click is consumed and no click follows.
     */
    private boolean onLongClickCard(VideoBoxViewHolder holder){
        boolean toReturn = false;
        final Video video = getVideo(holder.videoServerId);

        // Only downloaded (3) or played (4) videos can be shared
        switch(video.getStatus()){
            case Video.PLAYED:
            case Video.DOWNLOADED:{
                // Shows the pressed overlay here as well as on touch, since touching the card or
                // thumbnail does not show it; onTouchReleased hides it again.
                feedbackCardPressed(holder);
                onGenericShare(video, 0);
                toReturn = true;
                break;
            }
        }
        return toReturn;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN: onTouchPressed(view);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: onTouchReleased(view);
                break;
        }
        // Returning false leaves the event to the view, so click and long-click handling still run
        // after the feedback is drawn.
        return false;
    }

    private void onTouchPressed(View view){
        switch (view.getId()) {
            // Only the play button shows pressed feedback on touch down; the card and thumbnail
            // show it through a long click. On release, all three hide it.
            case R.id.play: {
                final VideoBoxViewHolder holder = (VideoBoxViewHolder) view.getTag();
                final Video video = getVideo(holder.videoServerId);
                if(video.getStatus() == Video.DOWNLOADED
                        || video.getStatus() == Video.PLAYED) {
                    feedbackCardPressed(holder);
                }
                break;
            }
        }
    }

    private void onTouchReleased(View view){
        switch (view.getId()) {
            case R.id.card_view:
            case R.id.thumbnail:
            case R.id.play: {
                final VideoBoxViewHolder holder = (VideoBoxViewHolder) view.getTag();
                final Video video = getVideo(holder.videoServerId);
                if(video.getStatus() == Video.DOWNLOADED
                        || video.getStatus() == Video.PLAYED) {
                    feedbackCardReleased(holder);
                }
                break;
            }
        }
    }

    private void feedbackCardPressed(VideoBoxViewHolder holder){
        // Sizes the overlay to the card's inner area. For example, a card measured 400 px wide
        // with 8 px padding on each side gives 400 - (8 + 8) = 384 px. The card must already be
        // measured, otherwise this gives 0 or less.
        final int cardWidth = holder.card.getMeasuredWidth() -
                (holder.card.getPaddingLeft() + holder.card.getPaddingRight());
        final int cardHeight = holder.card.getMeasuredHeight() -
                (holder.card.getPaddingTop() + holder.card.getPaddingBottom());

        final FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(cardWidth,
                cardHeight);
        holder.feedbackCard.setLayoutParams(cardParams);
        holder.feedbackCard.setVisibility(View.VISIBLE);
    }

    private void feedbackCardReleased(VideoBoxViewHolder holder){
        // GONE rather than INVISIBLE, so the hidden overlay takes no space in the card's layout.
        holder.feedbackCard.setVisibility(View.GONE);
    }

    private class ThumbnailLoadingTask extends AsyncTask<Void, Void, byte[]> {

        /**
         * Keeps the video it was started for, so a result that arrives after the holder has been
         * recycled still updates that video's row.
         */
        private Video video = null;

        public ThumbnailLoadingTask(Video video){
            this.video = video;
        }

        @Override
        protected byte[] doInBackground(Void... voids) {
            byte[] thumb = null;
            // The server is asked only while the video's first-request flag is set. The flag is
            // cleared only after bytes arrive, so a failed fetch is tried again on a later bind.
            if(video != null && video.isFirstRequestThumbServer()){
                thumb = BitmapUtil.getImageBytesFromURL(video.getThumbURL());
                if(thumb != null){
                    video.setFirstRequestThumbServer(false);
                    video.setThumbnail(thumb);
                }
            }

            return thumb;
        }

        @Override
        protected void onPostExecute(byte[] thumb) {
            // A rebind is requested only when bytes arrived. On null the placeholder stays and no
            // rebind is requested.
            if(thumb != null){
                notifyItemChanged(video, DOWNLOADED_THUMB);
            }
        }
    }
}
