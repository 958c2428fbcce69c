/*
 * Saves a post's video into the device gallery and opens the system video picker, both tied to the
 * write-storage permission. savePostToGallery(post, source) records the source and dispatches
 * through SystemActions; the path comes back through onPostToGallery, which stores it and copies
 * the file. In the permission callbacks a non-empty path means a pending save and an empty one a
 * gallery pick. Outcomes go out through SystemActions on a background thread, success carrying the
 * recorded source.
 */
package br.com.sellara.funnyshare.ui.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.actions.MessageActions;
import br.com.sellara.funnyshare.actions.SystemActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.Shareable;
import br.com.sellara.funnyshare.ui.views.dialogs.RwPermissionDialog;
import br.com.sellara.funnyshare.utils.FileUtil;
import br.com.sellara.funnyshare.utils.ThreadUtils;

import java.io.File;

public class SystemHelper {
    public static final String APP_GALLERY_DIR = "Virall";
    /**
     * Request code the activity's onActivityResult receives with the picked document.
     */
    public static final int PICK_FROM_GALLERY = 10;
    private static SystemHelper sInstance;
    private String mPostPathToGallery;
    private ActionSources.PostViewSource mSavePostToGallerySource;

    public SystemHelper() {
        // Seeded from app state so a path present at creation is known to the change check.
        mPostPathToGallery = ((AppState) MyApp.getFluxxan().getState()).getPostPathToGallery();
    }

    public static SystemHelper getInstance() {
        if (sInstance == null)
            sInstance = new SystemHelper();
        return sInstance;
    }

    public static void setInstance(SystemHelper helper) {
        sInstance = helper;
    }

    public void openGallery(FragmentActivity activity) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // setType gives the broad video type, while EXTRA_MIME_TYPES narrows the picker to these
        // four formats.
        String[] mimeTypes = {"video/mp4", "video/3gpp", "video/webm", "video/x-matroska"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.setType("video/*");
        activity.startActivityForResult(intent, PICK_FROM_GALLERY);
    }

    private boolean isRwPermitted(Activity activity) {
        // Below API 23 the permission is granted at install time, so this passes.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void savePostToGallery(Post post, ActionSources.PostViewSource source) {
        mSavePostToGallerySource = source;
        SystemActions.getInstance().savePostToGallery(post);
    }

    public void onPostToGallery(FragmentActivity activity, String path) {
        mPostPathToGallery = path;

        // An empty path or a null activity only records the path.
        if (!path.isEmpty() && activity != null) {
            savePostToGallery(activity);
        }
    }

    public boolean hasPostToGalleryStateChanged(String path) {
        return mPostPathToGallery == null || !mPostPathToGallery.equals(path);
    }

    public void onRwPermissionDenied(FragmentActivity activity) {
        // Denial during a pending save is a PERMISSION failure; with no path it came from the
        // picker flow, so a warning is shown.
        if (!mPostPathToGallery.isEmpty()) {
            savePostToGalleryFailed(Shareable.Failure.PERMISSION);
        } else {
            MessageActions.getInstance().sendWarning(activity.getString(R.string.error_read_sdcard_permission));
        }
    }

    public void onRwPermissionGranted(FragmentActivity activity) {
        if (!mPostPathToGallery.isEmpty()) {
            savePostToGallery(activity);
        } else {
            openGallery(activity);
        }
    }

    private boolean isSavePostToGalleryAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                !mPostPathToGallery.isEmpty();
    }

    private void savePostToGallery(FragmentActivity activity) {
        boolean saved = false;

        // Unmounted storage, an empty path or a failed copy all end in the FILE_NOT_EXIST failure.
        if (isSavePostToGalleryAvailable()) {
            String name = new File(mPostPathToGallery).getName();
            // From API 29 the copy goes through MediaStore with no permission check; older
            // versions need the permission, and without it the dialog is shown and the method
            // returns unreported, leaving onRwPermissionGranted or onRwPermissionDenied to finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saved = copyToGallery(name, activity);
            } else {
                if (isRwPermitted(activity)) {
                    saved = copyToGalleryOldVersion(name, activity);
                } else {
                    new RwPermissionDialog().show(activity);
                    return;
                }
            }
        }
        if (saved) {
            savePostToGallerySuccess();
        } else {
            savePostToGalleryFailed(Shareable.Failure.FILE_NOT_EXIST);
        }
    }

    private boolean copyToGallery(String name, Context context) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + APP_GALLERY_DIR);
            // Any exception, including a null URI from insert reaching openOutputStream, is logged
            // and the save counts as failed.
            Uri videoUri = contentResolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);
            return FileUtil.copy(new File(mPostPathToGallery), contentResolver.openOutputStream(videoUri));
        } catch (Exception exc) {
            Log.e(FileUtil.class.getName(), exc.getLocalizedMessage(), exc);
            return false;
        }
    }

    @Deprecated
    private boolean copyToGalleryOldVersion(String name, Context context) {
        String gallery = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_GALLERY_DIR;
        // Target is the external storage root, then APP_GALLERY_DIR, then the source file's name
        // with ".mp4" appended.
        File file = new File(gallery + File.separator + name + ".mp4");

        new File(gallery).mkdirs();

        boolean saved = FileUtil.copy(new File(mPostPathToGallery), file);

        // The scan broadcast is sent whether or not the copy succeeded.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return saved;
    }

    private void savePostToGallerySuccess() {
        ThreadUtils.toBackground(() -> SystemActions.getInstance().savePostToGallerySuccess(mSavePostToGallerySource));
    }

    private void savePostToGalleryFailed(Shareable.Failure failure) {
        ThreadUtils.toBackground(() -> SystemActions.getInstance().savePostToGalleryFailed(failure));
    }
}
