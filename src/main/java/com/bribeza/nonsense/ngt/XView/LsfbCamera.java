/*
 * Avatar picking: show opens a dialog with two choices, camera or gallery, and starts the matching
 * activity with request code 1000 or 1002. crop then starts a square crop with code 1001. Each
 * output file's Uri is given to the subclass through resultUri before its activity starts, so the
 * caller knows where the result will be written. show must run before crop, because it sets the
 * activity that crop and newImageFile use.
 */
package com.bribeza.nonsense.ngt.XView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 头像选择：拍照(1000)或相册(1002)，再裁剪(1001)；图片的 Uri 由 resultUri 交给调用方
 */
public abstract class LsfbCamera {
    public static final int REQUEST_CAMERA = 1000;
    public static final int REQUEST_CROP = 1001;
    public static final int REQUEST_GALLERY = 1002;

    /**
     * Set in show and used later by crop and newImageFile. It is null until show runs.
     */
    private Activity activity;

    public abstract void resultUri(Uri uri);

    public void show(final Activity activity, Context context) {
        this.activity = activity;
        new AlertDialog.Builder(context).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // 拍照结果经 FileProvider 交给相机
                    Uri uri = FileProvider.getUriForFile(activity, "com.bribeza.nonsense.ngt.fileprovider", newImageFile("camera"));
                    // The target Uri is reported before the camera starts, because the camera
                    // writes to that file and does not return it.
                    resultUri(uri);
                    activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, uri), REQUEST_CAMERA);
                } else {
                    // The gallery path reports no Uri here. The caller reads the chosen image from
                    // the result intent, for example with getPath.
                    activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), REQUEST_GALLERY);
                }
            }
        }).show();
    }

    /**
     * 裁剪成 size x size 的正方形，结果写入新文件
     */
    public void crop(Uri uri, int size) {
        // Each crop gets a fresh file, so an earlier result is not overwritten.
        Uri out = Uri.fromFile(newImageFile("crop"));
        resultUri(out);
        // aspectX and aspectY of 1 force a square, and outputX and outputY set its pixel size.
        // With return-data false, the image goes only to the EXTRA_OUTPUT file.
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(uri, "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", 1)
                .putExtra("aspectY", 1)
                .putExtra("outputX", size)
                .putExtra("outputY", size)
                .putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, out);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    private File newImageFile(String name) {
        // Files go in the app's external cache directory, named with a prefix plus the current
        // milliseconds, for example "camera" followed by the millis and ".jpg".
        return new File(activity.getExternalCacheDir(), name + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 相册返回的 Uri 对应的文件路径
     */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already holds the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other Uris are looked up through MediaStore's DATA column. A null cursor returns null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result gives null. The cursor is closed in finally on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
