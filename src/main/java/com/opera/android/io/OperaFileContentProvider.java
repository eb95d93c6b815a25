/*
 * A content provider that wraps other URIs or file paths in its own content URI, carrying the
 * target in the "o" query parameter, and forwards read access to it. toOperaFileUri builds such
 * URIs. query, getType and openFile decode the parameter through OperaFile.fromPathOrUri and
 * delegate to the resolved file. insert, delete and update do nothing.
 */
package com.opera.android.io;

import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.FileNotFoundException;

import unnamed.OperaFile;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public class OperaFileContentProvider extends ContentProvider {

    private static final Uri baseUri = Uri.parse("content://com.opera.mini.nativn.operafile/");

    public static Uri toOperaFileUri(Uri other) {
        Uri.Builder builder = baseUri.buildUpon();
        builder.appendQueryParameter("o", other.toString());
        return builder.build();
    }

    @Override
    public boolean onCreate() {
        // There is nothing to initialise, and returning true reports a successful load.
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        final String path = uri.getQueryParameter("o");
        // A missing or empty target yields a null cursor.
        if (TextUtils.isEmpty(path))
            return null;
        final OperaFile file = OperaFile.fromPathOrUri(path);
        try {
            return getContext().getContentResolver().query(file.getUri(), projection, selection, selectionArgs, sortOrder);
        } catch (final RuntimeException e) {
            return null;
        }
    }

    @Override
    public String getType(final Uri uri) {
        String path = uri.getQueryParameter("o");
        return TextUtils.isEmpty(path) ? "*/*" : OperaFile.fromPathOrUri(path).getMimeType();
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) throws FileNotFoundException {
        final String path = uri.getQueryParameter("o");
        // An empty target returns null instead of a descriptor.
        return TextUtils.isEmpty(path) ? null : OperaFile.fromPathOrUri(path).openFileDescriptor2(mode);
    }

}
