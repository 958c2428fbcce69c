/*
 * Answers questions about media referenced by a Uri or a URI string: its byte length, whether it
 * exists, its MIME type and its extension. Content-scheme URIs are resolved through the
 * ContentResolver. Every other scheme is handled from the URI text with MimeTypeMap. For content
 * URIs, the extension lookup goes through the resolver's MIME type first. The string overloads
 * only parse the string and delegate. The video MIME constants are exposed for callers.
 */
package br.com.sellara.funnyshare.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class DocumentUriUtil {

	public static final String MIME_3GP = "video/3gpp";
	public static final String MIME_MP4 = "video/mp4";
	public static final String MIME_WEBM = "video/webm";
	public static final String MIME_MKV = "video/x-matroska";

	private DocumentUriUtil() {
		super();
	}

	/**
	 * Returns the length that the asset descriptor reports, which is passed through as is, or zero
	 * when the URI cannot be opened.
	 */
	public static long getFileLength(Uri uri, Context context) {
		long fileLength = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			AssetFileDescriptor fileDescriptor = resolver.openAssetFileDescriptor(uri, "r");
			// Only a missing file maps to zero; the descriptor is closed once the length is read.
			fileLength = fileDescriptor.getLength();
			fileDescriptor.close();
		} catch (FileNotFoundException exception) {
			// A missing file is reported as zero length.
		} catch (IOException exception) {
			// A failure to close keeps the length already read.
		}

		return fileLength;
	}

	public static boolean exists(Uri uri, Context context) {
		DocumentFile documentFile = DocumentFile.fromSingleUri(context, uri);
		// Checks the single-document view first, then falls back to treating the URI path as a
		// plain file path, so a file URI can still match by its path.
		return documentFile.exists() || DocumentFile.fromFile(new File(uri.getPath())).exists();
	}

	public static boolean exists(String uri, Context context) {
		return exists(Uri.parse(uri), context);
	}

	public static String getMimeType(Uri uri, Context context) {
		String mimeType = null;
		// A null URI, or one without a scheme, yields null. Only the exact content scheme uses the
		// resolver, so file, http and any other scheme are matched by extension.
		if (uri != null && uri.getScheme() != null) {
			if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
				mimeType = getMimeTypeFromContentUri(uri, context);
			} else {
				mimeType = getMimeTypeFromFileUri(uri);
			}
		}

		return mimeType;
	}

	public static String getMimeType(String uri, Context context) {
		return getMimeType(Uri.parse(uri), context);
	}

	private static String getMimeTypeFromContentUri(Uri uri, Context context) {
		ContentResolver resolver = context.getContentResolver();
		return resolver.getType(uri);
	}

	private static String getMimeTypeFromFileUri(Uri uri) {
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();

		String extension = getExtensionFromFileUri(uri);

		return mimeTypeMap.getMimeTypeFromExtension(extension);
	}

	public static String getExtension(Uri uri, Context context) {
		String extension = null;
		if (uri != null && uri.getScheme() != null) {
			if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
				extension = getExtensionFromContentUri(uri, context);
			} else {
				extension = getExtensionFromFileUri(uri);
			}
		}

		return extension;
	}

	public static String getExtension(String uri, Context context) {
		return getExtension(Uri.parse(uri), context);
	}

	/**
	 * The extension is derived from the resolver's MIME type rather than from the URI text, for
	 * example video/mp4 maps to mp4 through MimeTypeMap.
	 */
	private static String getExtensionFromContentUri(Uri uri, Context context) {
		String mimeType = getMimeTypeFromContentUri(uri, context);
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		return mimeTypeMap.getExtensionFromMimeType(mimeType);
	}

	private static String getExtensionFromFileUri(Uri uri) {
		return MimeTypeMap.getFileExtensionFromUrl(uri.toString());
	}

	/**
	 * Produces a file-scheme URI string that the string overloads above accept.
	 */
	public static String toUriString(File file) {
		return Uri.fromFile(file).toString();
	}
}
