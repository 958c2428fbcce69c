/*
 * Backs a list of videos grouped under date headers. entries mixes String labels from
 * DateUtil.toDateLocale with Video objects, and the item type decides whether a row is a separator
 * or a video card. Incoming videos are grouped on a background AsyncTask and inserted at the front
 * of entries on the UI thread. Each video card keeps its child views in a VideoBoxViewHolder
 * stored as the row's tag. Every bind fills the background, download controls, duration, selection
 * box and title, and loads the thumbnail only when needed, from the Video, then local storage,
 * then a network task. Positions are stored as view tags so that click handlers and tasks can find
 * their Video.
 */
package com.sellara.whatsappvideosdownload.views.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import br.com.sellara.standardlibrary.models.analytics.Analytics;

import com.sellara.whatsappvideosdownload.R;
import com.sellara.whatsappvideosdownload.VideosFunnyShareApplication;
import com.sellara.whatsappvideosdownload.models.beans.Video;
import com.sellara.whatsappvideosdownload.utils.BitmapUtil;
import com.sellara.whatsappvideosdownload.utils.DateUtil;
import com.sellara.whatsappvideosdownload.views.customs.CustomTextView;
import com.sellara.whatsappvideosdownload.views.customs.ItemSpacer;
import com.sellara.whatsappvideosdownload.views.listeners.OnActionsVideoListener;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.Vector;
import java.util.concurrent.RejectedExecutionException;

public class VideosListAdapter extends BaseAdapter {

    /**
     * Holds String date labels and Video items in display order; it is written only in
     * AddVideosTask.onPostExecute, which runs on the UI thread.
     */
    private Vector<Object> entries = new Vector<Object>();
    private LayoutInflater inflater;
    private OnActionsVideoListener actionsVideoListener;
    private Context ctx;
    /**
     * While true, fillVideoThumbnail does not start network thumbnail downloads; it is set through
     * setScrolling.
     */
    private boolean mIsScrolling = false;
    private final Analytics analytics;
    /**
     * Child views of one video card, looked up once at inflation so that rebinding avoids
     * findViewById.
     */
    private static class VideoBoxViewHolder {
        public final CustomTextView videoTitle;
        public final CustomTextView videoSize;
        public final CustomTextView duration;
        public final ImageView videoThumb;
        public final RelativeLayout box;
        public final LinearLayout downloadButton;
        public final ImageButton downloadCancelButton;
        public final ProgressWheel downloadProgressWheel;
        public final View viewDuration;
        public final View videoSelectionBox;
        /**
         * Id of the Video whose thumbnail the holder currently shows. fillBox uses it to skip
         * reloading when a recycled row gets the same video, and ThumbnailLoadingTask uses it to
         * drop a result after the row has been rebound.
         */
        private String serverVideoId;

        public VideoBoxViewHolder(CustomTextView videoTitle,
                                  CustomTextView videoSize,
                                  CustomTextView duration,
                                  ImageView videoThumb,
                                  RelativeLayout box,
                                  LinearLayout download,
                                  ImageButton downloadCancelButton,
                                  ProgressWheel downloadProgressWheel,
                                  View viewDuration,
                                  View videoSelectionBox) {
            this.videoTitle = videoTitle;
            this.videoSize = videoSize;
            this.duration = duration;
            this.videoThumb = videoThumb;
            this.box = box;
            this.downloadButton = download;
            this.downloadCancelButton = downloadCancelButton;
            this.downloadProgressWheel = downloadProgressWheel;
            this.viewDuration = viewDuration;
            this.videoSelectionBox = videoSelectionBox;
        }
    }
	
	public VideosListAdapter(Context context, Vector<Video> videos, Analytics ourAnalytics){
		ctx = context;
		inflater = LayoutInflater.from(context);
        this.analytics = ourAnalytics;
        // entries stays empty until the background task posts its result, so getCount is 0 right
        // after construction.
        addAll(videos);
	}

