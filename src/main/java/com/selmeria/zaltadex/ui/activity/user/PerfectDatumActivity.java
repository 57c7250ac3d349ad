/*
 * Adds to PerfectInformationActivity only a static helper that turns a picked picture's Uri into a
 * file path. getPathByUri4kitkat sorts the uri by document provider or scheme. Where a database
 * lookup is needed, getDataColumn reads the MediaStore DATA column of the first matching row.
 * Every case that cannot be resolved returns null.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 注册后完善资料: the profile completion after a phone registration ("regist_type" 1 with
 * "mobile", "code", "invite_code"). It is PerfectInformationActivity, which handles that case.
 */
public class PerfectDatumActivity extends PerfectInformationActivity {

    /**
     * The file path of a picked picture's uri (document, media or file uri); null when unknown.
     */
    public static String getPathByUri4kitkat(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids are split on the colon into a kind and a rest, and both parts are used
            // below.
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume is resolved: "primary:DCIM/a.jpg" gives the external
                // storage directory plus "/DCIM/a.jpg". Other volumes fall through to null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // A numeric download id is appended to the public downloads uri. A non-numeric
                    // id makes Long.valueOf throw NumberFormatException, and the document uri
                    // itself is queried instead.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return getDataColumn(context, uri, null, null);
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                Uri contentUri = null;
                // Image, video and audio pick their MediaStore table; any other kind leaves
                // contentUri null, and getDataColumn then returns null.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // The row is selected by _id, using the part after the colon as the argument.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content uri is queried as it is, while a file uri already carries its path.
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Other schemes, and document providers not matched above, give null.
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Guards the media case where no table was chosen.
        if (uri == null) {
            return null;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Try-with-resources closes the cursor and accepts a null cursor. Any exception, such as a
        // missing DATA column from getColumnIndexOrThrow, is printed and the method returns null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
