package com.mirodex.wt_status_saver.Utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Has one file scanned into the media library, so that galleries show it.
 */
public class SingleMediaScanner {

    public SingleMediaScanner(Context context, File file) {
        // A null MIME type leaves the type to the file extension. With no callback, nobody learns
        // when the scan ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
