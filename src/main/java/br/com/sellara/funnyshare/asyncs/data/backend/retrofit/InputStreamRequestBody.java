/*
 * Streams the content behind an Android content Uri as an OkHttp request body. The MIME type comes
 * from DocumentUriUtil and is parsed once in the constructor.
 */
package br.com.sellara.funnyshare.asyncs.data.backend.retrofit;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import br.com.sellara.funnyshare.utils.DocumentUriUtil;

import java.io.IOException;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class InputStreamRequestBody extends RequestBody {

    private final ContentResolver mContentResolver;
    private final MediaType mContentType;
    private final Uri mUri;

    public InputStreamRequestBody(Uri uri, Context context) {
        // A null uri fails right away here rather than later, when the body is written.
        mUri = Objects.requireNonNull(uri, "uri == null");
        mContentResolver = context.getContentResolver();
        mContentType = MediaType.parse(DocumentUriUtil.getMimeType(uri, context));
    }

    @Override
    public MediaType contentType() {
        return mContentType;
    }

    @Override
    public long contentLength() throws IOException {
        // Returning -1 declares the length unknown, so OkHttp sends the body without a
        // Content-Length header.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each call opens a new stream from the ContentResolver, so the body can be written more
        // than once, and try-with-resources closes it even when the copy fails.
        try (Source source = Okio.source(mContentResolver.openInputStream(mUri))) {
            sink.writeAll(source);
        }
    }

}
