/*
 * FileProvider that reports every URI's MIME type as video/mp4, whatever the file holds.
 */
package br.com.sellara.funnyshare.asyncs.data.storage;

import android.net.Uri;

import androidx.core.content.FileProvider;

public class PostFileProvider extends FileProvider {

    @Override
    public String getType(Uri uri) {
        return "video/mp4";
    }

}
