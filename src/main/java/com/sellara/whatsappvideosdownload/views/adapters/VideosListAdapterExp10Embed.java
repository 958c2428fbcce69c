/*
 * Backs a RecyclerView list of video cards and plays downloaded videos inline through Toro's video
 * view holder. Each card shows a thumbnail, title, size, date and duration, and offers download,
 * cancel, delete and share actions. The adapter's own Vector fixes positions, but every bind and
 * action looks the current Video up by server id in the application's videos list controller.
 * Outside code reports download, thumbnail, play and delete events through notifyItemChanged with
 * one of the payload codes, and the payload onBindViewHolder turns each code into a partial view
 * update. Clicks, long clicks and touch releases find their holder through view tags and are
 * forwarded to OnActionsVideoListenerExp10. Missing thumbnails are fetched from the video's
 * thumbnail URL by an AsyncTask whose result triggers a thumbnail payload update.
 */
package com.sellara.whatsappvideosdownload.views.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import com.sellara.whatsappvideosdownload.views.customs.UnresizableToroVideoView;
import com.sellara.whatsappvideosdownload.views.listeners.OnActionsVideoListenerExp10;
import com.pnikosis.materialishprogress.ProgressWheel;

import im.ene.lab.toro.ext.ToroVideoViewHolder;
import im.ene.lab.toro.media.Cineer;
import im.ene.lab.toro.media.LastMomentCallback;
import im.ene.lab.toro.media.OnPlayerStateChangeListener;
import im.ene.lab.toro.media.PlaybackException;
import im.ene.lab.toro.player.widget.ToroVideoView;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.RejectedExecutionException;

