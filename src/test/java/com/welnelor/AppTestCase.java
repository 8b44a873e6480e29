package com.welnelor;

import android.app.Application;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welnelor.Utils.Utils;
import com.welnelor.dbadapter.DbHelper;
import com.welnelor.server.ServerRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import launcher.Start;

/** Each test starts as a new app process would: no open database, statics at their defaults. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected Backend backend;
    protected Application app;

    @Before
    public void newProcess() throws Exception {
        backend = Start.backend();
        backend.reset();
        backend.setTheme("first");
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        Constants.FROM_DEEP_LINK = false;
        Constants.CURRENT_FRAGMENT = 0;
        Utils.IS_INTERNET_DIALOG_OPEN = false;
    }

    /** Signs the seeded customer in at the server and keeps the access token, as the app does. */
    protected JSONObject signIn() throws Exception {
        StringBuilder reply = new StringBuilder();
        ServerRequest.send(app, Constants.LOGIN_API_URL, "POST",
                "{\"customer\":{\"email\":\"jane@example.com\",\"password\":\"propane123\",\"company_id\":\"177\"}}", reply);
        JSONObject json = new JSONObject(reply.toString());
        Utils.putAcessToken(json.getString("access_token"), app);
        return json;
    }
}