    /**
     * Values returned by getItemViewType; they must stay within 0 to getViewTypeCount() - 1.
     */
    private static final int DATE_SEPARATOR_VIEW_TYPE = 0;
    private static final int VIDEO_VIEW_TYPE = 1;
    public void addAll(Vector<Video> videos) {

        // From API 11, AsyncTask.execute runs tasks one at a time, so the thread pool is named
        // explicitly; before 11, execute already used a pool.
        if (Build.VERSION.SDK_INT >= 11) {
            new AddVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, videos);
        } else {
            new AddVideosTask().execute(videos);
        }

    }


    public void setActionsVideoListener(OnActionsVideoListener listener){
        actionsVideoListener = listener;
    }

    public int getCount() {
        return entries.size();
    }

    /**
     * The position doubles as the id, so ids shift whenever a batch is inserted at the front.
     */
    public long getItemId(int pos) {
		return pos;
	}

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Exact class check: a Video is VIDEO_VIEW_TYPE, and anything else, the String date
        // labels, is a separator.
        return getItem(position).getClass() == Video.class ? VIDEO_VIEW_TYPE : DATE_SEPARATOR_VIEW_TYPE;
    }

    public Object getItem(int pos) {
        return entries.get(pos);
    }

    private View initializeConvertView(ViewGroup parent){
        View convertView = inflater.inflate(R.layout.item_video, parent, false);

        VideoBoxViewHolder viewHolder = new VideoBoxViewHolder((CustomTextView) convertView.findViewById(R.id.video_title),
                (CustomTextView) convertView.findViewById(R.id.video_size),
                (CustomTextView) convertView.findViewById(R.id.duration),
                (ImageView) convertView.findViewById(R.id.video_thumbnail),
                (RelativeLayout) convertView.findViewById(R.id.box),
                (LinearLayout) convertView.findViewById(R.id.video_download),
                (ImageButton) convertView.findViewById(R.id.video_download_cancel),
                (ProgressWheel) convertView.findViewById(R.id.download_progress_wheel),
                convertView.findViewById(R.id.view_duration),
                convertView.findViewById(R.id.video_selection_box)
        );

        // Add permanent listeners for current convertView
        setPermanentListeners(viewHolder);
        // The holder is kept in the view's tag so that getView can fetch it when the row is
        // recycled.
        convertView.setTag(viewHolder);



        return convertView;
    }


    private void setPermanentListeners(VideoBoxViewHolder viewHolder) {
        viewHolder.downloadCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionsVideoListener != null) {
                    // The listener is attached once per inflated view and reads the position from
                    // the button's tag at click time. fillDownloadProgressWheel refreshes that tag
                    // on each bind, so a recycled row resolves its current Video. Nothing happens
                    // when no OnActionsVideoListener is set.
                    actionsVideoListener.onCancelDownload((Video) getItem((Integer) v.getTag()));
                }
            }
        });
    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == VIDEO_VIEW_TYPE) {
            // A recycled convertView arrives only for the same view type, so when it is non-null
            // it already carries a VideoBoxViewHolder.
            if (convertView == null) {
                convertView = initializeConvertView(parent);
            }
            VideoBoxViewHolder viewHolder = (VideoBoxViewHolder) convertView.getTag();
            fillBox(position, viewHolder);
        } else {
            convertView = new ItemSpacer(inflater, this).fill(position,  convertView, parent);
        }


        return convertView;
	}

    private void fillBox(int position, VideoBoxViewHolder viewHolder) {
        Video video = (Video) getItem(position);

        // Both branches set a background, so a recycled row never keeps the previous video's
        // color.
        if(video.wasDownloaded())
            viewHolder.box.setBackgroundResource(R.drawable.green_box_with_rounded_corners);
        else
            viewHolder.box.setBackgroundResource(R.drawable.white_box_with_rounded_corners);

        fillVideoDownloadButton(position, viewHolder);
        fillDownloadProgressWheel(position, viewHolder);
        fillVideoDuration(position, viewHolder);
        setupVideoSelectionBox(position, viewHolder);


        fillVideoTitle(video, viewHolder);

        // Thumbnail work runs only when the row switches to another video or the Video still asks
        // for its first server fetch, which avoids a reload on every rebind.
        if(viewHolder.serverVideoId !=  video.getServerVideoId() || video.isFirstRequestThumbServer()) {
            viewHolder.serverVideoId  =  video.getServerVideoId();
            viewHolder.videoThumb.setTag(position);
            fillVideoThumbnail(position, viewHolder);
        }
    }

    private void setupVideoSelectionBox(int position, VideoBoxViewHolder viewHolder) {
        Video video = (Video) getItem(position);
        if(video.isSelected()){
            viewHolder.videoSelectionBox.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.videoSelectionBox.setVisibility(View.GONE);
        }
        viewHolder.videoSelectionBox.setTag(position);
    }

    private void fillVideoTitle(Video video, VideoBoxViewHolder viewHolder) {
        viewHolder.videoTitle.setText(video.getTitle());
    }

    private void fillVideoDownloadButton(int position, VideoBoxViewHolder viewHolder) {
        Video video = (Video) getItem(position);

        if(video.isAvailableForDownload()){
            viewHolder.downloadButton.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.downloadButton.setVisibility(View.GONE);
        }

        // formatFileSize turns the byte count into a localized size string with units.
        viewHolder.videoSize.setText(Formatter.formatFileSize(ctx, video.getSize()));

    }

    private void fillDownloadProgressWheel(int position, VideoBoxViewHolder viewHolder) {
        Video video = (Video) getItem(position);
        RelativeLayout.LayoutParams downloadCancelParams = (RelativeLayout.LayoutParams) viewHolder.downloadCancelButton.getLayoutParams();

        // STARTING_DOWNLOAD spins the wheel with no known progress, and DOWNLOADING shows the
        // Video's progress; both reveal the cancel button over the thumbnail. Any other status
        // hides both, which also clears them from recycled rows.
        switch (video.getStatus()){
            case Video.STARTING_DOWNLOAD:
                viewHolder.downloadProgressWheel.setVisibility(View.VISIBLE);
                viewHolder.downloadProgressWheel.spin();

                downloadCancelParams.addRule(RelativeLayout.CENTER_IN_PARENT, R.id.video_thumbnail);
                viewHolder.downloadCancelButton.setLayoutParams(downloadCancelParams);
                viewHolder.downloadCancelButton.setVisibility(View.VISIBLE);

                break;

            case Video.DOWNLOADING:
                viewHolder.downloadProgressWheel.setVisibility(View.VISIBLE);
                viewHolder.downloadProgressWheel.setProgress(video.getDownloadingProgress());

                downloadCancelParams.addRule(RelativeLayout.CENTER_IN_PARENT, R.id.video_thumbnail);
                viewHolder.downloadCancelButton.setLayoutParams(downloadCancelParams);
                viewHolder.downloadCancelButton.setVisibility(View.VISIBLE);

                break;

            default:
                viewHolder.downloadProgressWheel.setVisibility(View.GONE);
                viewHolder.downloadCancelButton.setVisibility(View.GONE);
                break;
        }

        // Set on every bind, whatever the status, for the permanent cancel listener.
        viewHolder.downloadCancelButton.setTag(position);
    }

    private void fillVideoDuration(int position, VideoBoxViewHolder viewHolder) {
        Video video = (Video) getItem(position);
        if(video.wasDownloaded()) {
            // The duration is in milliseconds and is divided to seconds: 75000 becomes 75 and is
            // shown as 01:15.
            if (video.getDuration() != null) {
                // Duration is formatted as elapsed time, with hours shown once it reaches an hour.
                String date = DateUtils.formatElapsedTime(video.getDuration() / 1000);

                viewHolder.duration.setText(date);

            }
            // The duration strip appears only for downloaded videos.
            viewHolder.viewDuration.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.viewDuration.setVisibility(View.GONE);
        }
    }

    private void fillVideoThumbnail(int position, VideoBoxViewHolder viewHolder) {
        // Read by the ThumbnailLoadingTask constructor to find this row's Video.
        viewHolder.videoThumb.setTag(position);

        Video video = (Video) getItem(position);
        // Videos removed from the server show removed_thumb and never start a load.
        if(!video.isRemovedFromServer()) {
            if (video.getThumbnail() == null) {
                // Get thumb from local file
                byte[] imageFileThumb = ((VideosFunnyShareApplication)ctx.getApplicationContext()).getVideosListController().loadVideoThumb(video);
                // The bytes are cached on the Video so later binds skip the local lookup; a null
                // result leaves the work to the network path below.
                video.setThumbnail(imageFileThumb);
            }

            if (video.getThumbnail() != null)
                viewHolder.videoThumb.setImageBitmap(BitmapFactory.decodeByteArray(video.getThumbnail(), 0, video.getThumbnail().length));
            else {
                viewHolder.videoThumb.setImageResource(R.drawable.no_thumb);
                // The network fetch starts only while the list is not scrolling. Otherwise the
                // placeholder stays until a later bind, which fillBox allows while
                // isFirstRequestThumbServer is still true.
                if(!mIsScrolling) asyncThumbnailLoading(viewHolder);
            }
        }
        else{
            viewHolder.videoThumb.setImageResource(R.drawable.removed_thumb);
        }

	}

    private void asyncThumbnailLoading(VideoBoxViewHolder viewHolder) {
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                new ThumbnailLoadingTask(viewHolder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new ThumbnailLoadingTask(viewHolder).execute();
            }
        } catch (RejectedExecutionException e) {
            // Thrown when the executor refuses the task; the row then keeps its placeholder.
            e.printStackTrace();
        }
    }

    /*********************************************************************************
     *													             *
     * 							Tasks								 *
     * 														         *
     *********************************************************************************/
	
	private class ThumbnailLoadingTask extends AsyncTask <Void, Void, byte[]> {
		private Video video = null;
		private VideoBoxViewHolder viewHolder = null;


		public ThumbnailLoadingTask(VideoBoxViewHolder viewHolder) {
			this.viewHolder = viewHolder;

            // The Video is resolved on the UI thread when the task is created, from the position
            // in the thumbnail tag. A non-Video item leaves video null, and the task then returns
            // null without any request.
            Object videoListItem = getItem((Integer) viewHolder.videoThumb.getTag());
            if (videoListItem instanceof Video) {
                this.video = (Video) videoListItem;
            }
		}

		@Override
		protected byte[] doInBackground(Void... params) {

			byte[] thumb;
            if (video == null) {
                thumb = null;
            } else {
                thumb = BitmapUtil.getImageBytesFromURL(video.getThumbURL());
                // Cleared even when the download fails, so fillBox stops forcing thumbnail reloads
                // for this video.
                video.setFirstRequestThumbServer(false);
                if (thumb != null) {
				    // On success the bytes are cached on the Video and passed, with analytics, to
				    // the controller's updateVideo.
				    video.setThumbnail(thumb);

                    ((VideosFunnyShareApplication)ctx.getApplicationContext()).getVideosListController().updateVideo(video, analytics);
                }
            }

			return thumb;
		}
	
		protected void onPostExecute(byte[] thumbnail) {
			// thumbnail is non-null only when video was set, so video is never null when its id is
			// read. The id comparison drops results for a holder that has since been rebound to
			// another video.
			if (thumbnail != null && viewHolder.serverVideoId ==  video.getServerVideoId()) {
				viewHolder.videoThumb.setImageBitmap(BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.length));
			}
		}
	}



    private class AddVideosTask extends AsyncTask <Vector<Video>, Void, Vector<Object>> {

        /**
         * Label of the last new date header in this batch; onPostExecute uses it to remove the
         * matching older header.
         */
        private String lastVideoDate = null;

        @Override
        protected Vector<Object> doInBackground(Vector<Video>... params) {
            Vector<Object> newEntries = new Vector<Object>();

            // Vector methods synchronize on the vector itself, so holding its lock keeps other
            // synchronized writers out during iteration.
            synchronized (params[0]) {
                for (Video newVideo : params[0]) {

                    String videoDate = DateUtil.toDateLocale(ctx, newVideo.getCreatedAt());
                    // Each distinct label is added once, just before the first video with that
                    // date; later videos of an already seen date are appended where they fall,
                    // without a new label.
                    if (!newEntries.contains(videoDate)) {
                        newEntries.add(videoDate);
                        lastVideoDate = videoDate;
                    }

                    newEntries.add(newVideo);
                }
            }

            return newEntries;
        }

        protected void onPostExecute(Vector<Object> newEntries) {
            // Only the batch's last header is checked against the existing entries, and
            // remove(Object) drops its first match. Example: entries [B, v1] and a batch yielding
            // [A, v2, B, v3] become [A, v2, B, v3, v1].
            if(lastVideoDate != null && entries.contains(lastVideoDate)) {
                // The do not repeat dates
                entries.remove(lastVideoDate);
            }
            entries.addAll(0, newEntries);
            // Called without a null check, so setActionsVideoListener must run before any batch
            // finishes.
            actionsVideoListener.onListPrepared();
            notifyDataSetChanged();
            super.onPostExecute(newEntries);
        }
    }


    public void setScrolling(boolean isScrolling) {
        mIsScrolling = isScrolling;
    }

}