/**
 * Experience #10 adapter
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class VideosListAdapterExp10Embed extends RecyclerView.Adapter<VideosListAdapterExp10Embed.EmbedVideoViewHolder> implements
        View.OnClickListener, View.OnTouchListener, View.OnLongClickListener, VideosList {

    /**
     * Adapter-owned list that decides positions and item count; addVideos prepends to it. The
     * Video objects that actions work on are looked up separately through getVideo.
     */
    private Vector<Video> videos;
    private Context context;
    private LayoutInflater inflater;
    private OnActionsVideoListenerExp10 actionsVideoListener;
    private SharingController sharingController;
    private SharerChooserManager chooserManager;

    /**
     * Payload codes passed to notifyItemChanged(Video, int) and matched in the payload
     * onBindViewHolder; each one selects a partial update of a single card.
     */
    public static final int DOWNLOADED_THUMB = 0;
    public static final int STARTED_DOWNLOAD = 1;
    public static final int PROGRESS_DOWNLOAD = 2;
    public static final int FINISHED_DOWNLOAD = 3;
    public static final int PLAYED_VIDEO = 4;
    public static final int DELETED_VIDEO = 5;
    public static final int CANCELED_DOWNLOAD = 6;

    //Quantity of sharers wanted for each video item
    private static final int NUMBER_OF_MAIN_SHARERS = 1;


    /**
     * Starts from an empty vector and loads the given videos through addVideos, so creating the
     * adapter also fires onListPrepared and a full data-set change.
     */
    public VideosListAdapterExp10Embed(Vector<Video> videos, OnActionsVideoListenerExp10 actionsVideoListener, SharingController sharingController, Context context) {
        this.videos = new Vector<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.actionsVideoListener = actionsVideoListener;
        this.sharingController = sharingController;

        this.chooserManager = new SharerChooserManager(context);

        // Must come after actionsVideoListener is assigned, because addVideos calls it.
        addVideos(videos);
    }

    @Override
    public boolean isEmpty() {
        return this.videos.isEmpty();
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public VideosListAdapterExp10Embed.EmbedVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per created holder. The holder a clicked view belongs to is
        // found later through the tags that fillHolderTags sets on every full bind.
        final VideosListAdapterExp10Embed.EmbedVideoViewHolder holder = new VideosListAdapterExp10Embed.EmbedVideoViewHolder(this.createView(parent));

        holder.thumb.setOnClickListener(this);

        holder.thumb.setOnLongClickListener(this);
        holder.thumb.setOnTouchListener(this);

        // The card only takes long clicks and touches; plain clicks on it are not handled.
        holder.card.setOnLongClickListener(this);
        holder.card.setOnTouchListener(this);

        holder.share.setOnClickListener(this);
        holder.genericShare.setOnClickListener(this);
        holder.delete.setOnClickListener(this);
        holder.cancel.setOnClickListener(this);

        holder.btnExpand.setOnClickListener(this);

        return holder;
    }


    @Override
    public void onBindViewHolder(VideosListAdapterExp10Embed.EmbedVideoViewHolder holder, int position) {
        // Reached from the payload overload after bind has set holder.video, which every fill
        // method reads. Tags come first so the listeners can resolve the holder, then text and
        // thumbnail data, then the status-dependent visibility through fill.
        this.fillHolderTags(holder);
        this.fillViewData(holder);
        this.fillView(holder);
    }

    @Override
    public void onBindViewHolder(EmbedVideoViewHolder holder, int position, List payloads) {
        // Every bind, partial or full, refreshes the holder's server id and binds the controller's
        // current Video, which also stops and hides any inline playback.
        holder.videoServerId = this.videos.get(position).getServerVideoId();
        holder.bind(this, this.getVideo(holder.videoServerId) );

        // Codes are checked in this order and only the first one found is applied. An empty
        // payload list, as after a plain notifyItemChanged or notifyDataSetChanged, falls through
        // to the full rebind.
        if (payloads.contains(DOWNLOADED_THUMB)) {
            holder.fillThumb();
        } else if (payloads.contains(STARTED_DOWNLOAD)) {
            holder.fillStartedDownloadView();
        } else if (payloads.contains(PROGRESS_DOWNLOAD)) {
            holder.fillProgress();
        } else if (payloads.contains(FINISHED_DOWNLOAD)) {
            // The finish animations start on views whose visibility fillDownloadedView then sets.
            holder.finishedDownloadAnimate();
            holder.fillDownloadedView();
        } else if (payloads.contains(PLAYED_VIDEO)) {
            // A played video only changes the play button background here; no other view is
            // touched.
            holder.play.setBackgroundResource(R.drawable.oval_background_black);
        } else if (payloads.contains(DELETED_VIDEO)) {
            holder.fillNotDownloadedView();
        } else if (payloads.contains(CANCELED_DOWNLOAD)) {
            holder.fillNotDownloadedView();
        } else {
            this.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void addVideos(Vector<Video> videos) {
        // Inserts at the front: with [A, B] held, adding [C, D] gives [C, D, A, B].
        this.videos.addAll(0, videos);

        this.actionsVideoListener.onListPrepared();

        // A full refresh is used because the inserted items shift every existing position.
        this.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(Video video, int payload){
        // Finds the row with Vector.indexOf, which compares by Video.equals, then issues a payload
        // change for that position.
        this.notifyItemChanged(videos.indexOf(video), payload);
    }


    private Video getVideo(String videoServerId){
        // Reads from the application's videos list controller rather than the adapter vector, so
        // status changes made through the controller are what the holder sees.
        return ((VideosFunnyShareApplication)this.context.getApplicationContext()).getVideosListController().getVideoByServerId(videoServerId);
    }

    private View createView(ViewGroup parent){
        return this.inflater.inflate(R.layout.item_video_exp_10_embed, parent, false);
    }

    private void fillView(VideosListAdapterExp10Embed.EmbedVideoViewHolder holder){
        VideosListAdapterExp10Embed.EmbedVideoViewHolder embedHolder = (VideosListAdapterExp10Embed.EmbedVideoViewHolder)holder;
        embedHolder.fill();
    }

    private void fillHolderTags(VideosListAdapterExp10Embed.EmbedVideoViewHolder holder) {
        // Every view with a listener carries its holder as tag, which onClick, onLongClick and
        // onTouchReleased cast back.
        holder.thumb.setTag(holder);

        holder.card.setTag(holder);

        holder.btnExpand.setTag(holder);

        holder.share.setTag(holder);
        holder.genericShare.setTag(holder);
        holder.delete.setTag(holder);
        holder.cancel.setTag(holder);
    }

    private void fillViewData(VideosListAdapterExp10Embed.EmbedVideoViewHolder holder) {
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
        // Dispatch by view id; every branch reads the holder from the tag set in fillHolderTags.
        switch (view.getId()) {
            case R.id.share:
                this.onClickShare((VideosListAdapterExp10Embed.EmbedVideoViewHolder) view.getTag());
                break;

            case R.id.generic_share:
                this.onClickGenericShare((VideosListAdapterExp10Embed.EmbedVideoViewHolder) view.getTag());
                break;

            case R.id.delete:
                this.onClickDelete((VideosListAdapterExp10Embed.EmbedVideoViewHolder) view.getTag());
                break;

            case R.id.cancel:
                this.onClickCancel((VideosListAdapterExp10Embed.EmbedVideoViewHolder) view.getTag());
                break;

            case R.id.thumbnail:
                this.onClickThumb((VideosListAdapterExp10Embed.EmbedVideoViewHolder) view.getTag());
                break;

            case R.id.btn_expand:
                this.onClickExpand((VideosListAdapterExp10Embed.EmbedVideoViewHolder) view.getTag());

            default:
                break;
        }
    }

    private void onClickThumb(VideosListAdapterExp10Embed.EmbedVideoViewHolder holder) {
        Video video = this.getVideo(holder.videoServerId);
        // A thumbnail tap depends on status: start a download, play or pause inline, or report a
        // removed video. The downloading statuses do nothing.
        switch (video.getStatus()) {
            //Not downloaded
            case Video.NOT_DOWNLOADED:
                this.actionsVideoListener.onDownload(video);
                break;

            //Downloaded
            case Video.DOWNLOADED:

                this.onClickPlay(holder);
                break;

            //Played
            case Video.PLAYED:
                this.onClickPlay(holder);
                break;

            //Removed
            case Video.REMOVED_FROM_SERVER:
                this.actionsVideoListener.onClickedVideoRemoved(this.getVideo(holder.videoServerId));
                break;

            default:
                break;
        }
    }

    /*Play a video*/
    private void onClickPlay(VideosListAdapterExp10Embed.EmbedVideoViewHolder holder) {

        Video video = this.getVideo(holder.videoServerId);
        // The listener is told first, then the holder toggles between start and pause.
        this.actionsVideoListener.onPlayEmbed(video);
        holder.click();
    }

    /*Expand a video*/
    private void onClickExpand(VideosListAdapterExp10Embed.EmbedVideoViewHolder holder) {
        Video video = this.getVideo(holder.videoServerId);
        this.actionsVideoListener.onExpandEmbed(video);
    }

    /*
     * Send a share action for the video with the main sharer
     */
    private void onClickShare(VideosListAdapterExp10Embed.EmbedVideoViewHolder holder) {
        // Shares to the sharer at index 0, the app whose icon fillShareAction puts on the share
        // button.
        this.actionsVideoListener.onShare(this.sharingController.getSharerContent(0), this.getVideo(holder.videoServerId));
    }

    /*
     * Send a generic share action for the video - a dialog will be shown in order to the user choose to witch app wants to share
     */
    private void onClickGenericShare(VideosListAdapterExp10Embed.EmbedVideoViewHolder holder) {
        // Starts the chooser list at NUMBER_OF_MAIN_SHARERS, so with the value 1 the main sharer
        // already offered by the share button is left out of the dialog.
        this.onGenericShare(this.getVideo(holder.videoServerId), NUMBER_OF_MAIN_SHARERS);
    }

    /*
     * Delete a video
     */
    private void onClickDelete(VideosListAdapterExp10Embed.EmbedVideoViewHolder holder) {
        this.actionsVideoListener.onDelete(this.getVideo(holder.videoServerId));
    }

    /*
     * Cancel a video download
     */
    private void onClickCancel(VideosListAdapterExp10Embed.EmbedVideoViewHolder holder) {
        this.actionsVideoListener.onCancelDownload(this.getVideo(holder.videoServerId));
    }

    /*
     * Make the generic share
     */
    private boolean onGenericShare(final Video video, int startIndexList) {
        boolean status = false;

        //If there is available sharer contents
        if (this.sharingController.getSharersContents(startIndexList) != null) {
            this.chooserManager.createDialog(this.sharingController.getSharersContents(startIndexList), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // which is the tapped row; the chooser manager maps it back to the ResolveInfo
                    // of the chosen app.
                    actionsVideoListener.onShare(chooserManager.getItemDialog(which).resolveInfo, video);
                }
            }).show();
            status = true;
        }

        return status;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only release and cancel matter: they hide the pressed-state overlay that onLongClickCard
        // shows.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.onTouchReleased(view);
                break;

            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the same view still gets its click and
        // long-click callbacks.
        return false;
    }

    @Override
    public boolean onLongClick(View view) {
        boolean done = false;

        switch (view.getId()) {
            case R.id.card_view:
            case R.id.thumbnail:

                // Card and thumbnail long clicks share one handler.
                done = this.onLongClickCard((VideosListAdapterExp10Embed.EmbedVideoViewHolder) view.getTag());
                break;

            default:
                break;
        }

        return done;
    }

    private boolean onLongClickCard(VideosListAdapterExp10Embed.EmbedVideoViewHolder holder) {
        Video video = this.getVideo(holder.videoServerId);
        // Only downloaded or played videos react to a long press: the overlay is shown and the
        // full chooser opens from index 0, main sharer included.
        switch (video.getStatus()) {
            //Downloaded or played
            case Video.DOWNLOADED:
            case Video.PLAYED:
                this.feedbackCardPressed(holder);

                //Do a generic share for video
                this.onGenericShare(video, 0);

                // Returning true consumes the long click, so no click is delivered when the finger
                // lifts.
                return true;

            default:
                break;
        }

        // Other statuses return false, so the event is not marked as consumed.
        return false;
    }


    private void onTouchReleased(View view) {

        // Mirrors onLongClickCard by checking the same views and statuses, so the overlay is
        // hidden only in the states that can show it.
        if (view.getId() == R.id.card_view || view.getId() == R.id.thumbnail) {
            VideosListAdapterExp10Embed.EmbedVideoViewHolder holder = (VideosListAdapterExp10Embed.EmbedVideoViewHolder) view.getTag();

            Video video = this.getVideo(holder.videoServerId);
            switch (video.getStatus()) {
                //Downloaded or played
                case Video.DOWNLOADED:
                case Video.PLAYED:
                    this.feedbackCardReleased(holder);

                    break;

                default:
                    break;
            }
        }
    }


    private void feedbackCardPressed(VideosListAdapterExp10Embed.EmbedVideoViewHolder holder) {
        // The overlay matches the card's inner area. A card measured at 400 by 300 with 8 pixels
        // of padding on every side gives a 384 by 284 overlay.
        int width = holder.card.getMeasuredWidth() - (holder.card.getPaddingLeft() + holder.card.getPaddingRight());
        int height = holder.card.getMeasuredHeight() - (holder.card.getPaddingTop() + holder.card.getPaddingBottom());

        holder.feedbackCard.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        holder.feedbackCard.setVisibility(View.VISIBLE);
    }


    private void feedbackCardReleased(VideosListAdapterExp10Embed.EmbedVideoViewHolder holder) {
        // GONE removes the overlay from layout until the next long press sizes it again.
        holder.feedbackCard.setVisibility(View.GONE);
    }

    /**
     * The holder
     */
    public class EmbedVideoViewHolder extends ToroVideoViewHolder implements
            LastMomentCallback {
        /**
         * View references are found once in the constructor and reused across binds.
         */
        public TextView title;
        public TextView size;
        public TextView date;
        public TextView duration;
        public ImageView thumb;
        public ImageView cancel;
        public ImageView share;
        public ImageView genericShare;
        public ImageView delete;
        public ImageView play;
        public ImageView pause;
        public ImageView replay;
        public LinearLayout downloadBox;
        public LinearLayout actionbarBox;
        public RelativeLayout progressBox;
        public RelativeLayout grayBox;
        public ProgressWheel progress;
        public CardView card;
        public View feedbackCard;

        /**
         * Set by bind to the controller's Video. Every fill method reads it, so bind must run
         * before any fill.
         */
        public Video video;

        //Control if this is the first set of the thumb image or not
        public boolean firstSetThumb = true;
        /**
         * Key the adapter uses to look the Video up again on clicks and on payload binds.
         */
        public String videoServerId;

        public Button btnExpand;


        /**
         * Fade-in and fade-out combined into one set; it is replayed on the play icon in start and
         * on the pause icon in pause.
         */
        private AnimationSet mFadeInOut;



        public EmbedVideoViewHolder(View convertView) {
            super(convertView);

            this.title = (TextView) convertView.findViewById(R.id.title);
            this.size = (TextView) convertView.findViewById(R.id.size);
            this.date = (TextView) convertView.findViewById(R.id.date);
            this.duration = (TextView) convertView.findViewById(R.id.duration);
            this.thumb = (ImageView) convertView.findViewById(R.id.thumbnail);
            this.cancel = (ImageView) convertView.findViewById(R.id.cancel);
            this.share = (ImageView) convertView.findViewById(R.id.share);
            this.genericShare = (ImageView) convertView.findViewById(R.id.generic_share);
            this.delete = (ImageView) convertView.findViewById(R.id.delete);
            this.play = (ImageView) convertView.findViewById(R.id.play);
            this.pause = (ImageView) convertView.findViewById(R.id.pause);
            this.replay = (ImageView) convertView.findViewById(R.id.replay);
            this.downloadBox = (LinearLayout) convertView.findViewById(R.id.download_box);
            this.actionbarBox = (LinearLayout) convertView.findViewById(R.id.actionbar_box);
            this.progressBox = (RelativeLayout) convertView.findViewById(R.id.progress_box);
            this.grayBox = (RelativeLayout) convertView.findViewById(R.id.gray_box);
            this.progress = (ProgressWheel) convertView.findViewById(R.id.progress);
            this.feedbackCard = (View) convertView.findViewById(R.id.feedback_card);
            this.card = (CardView) convertView.findViewById(R.id.card_view);
            this.btnExpand = (Button) convertView.findViewById(R.id.btn_expand);

            // Animations are loaded once per holder and reused for every play and pause.
            createAnimations();
        }

        private void createAnimations() {
            final Animation fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);

            final Animation fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);

            // false keeps each child animation's own interpolator instead of sharing the set's.
            mFadeInOut = new AnimationSet(false);
            mFadeInOut.addAnimation(fadeIn);
            mFadeInOut.addAnimation(fadeOut);
        }


        /* ToroVideoViewHolder subclasses need to bind a Object to start retrieving the data source */
        @Override public void bind(RecyclerView.Adapter adapter, Object item) {
            // Stops any playback from the item this holder showed before and hides the player
            // before the new Video is assigned.
            clearMediaInHolder();

            video = (Video) item;

            // The player is wired only for videos that can play from a local file. The destroy
            // listener returns the card to its status-based look when the player is torn down.
            if (isPlayable()) {

                ((UnresizableToroVideoView)mVideoView).setOnToroDestroyListener(new UnresizableToroVideoView.OnToroDestroyPlayer() {
                    @Override
                    public void onDestroy() {
                        clearMediaInHolder();
                        fill();
                    }
                });

                // The media source is the downloaded video's local file path parsed as a Uri.
                mVideoView.setMedia(Uri.parse(video.getFileLocalPath()));

                mVideoView.setOnPlayerStateChangeListener(new OnPlayerStateChangeListener() {
                    @Override
                    public void onPlayerStateChanged(Cineer cineer, boolean b, int state) {
                        //Playback ended
                        if (state == 5) {
                            // The player and expand button are hidden, the listener is told the
                            // video was played, and fill redraws the card from the Video's status.
                            mVideoView.setVisibility(View.GONE);
                            btnExpand.setVisibility(View.GONE);
                            actionsVideoListener.onPlayedEmbed(video);

                            fill();
                        }
                    }

                    @Override
                    public boolean onPlayerError(Cineer cineer, PlaybackException e) {
                        return false;
                    }
                });
            }
        }

        private void clearMediaInHolder() {
            // Stops playback before hiding, so a hidden player keeps no running media.
            this.stop();
            mVideoView.setVisibility(View.GONE);
            btnExpand.setVisibility(View.GONE);
        }

        /*
         *  Required ToroVideoViewHolder method mapping a ToroVideoView instance for Toro to manage its states.
         */
        @Override protected ToroVideoView findVideoView(View itemView) {
            // The player is the view with id video in the item layout.
            return (ToroVideoView) itemView.findViewById(R.id.video);
        }

        @Override public boolean wantsToPlay() {
            // Pauses a playing video once its visible-area offset drops below 0.75: an offset of
            // 0.6 pauses it, while 0.8 keeps it playing.
            if (isPlaying() && visibleAreaOffset() < 0.75) {
                pause();
            }

            if (visibleAreaOffset() <= 0F) { // Almost the visible area above the top edge of recycler view
                clearMediaInHolder();
                fill();
            }

            // Always false, so Toro never starts playback on its own; it only starts through
            // click.
            return false;
        }


        //Downloaded or played, with a local file
        public boolean isPlayable() {
            // Both conditions are needed, because the status alone does not guarantee a local file
            // path to give the player.
            return ((this.video.getStatus() == Video.DOWNLOADED || this.video.getStatus() == Video.PLAYED) && this.video.getFileLocalPath() != null);
        }


        @Override public void start() {
            // The data source is ready now, so the video player view is shown
            mVideoView.setVisibility(View.VISIBLE);
            // Swaps the thumbnail look for the player: the gray box and the play and replay icons
            // are hidden, and the expand button is shown while playing.
            grayBox.setVisibility(View.INVISIBLE);
            play.setVisibility(View.INVISIBLE);
            play.setBackgroundResource(R.drawable.oval_background_black);
            replay.setVisibility(View.INVISIBLE);
            btnExpand.setVisibility(View.VISIBLE);

            play.startAnimation(mFadeInOut);

            // Views are set up before super.start so the player is visible when playback begins.
            super.start();
        }

        @Override public void pause() {
            super.pause();
            // The expand button is offered only while playing.
            btnExpand.setVisibility(View.GONE);

            pause.startAnimation(mFadeInOut);
        }

        @Override public void stop() {
            super.stop();
        }

        public void click() {
            // Toggles playback. It is reached from a thumbnail tap on a downloaded or played
            // video.
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        }

        @Override public void onVideoPrepared(Cineer player) {
            super.onVideoPrepared(player);
        }

        @Override public void onLastMoment(Cineer cineer) {
            // Nothing to do at the last moment of playback
        }

        @Nullable @Override public String getMediaId() {
            // Uses the adapter position as the media id, so the row at position 3 gets the text id
            // "3".
            return "" + getAdapterPosition();
        }





        /**
         * Not-downloaded look: the gray box and the download box are visible, and the other
         * controls are hidden.
         */
        public void fillNotDownloadedView() {
            this.actionbarBox.setVisibility(View.INVISIBLE);
            this.progressBox.setVisibility(View.INVISIBLE);
            this.play.setVisibility(View.INVISIBLE);
            this.replay.setVisibility(View.INVISIBLE);
            this.grayBox.setVisibility(View.VISIBLE);
            this.downloadBox.setVisibility(View.VISIBLE);

            this.btnExpand.setVisibility(View.GONE);
        }


        public void fillStartedDownloadView() {
            // The animation is started first, and resetProgress zeroes the wheel before the
            // progress box fades in at the animation's end.
            this.startedDownloadAnimate();
            this.resetProgress();
            this.fillDownloadingComponents();
        }


        public void fillProgressDownloadView() {
            // Hides the same set as a started download, but shows the progress box at once without
            // animation, as needed when a card is rebound mid-download.
            fillDownloadingComponents();
            this.progressBox.setVisibility(View.VISIBLE);
        }


        public void fillDownloadingComponents() {
            this.grayBox.setVisibility(View.VISIBLE);
            this.actionbarBox.setVisibility(View.INVISIBLE);
            this.play.setVisibility(View.INVISIBLE);
            this.replay.setVisibility(View.INVISIBLE);
            this.downloadBox.setVisibility(View.INVISIBLE);

            this.btnExpand.setVisibility(View.GONE);
        }


        public void startedDownloadAnimate() {
            //animate
            Animation downloadEltOut = AnimationUtils.loadAnimation(context, R.anim.download_elements_out);
            downloadEltOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The progress box becomes visible only after the download box animation ends,
                    // so the two do not overlap.
                    Animation progressEltIn = AnimationUtils.loadAnimation(context, R.anim.progress_elements_in);
                    progressBox.startAnimation(progressEltIn);
                    progressBox.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            this.downloadBox.startAnimation(downloadEltOut);
        }


        public void fillDownloadedView() {
            //Setting the background of the play button
            this.play.setBackgroundResource(R.drawable.oval_background_black);

            // Shows the play button and the actions bar, hides the gray box and replay icon, then
            // refreshes the duration text.
            this.fillCommonDownloadedComponents();
            this.fillDuration();
        }


        public void fillPlayedView() {
            //Setting the background of the play button
            this.play.setBackgroundResource(R.drawable.oval_background_black);

            // Played look: the replay icon replaces the play icon, and the actions bar stays
            // visible.
            this.play.setVisibility(View.INVISIBLE);
            this.btnExpand.setVisibility(View.GONE);
            this.replay.setVisibility(View.VISIBLE);
            this.actionbarBox.setVisibility(View.VISIBLE);
            this.downloadBox.setVisibility(View.INVISIBLE);
        }


        public void fillCommonDownloadedComponents() {
            this.replay.setVisibility(View.INVISIBLE);
            this.grayBox.setVisibility(View.INVISIBLE);
            this.play.setVisibility(View.VISIBLE);
            this.btnExpand.setVisibility(View.GONE);
            this.actionbarBox.setVisibility(View.VISIBLE);
        }

        /*
        * When a download ends the downloaded elements are animated in
        */
        public void finishedDownloadAnimate() {
            //Animations
            Animation grayBoxOOne = AnimationUtils.loadAnimation(context, R.anim.gray_box_out);
            // Three animations start together: gray box out, play button in and actions bar
            // fade-in.
            Animation playBoxIn = AnimationUtils.loadAnimation(context, R.anim.play_box_in);
            Animation actionBarBoxIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);

            //Playing
            this.grayBox.startAnimation(grayBoxOOne);
            this.play.startAnimation(playBoxIn);
            this.actionbarBox.startAnimation(actionBarBoxIn);
        }


        public void fillActionsBar() {
            // Both share controls read the sharing controller on every full bind.
            this.fillShareAction();
            this.fillGenericShareAction();
        }


        public void fillShareAction() {
            // The share button takes the icon of the sharer at index 0, but only when the list
            // from index 0 is non-null.
            if (sharingController.getSharersContents(0) != null) {
                ResolveInfo res = sharingController.getSharerContent(0);

                this.share.setImageDrawable(PackageUtil.getResolveInfoIcon(context, res));
                this.share.setVisibility(View.VISIBLE);
            }
        }


        public void fillGenericShareAction() {
            // Shown only when getSharersContents(1) is non-null, the same list the chooser opens
            // with when started from NUMBER_OF_MAIN_SHARERS.
            if (sharingController.getSharersContents(1) != null) {
                this.genericShare.setVisibility(View.VISIBLE);
            }
        }


        /* Fill the view for the REMOVED video */
        public void fillRemovedView() {
            // A removed video gets a fixed placeholder thumbnail, and every control, the date and
            // the duration are hidden.
            this.setThumb(BitmapFactory.decodeResource(context.getResources(), R.drawable.removed_thumb));

            this.play.setVisibility(View.INVISIBLE);
            this.replay.setVisibility(View.INVISIBLE);
            this.grayBox.setVisibility(View.INVISIBLE);
            this.progressBox.setVisibility(View.INVISIBLE);
            this.downloadBox.setVisibility(View.INVISIBLE);
            this.actionbarBox.setVisibility(View.INVISIBLE);
            this.duration.setVisibility(View.INVISIBLE);

            this.btnExpand.setVisibility(View.GONE);
            this.date.setVisibility(View.INVISIBLE);
        }


        public void setThumb(Bitmap image) {
            // The fade runs only on the first image after holder creation or resetThumb; later
            // updates swap the bitmap without animation.
            if (this.firstSetThumb){
                final Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                this.thumb.startAnimation(fadeIn);
            }
            this.thumb.setImageBitmap(image);
            this.firstSetThumb = false;
        }


        public void resetProgress() {
            // Called when a download starts, so the wheel does not show a value left from earlier.
            this.progress.setProgress(0f);
        }


        public void fillProgress() {
            // The wheel shows whatever progress the bound Video holds at the time of this bind.
            this.progress.setProgress(this.video.getDownloadingProgress());
        }


        public void fillDate() {
            // The creation date is stored as ISO 8601 text and shown relative to the current time.
            this.date.setText(DateUtil.iso8601ToRelativeTime(this.video.getCreatedAt(), context));
        }


        public void fillDuration() {
            // A null duration hides the field instead of showing zero.
            if (this.video.getDuration() != null) {

                // The duration is in milliseconds and shown as elapsed time; 95000 shows as 01:35
                // and 3700000 as 1:01:40.
                String date = DateUtils.formatElapsedTime(this.video.getDuration() / 1000);

                this.duration.setText(date);
                this.duration.setVisibility(View.VISIBLE);
            } else {
                this.duration.setVisibility(View.INVISIBLE);
            }

        }


        public void fillSize() {
            // Formatter picks the unit, so a large byte count shows in megabytes rather than
            // bytes.
            this.size.setText(Formatter.formatFileSize(context, this.video.getSize()));
        }


        public void fillTitle() {
            this.title.setText(this.video.getTitle());
        }


        public void fillThumb() {
            // Lookup order is the bytes already on the Video, then the controller's
            // loadVideoThumb, then an async download. A result from the controller is cached on
            // the Video.
            if (this.video.getThumbnail() == null) {
                byte[] thumb = ((VideosFunnyShareApplication) context.getApplicationContext()).getVideosListController().loadVideoThumb(this.video);
                this.video.setThumbnail(thumb);
            }

            if (this.video.getThumbnail() != null) {
                this.setThumb(BitmapFactory.decodeByteArray(this.video.getThumbnail(), 0, this.video.getThumbnail().length));
            } else {
                // While the async fetch runs, the thumbnail shows a plain color, and the first
                // real image fades in.
                this.resetThumb();

                this.asyncThumbnailLoading();
            }
        }


        public void resetThumb() {
            this.firstSetThumb = true;
            this.thumb.setImageResource(R.color.black_100_exp_10);
        }


        private void asyncThumbnailLoading() {
            try {
                // executeOnExecutor on the thread pool lets several thumbnails load in parallel
                // instead of one after another.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new ThumbnailLoadingTask(this.video).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new ThumbnailLoadingTask(this.video).execute();
                }
            } catch (RejectedExecutionException e) {
                // If the executor refuses the task, the thumbnail stays reset and is not retried
                // here.
                e.printStackTrace();
            }
        }


        /* Fill all view elements based on the state of the video(downloaded, downloading...) */
        public void fill() {
            // Chooses the whole card layout from the Video status; statuses without a case leave
            // the views as they are.
            switch (this.video.getStatus()) {
                //Not downloaded
                case Video.NOT_DOWNLOADED:
                    this.fillNotDownloadedView();
                    break;

                //Download started
                case Video.STARTING_DOWNLOAD:
                    // A rebind in this status replays the started-download animation.
                    fillStartedDownloadView();
                    break;

                //Downloading
                case Video.DOWNLOADING:
                    fillProgressDownloadView();
                    break;

                //Downloaded
                case Video.DOWNLOADED:
                    this.fillDownloadedView();
                    break;

                //Played
                case Video.PLAYED:
                    this.fillPlayedView();
                    break;

                //Removed
                case Video.REMOVED_FROM_SERVER:
                    this.fillRemovedView();
                    break;

                default:
                    break;
            }
        }
    }

    /*
    * Thumbnail loading task
    */
    private class ThumbnailLoadingTask extends AsyncTask<Void, Void, byte[]> {

        /**
         * The Video to fetch for. The same object is updated in the background and used afterwards
         * to find the row.
         */
        private Video video = null;

        public ThumbnailLoadingTask(Video video) {
            this.video = video;
        }

        @Override
        protected byte[] doInBackground(Void... params) {
            // Null is returned when there is no video, when the server was already asked
            // successfully, or when the fetch yields nothing.
            byte[] imageData = null;

            //Only the first time the thumb is requested from the server
            if (this.video != null && this.video.isFirstRequestThumbServer()) {
                //If returned something from server
                imageData = BitmapUtil.getImageBytesFromURL(this.video.getThumbURL());

                // Only a successful fetch clears the first-request flag, so after a failed fetch a
                // later fillThumb starts another one.
                if (imageData != null) {
                    this.video.setFirstRequestThumbServer(false);
                    // Caching the bytes on the Video lets the following fillThumb decode them
                    // without another request.
                    this.video.setThumbnail(imageData);
                }
            }

            return imageData;
        }

        @Override
        protected void onPostExecute(byte[] thumbnail) {
            // On success the row gets a DOWNLOADED_THUMB payload, which runs fillThumb and finds
            // the cached bytes; onPostExecute runs on the main thread, where view updates are
            // allowed.
            if (thumbnail != null) {
                VideosListAdapterExp10Embed.this.notifyItemChanged(this.video, DOWNLOADED_THUMB);
            }
        }
    }

}
