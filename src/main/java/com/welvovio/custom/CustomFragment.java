/*
 * Fragment version of CustomActivity: the click helpers send clicks to this fragment's onClick and
 * reuse CustomActivity.TOUCH for touch feedback. View lookups search root, which subclasses must
 * assign before they call findViewById or setClick. The onCreateView here only returns the
 * superclass result and never sets root.
 */
package com.welvovio.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welvovio.R;
import com.welvovio.utils.MyApplication;

import org.json.JSONObject;

public class CustomFragment extends Fragment implements View.OnClickListener {
    protected CustomFragment THIS;
    public View root;
    private ResponseCallback responseCallback;
    private Bundle arg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public View findViewById(int id) {
        // Searches only inside root, and throws NullPointerException while root is still
        // unassigned.
        return root.findViewById(id);
    }

    public View setTouchNClick(View v) {
        v.setOnClickListener(this);
        v.setOnTouchListener(CustomActivity.TOUCH);
        return v;
    }

    public View setClick(int id) {
        View v = findViewById(id);
        // Unlike setTouchNClick(View), an id that is not found returns null instead of throwing.
        if (v == null)
            return null;
        v.setOnClickListener(this);
        return v;
    }

    public void setClick(View v) {
        v.setOnClickListener(this);
    }

    public void noNetConnection() {
        // The hosting activity serves as the dialog context, so call this only while the fragment
        // is attached.
        MyApplication.popErrorMsg("", getResources().getString(R.string.No_Internet), getActivity());
    }

    @Override
    public void onClick(View v) {

    }

    public void setResponseListener(ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    public interface ResponseCallback {
        void onStringResponseReceived(String response);

        void onJsonResponseReceived(JSONObject response, int statusCode);

        void onErrorReceived(String error);
    }
}
