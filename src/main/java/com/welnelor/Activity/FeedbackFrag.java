/*
 * Collects feedback text and posts it as JSON to the company's feedbacks endpoint through
 * ServerRequest, with this fragment as the callback, then handles the reply in onReceived. The
 * EditText found in onCreateView is shared by submit and onReceived, so onCreateView must run
 * before either of them.
 */
package com.welnelor.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.welnelor.Constants;
import com.welnelor.Utils.ServerType;
import com.welnelor.Utils.Utils;
import com.welnelor.callback.IServerRequest;
import com.welnelor.chiligas.R;
import com.welnelor.server.ServerRequest;

import org.json.JSONObject;

/**
 * Sends the typed message to the company ({"feedback":{"message"}}); an empty one is refused
 * with a toast. The server's message is shown, and the text is cleared once it is taken.
 */
public class FeedbackFrag extends Fragment implements IServerRequest {

    private EditText etFeedback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        etFeedback = view.findViewById(R.id.et_feedback);
        view.findViewById(R.id.btn_submit_feedback).setOnClickListener(v -> submit());
        return view;
    }

    private void submit() {
        // Trimming means text made only of spaces counts as empty and is refused.
        String message = etFeedback.getText().toString().trim();
        if (message.isEmpty()) {
            Utils.showToast(getActivity(), getString(R.string.feedback_empty));
            return;
        }
        Utils.hideKeyBoard(requireActivity());
        try {
            JSONObject body = new JSONObject().put("feedback", new JSONObject().put("message", message));
            String url = Constants.DOMAIN_URL + "api/v2/companies/" + Constants.COMPANY_ID + "/feedbacks";
            new ServerRequest(getActivity(), url, ServerType.ServerRequestType.POST, body, this, true, false).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceived(String response) {
        // The reply can arrive after the user has left the screen; with no view there is no field
        // to clear and no activity for a toast, so the reply is dropped.
        if (getActivity() == null || getView() == null) {
            return;
        }
        // A reply equal to the unprocess_entity string, ignoring case, shows the logout dialog
        // instead of being parsed as JSON.
        if (response.equalsIgnoreCase(getString(R.string.unprocess_entity))) {
            Utils.showLogoutSameLoginDialog(getActivity());
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // A reply without a "status" key is taken as accepted, and only then is the text
            // cleared. The toast shows either way, and it is empty when there is no "message".
            if (!json.has("status")) {
                etFeedback.setText("");
            }
            Utils.showToast(getActivity(), json.optString("message"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen with the HomeActivity singleton and stores 6 in the shared
        // CURRENT_FRAGMENT, which HomeActivity reads by number each time the screen returns to the
        // front.
        HomeActivity.getInstance().setOnItemSelected(this);
        HomeActivity.getInstance().setLogoBackground(this);
        Constants.CURRENT_FRAGMENT = 6;
    }
}
