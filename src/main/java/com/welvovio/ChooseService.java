/*
 * Registration step three, where the user picks one or more services (cooking, cleaning, washing,
 * drying clothes) from checkable rows and then sends them to the server. The Done row joins the
 * checked labels into a comma-separated string and re-sends the stored login profile with it
 * through the registration call. Only if that call succeeds does a second call send the same
 * choices as true/false preference flags, after which the app returns to the login screen. Both
 * calls show a progress dialog and dismiss it in every callback. The API client is created in
 * setUpView, so it exists before any click can reach a request.
 */
package com.welvovio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvovio.custom.CustomActivity;
import com.welvovio.model.LoginModel;
import com.welvovio.model.LoginModelCopy;
import com.welvovio.model.PreferenceResponse;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.DataManager;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseService extends CustomActivity {
    private RelativeLayout rel_done;
    private TextView tv_title;
    private ImageView img_bakBtn;
    /**
     * Four checkable service rows; onClick flips their checked state and icon by hand, and both
     * requests read these states.
     */
    private CheckedTextView chk_coking, chk_clening, chk_dring, chk_washing;
    /**
     * Created in setUpView; saveService and updatePreferenceValue both rely on it being set.
     */
    APIInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_servce);
        setUpToolBar();
        setUpView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Done and the four rows are compared to the same view, so at most one branch acts per
        // click.
        if (v == rel_done) {
            if (MyApplication.isConnectingToInternet(THIS)) {
                // Labels are joined in the fixed order Cooking, Cleaning, Washing, Drying Clothes,
                // with ", " only between items; checking cooking and drying gives "Cooking, Drying
                // Clothes".
                StringBuilder services = new StringBuilder();
                if (chk_coking.isChecked()) {
                    services.append("Cooking");
                }
                if (chk_clening.isChecked()) {
                    if (services.length() > 0) {
                        services.append(", ");
                    }
                    services.append("Cleaning");
                }
                if (chk_washing.isChecked()) {
                    if (services.length() > 0) {
                        services.append(", ");
                    }
                    services.append("Washing");
                }
                if (chk_dring.isChecked()) {
                    if (services.length() > 0) {
                        services.append(", ");
                    }
                    services.append("Drying Clothes");
                }
                // Nothing checked leaves the builder empty, so an error is shown and no request is
                // sent.
                if (services.length()==0) {
                    MyApplication.popErrorMsg("", "" + getResources().getText(R.string.plz_chose_service), THIS);
                } else {
                    saveService(services);
                }
            } else {
                noNetConnection();
            }
        }if (chk_coking == v) {
            // Each row toggles itself and pairs the new state with its icon: btn_checkin when
            // checked, btn_checkout when not.
            if (chk_coking.isChecked()) {
                chk_coking.setChecked(false);
                chk_coking.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkout, 0, 0, 0);

            } else {
                chk_coking.setChecked(true);
                chk_coking.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);

            }
        }
        if (chk_clening == v) {
            if (chk_clening.isChecked()) {
                chk_clening.setChecked(false);
                chk_clening.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkout, 0, 0, 0);
            } else {
                chk_clening.setChecked(true);
                chk_clening.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
            }
        }
        if (chk_dring == v) {
            if (chk_dring.isChecked()) {
                chk_dring.setChecked(false);
                chk_dring.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkout, 0, 0, 0);
            } else {
                chk_dring.setChecked(true);
                chk_dring.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
            }
        }
        if (chk_washing == v) {
            if (chk_washing.isChecked()) {
                chk_washing.setChecked(false);
                chk_washing.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkout, 0, 0, 0);
            } else {
                chk_washing.setChecked(true);
                chk_washing.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
            }
        }

    }

/**
 * Registers again with every stored profile field unchanged except the services text, which
 * replaces one argument of the call.
 */
