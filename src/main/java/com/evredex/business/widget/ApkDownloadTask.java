/*
 * Downloads the update package from dialog.apkUrl on a worker thread into the cache file lwb.apk.
 * Progress and failure go back through UpdateDialog methods that post to its handler, and the
 * finished file is handed to installApk.
 */
package com.evredex.business.widget;

import com.evredex.business.util.LogUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadTask implements Runnable{
    final UpdateDialog dialog;

    ApkDownloadTask(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        BufferedInputStream in = null;
        FileOutputStream out = null;
        try {
            File file = new File(StorageUtils.getCacheDirectory(dialog.getContext(), true), "lwb.apk");
            // The file is opened before connecting, so it is truncated even when the download then
            // fails.
            out = new FileOutputStream(file);
            URL url = new URL(dialog.apkUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            int c = urlConnection.getContentLength();
            // The response code is only logged, not checked.
            LogUtils.logDebug("rsp code:" + urlConnection.getResponseCode());
            // No percentage can be computed without a known length, so a response of unknown
            // length is reported as a failure.
            if (c == -1) {
                LogUtils.logDebug("content length -1");
                dialog.showDownloadFailed();
                return;
            }

            in = new BufferedInputStream(urlConnection.getInputStream());

            byte[] b = new byte[8192];
            int l, sum = 0;
            while ((l = in.read(b)) != -1) {
                // With c = 200000 and 50000 bytes read, progress is 25.
                sum += l;
                // computed in float so large files do not overflow the percentage
                dialog.updateProgress((int) ((float) sum * 100 / c));
                out.write(b, 0, l);
            }
            out.flush();
            // installApk runs only after every byte has been written and flushed.
            dialog.installApk(file);
        } catch (Exception ex) {
            ex.printStackTrace();
            dialog.showDownloadFailed();
        } finally {
            // Close errors are swallowed so the other stream is still closed and no second failure
            // is reported.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {

                }

            }
        }
    }
}
