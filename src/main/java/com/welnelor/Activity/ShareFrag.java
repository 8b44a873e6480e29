package com.welnelor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welnelor.Constants;
import com.welnelor.chiligas.R;

/** Shares the app's store link through the chooser: once when opened, and again on the button. */
public class ShareFrag extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first creation, so a fragment recreated with saved state does not open the
        // chooser a second time.
        if (savedInstanceState == null) {
            share();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        ((TextView) view.findViewById(R.id.tv_share_text)).setText(shareText());
        view.findViewById(R.id.btn_share).setOnClickListener(v -> share());
        return view;
    }

    private String shareText() {
        return getString(R.string.share_text, getString(R.string.app_name),
                "market://details?id=" + requireActivity().getPackageName());
    }

    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, shareText());
        // The chooser is titled with share_via and lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.getInstance().setOnItemSelected(this);
        HomeActivity.getInstance().setLogoBackground(this);
        // -1: none of the drawer screens that HomeActivity checks by number
        Constants.CURRENT_FRAGMENT = -1;
    }
}
