/*
 * Base activity that keeps the screen on, creates an APIInterface in onCreate, and sends clicks to
 * a single onClick. The helpers register this activity as the click listener and attach the shared
 * static TOUCH effect, so subclasses override onClick and tell views apart there. Dialogs use THIS
 * as their context. popErrorMsgFinish waits for OK, then ends this activity and the activities
 * below it in the task that share its affinity.
 */
package com.welvovio.custom;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.welvovio.R;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.TouchEffect;

import org.json.JSONObject;

public class CustomActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * One static listener instance serves every view wired through setTouchNClick, both here and
     * in CustomFragment.
     */
    public static final TouchEffect TOUCH = new TouchEffect();
    public CustomActivity THIS;
    public APIInterface apiInterface;
    ProgressDialog pDialog;
    private ResponseCallback responseCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        THIS = this;
        // This is set in onCreate, so apiInterface stays null until a subclass has called
        // super.onCreate.
        apiInterface = APIClient.getClient().create(APIInterface.class);
    }

    /**
     * Empty by default. Views wired through setClick or setTouchNClick report their clicks here,
     * so subclasses override it.
     */
    @Override
    public void onClick(View v) {
    }


    public void noNetConnection() {
        MyApplication.popErrorMsg("", getResources().getString(R.string.No_Internet), THIS);
    }

    /**
     * Set Touch effect to {@link View}
     */
    public View setTouchNClick(View v) {
        v.setOnClickListener(this);
        v.setOnTouchListener(TOUCH);
        return v;
    }

    /**
     * Set Touch effect to {@link View}
     */
    public View setTouchNClick(int id) {
        // setClick searches the content view, so call this after setContentView. An unknown id
        // returns null and attaches no touch listener.
        View v = setClick(id);
        if (v != null) {
            v.setOnTouchListener(TOUCH);
        }
        return v;
    }

    /**
     * Set click listener to {@link View}
     */
    public View setClick(int id) {
        View v = findViewById(id);
        if (v != null) {
            v.setOnClickListener(this);
        }
        return v;
    }

    public void popErrorMsgFinish(String titleMsg, String errorMsg, final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleMsg)
                .setMessage(errorMsg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // finishAffinity ends more than the dialog: it finishes this activity and
                        // every activity below it in the task with the same affinity.
                        finishAffinity();
                    }
                });


        AlertDialog dialog = builder.create();
        dialog.show();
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
