/*
 * Shows the details of one maid, passed in the launching intent as a serialized
 * MaidListModel.Datum under StaticData.POJO, and lets the user send that maid a hire invitation.
 * onCreate binds the views first, then setData fills them from the model and starts two
 * asynchronous calls, for the rating and the job count, which write their views whenever they
 * answer. Tapping the hire layout posts a bid invite built from the maid's id and daily rate, the
 * logged-in user's id and the job description held in DataManager, and closes the screen when the
 * server answers "success". setUpView must run before setData, because setData writes to the view
 * fields it assigns.
 */
package com.welvovio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvovio.custom.CustomActivity;
import com.welvovio.model.GetJobCountResponseBean;
import com.welvovio.model.MaidListModel;
import com.welvovio.model.ViewRatingResponseBean;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.DataManager;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import java.text.DecimalFormat;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaidDetail extends CustomActivity {

    ImageView img_prfle;
    /**
     * Set in onCreate from the intent extra; without that extra it stays null and setData is never
     * called.
     */
    MaidListModel.Datum maidPojo;
    private ImageView img_bakBtn, img_chat;
    /**
     * The four service views are only ever made visible, in setData, when a matching service name
     * is found; a service that is not found keeps whatever visibility the layout gives it.
     */
    private TextView tv_title, tv_abt_us, tv_visitrs, tv_time, tv_distens,
            tv_usrName, tv_addrs, tv_abutme, tv_cooking, tv_cleaning, tv_washing, tv_drying;
    private RelativeLayout rel_hire;
    /**
     * Base path that setData prefixes to the profile picture file name to build the image URL.
     */
    String url = StaticData.server("http://203.0.113.10:8082/ApplicationImages/");
    /*SHOW RATING*/
    private TextView rating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maid_detail);

        setUpToolBar();
        setUpView();
        // Without the POJO extra the screen keeps the layout's default texts, and the hire and
        // chat actions have no maid to work with.
        if (getIntent().getSerializableExtra(StaticData.POJO) != null) {
            maidPojo = (MaidListModel.Datum) getIntent().getSerializableExtra(StaticData.POJO);
            if (maidPojo != null) {
                setData();
            }
        }
    }

    /**
     * Every step shares one try block, so an exception at any step, such as a null maid detail or
     * an empty profile list at get(0), skips all later steps but leaves the activity running.
     */
    private void setData() {
        try {
            tv_usrName.setText(maidPojo.getMaidDetail().getUserFullName());

            // Asynchronous: the rating view is filled later, by the callback in callRatingApi, not
            // by this line.
            callRatingApi("" + maidPojo.getMaidDetail().getMaidId());

            // The daily rate is shown with a dollar sign in front, e.g. 40 gives "$40".
            tv_time.setText("$" + maidPojo.getMaidDetail().getDailyRate());
            tv_addrs.setText("" + maidPojo.getMaidDetail().getUserAddress());
            // Distance from the location stored in DataManager to the maid's stored coordinates;
            // the label below treats the result as kilometres.
            double distance = MyApplication.getDestance(DataManager.getInstance().getLat(), DataManager.getInstance().getLang(),
                    maidPojo.getMaidDetail().getUserLatitude(), maidPojo.getMaidDetail().getUserLongitude());

            // The pattern keeps at most two decimals and drops trailing zeros, e.g. 3.456 gives
            // "3.46 km away", 2.0 gives "2 km away" and 0.5 gives "0.5 km away".
            DecimalFormat df = new DecimalFormat("#0.##");
            tv_distens.setText(df.format(distance) + " km away");

            callGetJobCountApi("" + maidPojo.getMaidDetail().getMaidId());

            // Each service name is trimmed and compared case-insensitively with the app's
            // current-locale string resources, so " cooking " matches Cooking; names matching none
            // of the four are ignored, and a repeated name only sets the same view again.
            if (maidPojo.getUserServiceList() != null && maidPojo.getUserServiceList().size() > 0) {
                for (int i = 0; i < maidPojo.getUserServiceList().size(); i++) {
                    if (maidPojo.getUserServiceList().get(i).getServiceName().trim().equalsIgnoreCase(getResources().getString(R.string.Cooking))) {
                        tv_cooking.setText(getResources().getString(R.string.Cooking));
                        tv_cooking.setVisibility(View.VISIBLE);
                    } else if (maidPojo.getUserServiceList().get(i).getServiceName().trim().equalsIgnoreCase(getResources().getString(R.string.Cleaning))) {
                        tv_cleaning.setText(getResources().getString(R.string.Cleaning));
                        tv_cleaning.setVisibility(View.VISIBLE);
                    } else if (maidPojo.getUserServiceList().get(i).getServiceName().trim().equalsIgnoreCase(getResources().getString(R.string.Washing))) {
                        tv_washing.setText(getResources().getString(R.string.Washing));
                        tv_washing.setVisibility(View.VISIBLE);
                    } else if (maidPojo.getUserServiceList().get(i).getServiceName().trim().equalsIgnoreCase(getResources().getString(R.string.Drying_Clothes))) {
                        tv_drying.setText(getResources().getString(R.string.Drying_Clothes));
                        tv_drying.setVisibility(View.VISIBLE);
                    }
                }
            }

            tv_abutme.setText(maidPojo.getMaidDetail().getAboutMe());
            // Only the first profile entry's picture is used.
            MyApplication.loader.displayImage(url + maidPojo.getProfileList().get(0).getPriflpic(), img_prfle, MyApplication.OPTIONS_Profile);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the hire layout is handled here; other clicks go to the superclass, and the hire
     * request is sent only when a connection is available.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == rel_hire) {
            if (MyApplication.isConnectingToInternet(THIS)) {
                CreateBidInvite();
            } else {
                noNetConnection();
            }
        }
    }

    /**
     * Shows a progress dialog that both callbacks dismiss. Before sending, each comma in the
     * service names gets a space after it ("a,b" becomes "a, b") and all spaces are removed from
     * the job latitude and longitude; the request relies on DataManager already holding a job
     * description.
     */
    private void CreateBidInvite() {
        MyApplication.showAlrtDialg(THIS, "");

        apiInterface.getCreteBidInvite(maidPojo.getMaidDetail().getMaidId(), MyApplication.readLoginDetail().getData().getUserId(),
                "" + maidPojo.getMaidDetail().getDailyRate(), "", DataManager.getInstance().getDescrption().getAvailableFromDate(),
                DataManager.getInstance().getDescrption().getAvailableFromTime(), DataManager.getInstance().getDescrption().getAvailableToDate(),
                DataManager.getInstance().getDescrption().getAvailableToTime(),
                DataManager.getInstance().getDescrption().getServiceName().replaceAll(",", ", "), DataManager.getInstance().getDescrption().getJobLat().replaceAll(" ", ""),
                DataManager.getInstance().getDescrption().getJobLong().replaceAll(" ", ""),
                DataManager.getInstance().getDescrption().getJobAddress()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The body is turned back into JSON text with Gson so its "message" field can be
                // read; a null body serializes to "null", which JSONObject rejects, and the catch
                // then shows nothing.
                String serviceResponse = new Gson().toJson(response.body());
                // Dismissed before parsing, so a parse error cannot leave the dialog on screen.
                MyApplication.dismisAlrtDialog();
                JSONObject js = null;
                try {
                    js = new JSONObject(serviceResponse);
                    // A case-insensitive "success" shows the message and closes the screen; any
                    // other message is shown and the user stays here.
                    if (js.getString("message").equalsIgnoreCase("success")) {
                        MyApplication.ShowMassage(THIS, "" + js.getString("message"));
                        finish();
                    } else {
                        MyApplication.ShowMassage(THIS, "" + js.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                // The throwable's message goes into an error popup; a throwable without a message
                // shows the text "null".
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), THIS);
            }
        });
    }

    /**
     * The hire layout is registered through setTouchNClick, so its clicks arrive in onClick above.
     */
    private void setUpView() {
        tv_drying = findViewById(R.id.tv_drying);
        tv_washing = findViewById(R.id.tv_washing);
        tv_cleaning = findViewById(R.id.tv_cleaning);
        tv_cooking = findViewById(R.id.tv_cooking);
        tv_visitrs = findViewById(R.id.tv_visitrs);
        rel_hire = findViewById(R.id.rel_hire);
        tv_usrName = findViewById(R.id.tv_usrName);
        img_prfle = findViewById(R.id.img_prfle);
        tv_distens = findViewById(R.id.tv_distens);
        tv_time = findViewById(R.id.tv_time);
        tv_abt_us = findViewById(R.id.tv_abt_us);
        tv_addrs = findViewById(R.id.tv_addrs);
        rating = findViewById(R.id.rating);
        tv_abutme = findViewById(R.id.tv_abutme);

        setTouchNClick(rel_hire);
    }

    /**
     * setOnClickListener below replaces any click listener that setTouchNClick attached, so the
     * back and chat taps are handled by these anonymous listeners rather than by onClick.
     */
    private void setUpToolBar() {
        tv_title = findViewById(R.id.tv_title);
        img_bakBtn = findViewById(R.id.img_bakBtn);
        img_chat = findViewById(R.id.img_chat);
        setTouchNClick(R.id.img_bakBtn);
        setTouchNClick(R.id.img_chat);
        tv_title.setText(getResources().getString(R.string.Maid_Details));
        // The chat icon is hidden, so its listener only matters if something makes the icon
        // visible again.
        img_chat.setVisibility(View.GONE);
        img_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.isConnectingToInternet(THIS)) {
                    // Hands the same maid model to the chat screen, with a flag saying it was
                    // opened from here.
                    startActivity(new Intent(THIS, ChatDetail.class).putExtra(
                            StaticData.POJO, maidPojo).putExtra(StaticData.isFrmMaidDetail, true));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    noNetConnection();
                }
            }
        });
        img_bakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Same reverse slide as onBackPressed, so both ways out look alike.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * The id passed is the maid id. The rating is shown as total divided by count in float
     * arithmetic, e.g. 14 / 4 shows "3.5". A failed call, a non-success message or a maid not
     * rated yet leaves the rating text unchanged.
     */
    private void callRatingApi(String userId) {
        APIClient.getClient().create(APIInterface.class).viewRating(userId).enqueue(new Callback<ViewRatingResponseBean>() {
            @Override
            public void onResponse(Call<ViewRatingResponseBean> call, Response<ViewRatingResponseBean> response) {
                try {
                    // A null body makes getMessage throw; the catch then leaves the rating text
                    // unchanged, like any other failure.
                    if (response.body().getMessage().equals("success") && response.body().getData().getTotal_rateBy() > 0) {
                        rating.setText((float) response.body().getData().getTotal_rating() / response.body().getData().getTotal_rateBy() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ViewRatingResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * The id passed is the maid id. On "success" the returned data is shown followed by " Visits",
     * e.g. 12 shows "12 Visits"; any other message, a null body or a failed call leaves tv_visitrs
     * unchanged.
     */
    private void callGetJobCountApi(String userId) {
        APIClient.getClient().create(APIInterface.class).JobCount("3", userId).enqueue(new Callback<GetJobCountResponseBean>() {
            @Override
            public void onResponse(Call<GetJobCountResponseBean> call, Response<GetJobCountResponseBean> response) {
                try {
                    if (response.body().getMessage().equals("success")) {
                        tv_visitrs.setText(response.body().getData() + " Visits");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetJobCountResponseBean> call, Throwable t) {
            }
        });
    }
}
