/*
 * Decides whether a post's content, thumbnail or avatar is downloaded or should be downloaded now.
 * It reads each part's DownloadStatus together with its in-progress flag.
 */
package br.com.sellara.funnyshare.models.interpreters;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;

public final class PostInterpreter {
    private PostInterpreter() {}

    /**
     * Only DOWNLOADED counts as downloaded.
     */
    public static boolean isDownloaded(Post post) {
        return post.getDownloadStatus().equals(Post.DownloadStatus.DOWNLOADED);
    }

    /**
     * Both NOT_DOWNLOADED and DOWNLOAD_FAILED qualify, as long as no download is running.
     */
    public static boolean isToDownload(Post post) {
        return !isDownloaded(post) && !post.getDownloading();
    }

    /**
     * Reads the global state through MyApp. It is true only for a failed, idle post that is the
     * one currently playing.
     */
    public static boolean isToRetryDownload(Post post) {
        return post.getDownloadStatus().equals(Post.DownloadStatus.DOWNLOAD_FAILED)
                && !post.getDownloading()
                && ContentInterpreter.isPlaying(MyApp.getFluxxan().getState(), post);
    }

    public static boolean isThumbDownloaded(Post post) {
        return post.getThumbStatus().equals(Post.DownloadStatus.DOWNLOADED);
    }

    public static boolean isToDownloadThumb(Post post) {
        return !post.getThumbStatus().equals(Post.DownloadStatus.DOWNLOADED) && !post.getThumbDownloading();
    }

    public static boolean isAvatarDownloaded(Post post) {
        return post.getAvatarStatus().equals(Post.DownloadStatus.DOWNLOADED);
    }

    /**
     * A post with an empty avatar hash never asks for an avatar download.
     */
    public static boolean isToDownloadAvatar(Post post) {
        return !post.getAvatarStatus().equals(Post.DownloadStatus.DOWNLOADED)
                && !post.getAvatarDownloading() && !post.getAvatarHash().isEmpty();
    }

}
