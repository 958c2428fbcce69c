/*
 * Copies a file's bytes into another file or into any output stream in 1 KB chunks, logs any
 * failure and reports success as a boolean. The file overload opens the target and hands it to the
 * stream overload.
 */
package br.com.sellara.funnyshare.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {

	private FileUtil() {
		super();
	}

	public static boolean copy(File inputFile, File outputFile) {
		FileOutputStream outputStream = null;
		boolean didCopy = false;
		try {
			outputStream = new FileOutputStream(outputFile);
			didCopy = copy(inputFile, outputStream);
		} catch (IOException exception) {
			Log.e(FileUtil.class.getName(), exception.getLocalizedMessage(), exception);
		}

		return didCopy;
	}

	/**
	 * Takes ownership of outputStream: it is closed in the finally block whether or not the copy
	 * succeeded, so callers must not write to it afterwards. Returns true only when the whole
	 * input was read without an exception.
	 */
	public static boolean copy(File inputFile, OutputStream outputStream) {

		InputStream inputStream = null;
		boolean didCopy = false;

		try {
			inputStream = new FileInputStream(inputFile);

			byte[] buffer = new byte[1024];
			int length;
			while ((length = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, length);
			}

			didCopy = true;
		} catch (Exception exception) {
			Log.e(FileUtil.class.getName(), exception.getLocalizedMessage(), exception);
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}

				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException exception) {
				Log.e(FileUtil.class.getName(), exception.getLocalizedMessage(), exception);
			}
		}

		return didCopy;
	}
}