private void saveService(final StringBuilder services) {

    MyApplication.showAlrtDialg(THIS,"");

    LoginModelCopy.Data loginModel = DataManager.getInstance().getLoginModl();

    // getDailyRate's text goes through Double.parseDouble, which throws NumberFormatException on
    // text that is not a number, before any request is made.
    apiInterface.getRegRes(
            loginModel.getUserId(),
            loginModel.getRoleId(),
            loginModel.getUserFullName(),
            loginModel.getUserEmail(),
            loginModel.getUserMobile(),
            loginModel.getUserPassword(),
            loginModel.getUserGender(),
            loginModel.getUserDOB(),
            loginModel.getUserAddress(),
            loginModel.getUserDeviceType(),
            loginModel.getUserLatitude(),
            loginModel.getUserLongitude(),
            loginModel.getUserDeviceId(),
            loginModel.getProfilePic(),
            loginModel.getIdentificationRG(),
            loginModel.getIdentificationCPF(),
            loginModel.getIdentificationRGCard(),
            loginModel.getBankNumber(),
            loginModel.getAgencyNumber(),
            loginModel.getAccountNumber(),
            "",
            loginModel.getZipCode(),
            loginModel.getAboutMe(),
            Double.parseDouble(loginModel.getDailyRate("30")),
            "$",
            loginModel.getDistance(),
            services.toString(),
            loginModel.getSelfiepic()
    ).enqueue(new Callback<LoginModel>() {
        @Override
        public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
            MyApplication.dismisAlrtDialog();
            LoginModel data = response.body();
            // Success requires both a body and the exact message "success"; otherwise the popup
            // shows the body's message or, with no body, the HTTP status message.
            if (data != null && "success".equals(data.getMessage())) {
                MyApplication.writeLoginDetail(data);
                MyApplication.ShowMassage(THIS, "Please wait for the approval to login");
                // Both login flags are cleared, so the account is left logged out while it waits
                // for approval.
                MyApplication.setStatus(StaticData.isMaidLogin, false);
                MyApplication.setStatus(StaticData.isCustLogin, false);
                // The preference call runs only after a successful registration, so a failed
                // registration never sends preferences.
                updatePreferenceValue();

            } else
                MyApplication.popErrorMsg("", "" + (data == null ? response.message() : data.getMessage()), THIS);
        }

        @Override
        public void onFailure(Call<LoginModel> call, Throwable t) {
            MyApplication.dismisAlrtDialog();
            MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), THIS);
        }
    });

}


/**
 * Sends the same four checkboxes again, this time as separate "true"/"false" strings, along with
 * the stored distance and daily rate.
 */
private void updatePreferenceValue() {
    MyApplication.showAlrtDialg(THIS, "");
    LoginModelCopy.Data loginModel = DataManager.getInstance().getLoginModl();
    String cook="false";
    String clean="false";
    String wash="false";
    String dry="false";
    if(chk_coking.isChecked())
        cook="true";
    if(chk_clening.isChecked())
        clean="true";
    if(chk_washing.isChecked())
        wash="true";
    if(chk_dring.isChecked())
        dry="true";

    // The user id is taken from the login details read back through MyApplication, not from the
    // DataManager copy used for the other fields.
    apiInterface.updatePreference(
            "" + MyApplication.readLoginDetail().getData().getUserId(),
            loginModel.getDistance(),
            cook,
            clean,
            wash,
            dry,
            loginModel.getDailyRate("30"),
            "",
            "")
            .enqueue(new Callback<PreferenceResponse>() {
                @Override
                public void onResponse(Call<PreferenceResponse> call, Response<PreferenceResponse> response) {
                    MyApplication.dismisAlrtDialog();
                    // A null body or null message throws inside the try, so the catch logs it and
                    // the login screen is not opened.
                    try {
                        PreferenceResponse data = response.body();
                        // The result is ignored; a missing body or message skips the navigation below
                        data.getMessage().equals("success");

                        Intent intent = new Intent(THIS, LoginActivity.class);
                        overridePendingTransition(0, 0);
                        // CLEAR_TOP together with NEW_TASK clears the registration screens above
                        // LoginActivity when it is already in the task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<PreferenceResponse> call, Throwable t) {
                    MyApplication.dismisAlrtDialog();
                    MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), THIS);
                }
            });
}


    /**
     * Binds the rows, registers them for clicks and sets the starting state: cooking checked, the
     * other three unchecked.
     */
    private void setUpView() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        rel_done = (RelativeLayout) findViewById(R.id.rel_done);
        chk_coking = (CheckedTextView) findViewById(R.id.chk_coking);
        chk_clening = (CheckedTextView) findViewById(R.id.chk_clening);
        chk_dring = (CheckedTextView) findViewById(R.id.chk_dring);
        chk_washing = (CheckedTextView) findViewById(R.id.chk_washing);
        setTouchNClick(chk_coking);
        setTouchNClick(chk_clening);
        setTouchNClick(chk_dring);
        setTouchNClick(chk_washing);
        setTouchNClick(rel_done);
        chk_coking.setChecked(true);
        chk_clening.setChecked(false);
        chk_dring.setChecked(false);
        chk_washing.setChecked(false);

    }

    /**
     * The title marks this as registration step 3 of 3; back and the toolbar back button both
     * close with the same slide animation.
     */
    private void setUpToolBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_bakBtn = (ImageView) findViewById(R.id.img_bakBtn);
        setTouchNClick(R.id.img_bakBtn);
        setTouchNClick(R.id.img_chat);
        tv_title.setText("Registration " + "(3/3)");
        img_bakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }
}
