/*
 * Callback through which DownloadProgresser hands over the destination path of a copied file.
 */
package com.mirodex.wt_status_saver.Utils;

public interface Listener {
    public void call(String strPath);
}
