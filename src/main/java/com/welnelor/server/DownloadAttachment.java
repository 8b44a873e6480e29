/*
 * Each submit call starts its own AsyncTask, so several downloads can run at once. doInBackground
 * returns either a file path or an empty string, and onPostExecute forwards it unchanged.
 */
package com.welnelor.server;

import android.content.Context;
import android.os.AsyncTask;

import com.welnelor.Model.FuelTank;
import com.welnelor.Utils.IDownloadAttachment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a saved tank's photo (FuelTank.getTankLocationImage(), a URL) into the app's cache and
 * hands the same FuelTank and the file's path to the callback on the main thread ("" on failure).
 */
public class DownloadAttachment {

    private final Context context;
    private final IDownloadAttachment iDownloadAttachment;

    public DownloadAttachment(Context context, IDownloadAttachment iDownloadAttachment) {
        this.context = context;
        this.iDownloadAttachment = iDownloadAttachment;
    }

    public void submit(FuelTank fuelTank) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                HttpURLConnection con = null;
                try {
                    con = (HttpURLConnection) new URL(fuelTank.getTankLocationImage()).openConnection();
                    // Any status other than 200 returns before a file is created.
                    if (con.getResponseCode() != 200)
                        return "";
                    // The tank id plus the current time in milliseconds keeps repeated downloads
                    // of one tank from overwriting each other, e.g. tank_7_<millis>.jpg.
                    File file = new File(context.getCacheDir(), "tank_" + fuelTank.getId() + "_" + System.currentTimeMillis() + ".jpg");
                    // try-with-resources closes both streams before the path is returned, so the
                    // file is complete when the callback reads it.
                    try (InputStream in = con.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        // read returns -1 at end of stream, which ends the loop.
                        while ((n = in.read(buffer)) > 0)
                            out.write(buffer, 0, n);
                    }
                    return file.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                } finally {
                    // Runs on every exit, including the early non-200 return and exceptions.
                    if (con != null)
                        con.disconnect();
                }
            }

            @Override
            protected void onPostExecute(String path) {
                // With a null callback the download still happens, but its result is dropped.
                if (iDownloadAttachment != null)
                    iDownloadAttachment.onDownloadAttachment(fuelTank, path);
            }
        }.execute();
    }
}
