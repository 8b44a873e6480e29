/*
 * Wraps one HTTP exchange in an AsyncTask. onPreExecute may show a progress dialog on the main
 * thread, and doInBackground calls the static send on a worker thread and keeps its status in a
 * field. onPostExecute closes the dialog and passes the reply text on. Code that needs the status
 * itself, or runs several requests in a row off the main thread, calls send directly. Each
 * instance runs once, since an AsyncTask cannot be executed twice.
 */
package com.welnelor.server;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.welnelor.Utils.ServerType;
import com.welnelor.Utils.Utils;
import com.welnelor.callback.IServerRequest;
import com.welnelor.chiligas.R;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one JSON request and hands the reply text to the callback on the main thread. A 401 reply
 * (session rejected) is handed over as getString(R.string.unprocess_entity); no reply at all as "".
 */
public class ServerRequest extends AsyncTask<Void, Void, String> {

    private final Context context;
    private final String url;
    private final ServerType.ServerRequestType type;
    private final JSONObject body;
    private final IServerRequest iServerRequest;
    private final boolean isProgress;
    private final boolean isCancelable;
    private ProgressDialog dialog;
    /**
     * status is written on the worker thread and read in onPostExecute; AsyncTask orders the two,
     * so no locking is used.
     */
    private int status;

    public ServerRequest(Context context, String url, ServerType.ServerRequestType type, JSONObject body,
                         IServerRequest iServerRequest, boolean isProgress, boolean isCancelable) {
        this.context = context;
        this.url = url;
        this.type = type;
        this.body = body;
        this.iServerRequest = iServerRequest;
        this.isProgress = isProgress;
        this.isCancelable = isCancelable;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is created only on request, which is why onPostExecute checks it for null.
        if (isProgress) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(context.getString(R.string.please_wait));
            dialog.setCancelable(isCancelable);
            dialog.show();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        StringBuilder reply = new StringBuilder();
        // type.name() becomes the HTTP method, so the ServerRequestType constant names must be
        // valid methods such as GET or POST.
        status = send(context, url, type.name(), body != null ? body.toString() : null, reply);
        return reply.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // Only 401 is replaced. Other error statuses pass their error body on as text, and a
        // failure before any text was read gives "".
        if (iServerRequest != null)
            iServerRequest.onReceived(status == 401 ? context.getString(R.string.unprocess_entity) : result);
    }

    /** Blocking call: appends the reply body to reply and returns the HTTP status, 0 when the server could not be reached. */
    public static int send(Context context, String url, String method, String body, StringBuilder reply) {
        HttpURLConnection con = null;
        try {
            // openConnection does not connect yet; the request goes out at getOutputStream or
            // getResponseCode.
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod(method);
            // The limits are 15 s to connect and 30 s per read. A timeout ends in the catch, and
            // send returns 0.
            con.setConnectTimeout(15000);
            con.setReadTimeout(30000);
            con.setRequestProperty("Accept", "application/json");
            String token = Utils.getAccessToken(context);
            // The stored token is sent as the whole Authorization value, with no scheme prefix
            // added here. Without a token, the request goes out with no Authorization header.
            if (!TextUtils.isEmpty(token))
                con.setRequestProperty("Authorization", token);
            // Output is turned on only for requests with a body, so a GET with a null body sends
            // no payload.
            if (body != null) {
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream os = con.getOutputStream()) {
                    os.write(body.getBytes("UTF-8"));
                }
            }
            int code = con.getResponseCode();
            // A status of 400 or above reads the error stream, so error bodies reach the caller.
            // getErrorStream can return null, which the check below handles.
            InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
            if (in != null) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
                    String line;
                    // readLine drops line breaks, so a multi-line reply is joined into one line.
                    // JSON still parses, because newlines between tokens are only whitespace.
                    while ((line = reader.readLine()) != null)
                        reply.append(line);
                }
            }
            Utils.print(method + " " + url + " -> " + code);
            return code;
        } catch (Exception e) {
            e.printStackTrace();
            // 0 marks that no status was obtained; any text appended before the failure stays in
            // reply.
            return 0;
        } finally {
            // This runs after the return value is fixed, on success and on failure alike.
            if (con != null)
                con.disconnect();
        }
    }
}
