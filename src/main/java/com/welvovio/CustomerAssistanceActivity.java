/*
 * Shows a one-field form whose send button trims the message, refuses it when it is empty or when
 * there is no connection, and otherwise posts it together with the logged-in user's id. A progress
 * dialog opens before the call and is dismissed in both callbacks. A reply with status "1" clears
 * the field and shows a confirmation. Any other reply shows either the server's message or the
 * HTTP reason phrase.
 */
package com.welvovio;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.welvovio.custom.CustomActivity;
import com.welvovio.model.CustomerSupportModel;
import com.welvovio.utils.MyApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Customer support: sends the user's message to the administrator (SentEmailAdmin) and shows the
 * answer. An empty message is refused.
 */
public class CustomerAssistanceActivity extends CustomActivity {

    private EditText et_msg;
    private View img_bakBtn, tv_send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_assistance);
        et_msg = (EditText) findViewById(R.id.et_msg);
        // setTouchNClick returns the view, and the view is kept in a field so that onClick can
        // match it by identity.
        img_bakBtn = setTouchNClick(R.id.img_bakBtn);
        tv_send = setTouchNClick(R.id.tv_send);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == img_bakBtn) {
            onBackPressed();
        } else if (v == tv_send) {
            // The check runs on the trimmed text, so a message made only of spaces counts as
            // empty. The same trimmed text is what gets sent.
            if (et_msg.getText().toString().trim().length() == 0) {
                MyApplication.popErrorMsg("", getResources().getString(R.string.plz_enter_msg), THIS);
            } else if (MyApplication.isConnectingToInternet(THIS)) {
                SendToAdmin(et_msg.getText().toString().trim());
            } else {
                noNetConnection();
            }
        }
    }

    private void SendToAdmin(String message) {
        MyApplication.showAlrtDialg(THIS, "");
        // The numeric user id becomes a string by concatenation with "". This relies on
        // readLoginDetail() returning login data that holds a user.
        apiInterface.sentEmailAdmin("" + MyApplication.readLoginDetail().getData().getUserId(), message)
                .enqueue(new Callback<CustomerSupportModel>() {
                    @Override
                    public void onResponse(Call<CustomerSupportModel> call, Response<CustomerSupportModel> response) {
                        MyApplication.dismisAlrtDialog();
                        // The && short-circuits, so body() is read only after isSuccessful() is
                        // true. A successful body whose status is not exactly "1" goes to the
                        // error branch.
                        if (response.isSuccessful() && "1".equals(response.body().getStatus())) {
                            et_msg.setText("");
                            MyApplication.popErrorMsg("", getResources().getString(R.string.support_sent), THIS);
                        } else {
                            // An HTTP error shows the response's reason phrase; a successful reply
                            // with a non-"1" status shows the message carried in its body.
                            MyApplication.popErrorMsg("", response.isSuccessful() ? response.body().getMessage() : response.message(), THIS);
                        }
                    }

                    @Override
                    public void onFailure(Call<CustomerSupportModel> call, Throwable t) {
                        MyApplication.dismisAlrtDialog();
                        // Appending "" turns a null exception message into the text "null" instead
                        // of passing null on.
                        MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), t.getMessage() + "", THIS);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
