// Stand-in for PictureSelector (com.luck.picture.lib.PictureSelector): opens the system picker and
// turns what it returns into LocalMedia with file paths.

package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    // The last request's settings, read back when its result arrives.
    private static Context context;
    private static int mimeType;
    private static boolean compress;
    private static boolean enableCrop;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    static void request(Context appContext, int type, boolean compressed, boolean cropped) {
        context = appContext;
        mimeType = type;
        compress = compressed;
        enableCrop = cropped;
    }

    /**
     * Each returned Uri (data, or every ClipData item) becomes one LocalMedia. A content Uri is
     * copied into the cache directory so that the paths are files. No data gives an empty list.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // This reads the context saved by an earlier forResult in the same process;
        // PictureSelector reads the list from the intent alone.
        ContentResolver resolver = context.getContentResolver();
        for (Uri uri : uris) {
            String type = resolver.getType(uri);
            if (type == null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
            }
            if (type == null) {
                type = mimeType == PictureMimeType.ofVideo() ? "video/mp4" : "image/jpeg";
            }
            String path;
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                path = uri.getPath();
            } else {
                String extension = type.substring(type.indexOf('/') + 1);
                File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + result.size() + "." + extension);
                try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An item that cannot be copied is left out of the list.
                    continue;
                }
                path = file.getPath();
            }
            int width = 0;
            int height = 0;
            if (type.startsWith("image/")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                width = options.outWidth;
                height = options.outHeight;
            }
            // Nothing is compressed or cropped, so compressPath and cutPath just repeat path when
            // those options were on.
            result.add(new LocalMedia(path, type, compress ? path : null, enableCrop ? path : null, width, height));
        }
        return result;
    }
}
