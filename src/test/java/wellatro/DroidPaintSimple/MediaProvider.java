/*
 * Registers a content provider under the media authority and answers each query with one _data row
 * taken from the URI's path query parameter, so code that resolves an image URI to a file path can
 * be given any file.
 */
package wellatro.DroidPaintSimple;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

/** Plays the media store: a content://media/...?path=FILE URI has FILE as its _data. */
public class MediaProvider extends ContentProvider {
	/**
	 * Each call registers the provider and returns the same fixed row URI; only the path
	 * parameter, the file's absolute path, differs between files.
	 */
	static Uri Register(File file) {
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		return Uri.parse("content://media/external/images/media/1").buildUpon()
				.appendQueryParameter("path", file.getAbsolutePath()).build();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Projection, selection and order are ignored; the cursor always has one column and one
		// row, holding null when the URI has no path parameter.
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		cursor.addRow(new Object[] { uri.getQueryParameter("path") });
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * Every URI reports PNG; the write methods change nothing and report no rows.
	 */
	@Override
	public String getType(Uri uri) {
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
