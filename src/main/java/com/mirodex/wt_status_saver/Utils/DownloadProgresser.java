/*
 * The copy runs in doInBackground, so the listener is called on the worker thread and must move
 * any UI work to the main thread itself. The destination name is the last path segment of the
 * source: "/a/b/c.mp4" splits into "", "a", "b", "c.mp4", so the file becomes external storage +
 * strFolder + "/c.mp4". Failures are only printed and the listener is still called with the
 * destination path. If the source cannot be opened, the name stays empty and the path ends in a
 * slash.
 */
package com.mirodex.wt_status_saver.Utils;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies one file into a StatusSaver folder, the videos folder unless another is given, off the UI
 * thread, then reports the destination path to the listener.
 */
public class DownloadProgresser extends AsyncTask {

    /**
     * Full path of the source file; the part after its last slash becomes the copy's name.
     */
    private final String strSelected;
    private final ProgressDialog progressDialog;
    private Listener listener;
    private final String strFolder;

    /**
     * Defaults the destination to the status-videos folder.
     */
    public DownloadProgresser(String strSelected,ProgressDialog progressDialog, Listener listener) {
        this(strSelected, progressDialog, listener, "/StatusSaver/Status Videos");
    }

    public DownloadProgresser(String strSelected, ProgressDialog progressDialog, Listener listener, String strFolder) {
        this.strSelected= strSelected;
        this.progressDialog=progressDialog;
        this.listener=listener;
        this.strFolder = strFolder;
    }

    @Override
    protected Object doInBackground(Object[] objects) {

        // strFolder is appended right after the storage root, so it must begin with a slash.
        String strPath = Environment.getExternalStorageDirectory().getPath() + strFolder;
        File dir = new File(strPath);
        if (!dir.exists()) {
            // Also creates any missing parent folders, such as StatusSaver itself.
            dir.mkdirs();
        }

        String strlast = "";
        InputStream in = null;
        OutputStream out = null;

        try {

            in = new FileInputStream(strSelected);
            String[] ss =strSelected.split("/");
            strlast = ss[ss.length - 1];
            // A file with the same name in the folder is overwritten, not appended to.
            out = new FileOutputStream(strPath + "/" + strlast);
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file and may fill less than the buffer, so only len bytes
            // are written each time.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes both streams, also when the copy stopped part way.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Runs whether or not the copy succeeded.
        progressDialog.setProgress(1);

        listener.call((strPath + "/" + strlast));
        return null;
    }
}
