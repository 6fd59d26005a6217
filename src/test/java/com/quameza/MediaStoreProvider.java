/*
 * Backs content URIs with temporary JPEG files so tests can save images. insert makes an empty
 * temp file and returns the given URI with the file's index in the shared static list appended as
 * its id. openFile turns that id back into the file. onCreate empties the list and clears full, so
 * each provider creation starts with an empty store. While full is set, insert returns null.
 */
package com.quameza;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The phone's media store, which Robolectric lacks: keeps each inserted image in a file. */
public class MediaStoreProvider extends ContentProvider {
	static final List<File> images = new ArrayList<File>();
	/** A full store takes no image. */
	static boolean full;

	@Override
	public boolean onCreate() {
		images.clear();
		full = false;
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (full) {
			return null;
		}
		try {
			images.add(File.createTempFile("image", ".jpg"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// The first image gets id 0 and the second id 1, because the id is the list index;
		// onCreate clears the list, so ids handed out before it point nowhere afterwards.
		return ContentUris.withAppendedId(uri, images.size() - 1);
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// An id outside the list throws IndexOutOfBoundsException rather than
		// FileNotFoundException.
		return ParcelFileDescriptor.open(images.get((int) ContentUris.parseId(uri)),
				ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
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
