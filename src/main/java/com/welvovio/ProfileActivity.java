/*
 * Shows a profile screen filled from one of two sources chosen by intent extras: the stored login
 * of the current user, or a server lookup of another user by id. onCreate binds the views, then
 * the toolbar, then picks which sections and buttons show. For the own profile, onResume refills
 * fields and pictures from the stored login each time the screen returns, so whatever the stored
 * login holds at that moment is shown. For another user's profile the edit button is hidden and
 * the fields are filled once, from the asynchronous response.
 */
package com.welvovio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvovio.custom.CustomActivity;
import com.welvovio.model.LoginModel;
import com.welvovio.model.UserDetailModel;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends CustomActivity {
    private TextView tv_title;
    private ImageView img_bakBtn;
    private ImageView img_chat;
    ImageView img_pic_rgcard, iv_profile_image;
    TextView tv_pic_rgcard;
    APIInterface apiInterface;
    private EditText et_name;
    private EditText et_mob;
    private EditText et_acno;
    private EditText et_agncyno, et_cpf, et_rg, et_bnkno, et_debt_no;

    LinearLayout liner_maid;
    private TextView tv_show_trm_maid;
    String image_path;
    TextView autotext_from;
    String profile_image_path;
    private ProgressBar prg_regcard;
    private ProgressBar prg_prfilepic;
    private EditText et_email;
    EditText et_abut_me;
    TextView tv_dailyrate, tv_zip;
    /**
     * Base address that every picture path is appended to, passed through StaticData.server before
     * use.
     */
    String url = StaticData.server("http://203.0.113.10:8082/ApplicationImages/");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        // Views must be bound and apiInterface created before anything below reads or fills them.
        // The toolbar must be set up before the branch below, which hides the edit button that
        // setUpToolBar makes visible.
        setUpViw();
        setUpToolBar();
        if (!getIntent().getBooleanExtra(StaticData.isFrmOtherPrfile, false)) {
            Image_Setting();
        }

        // The three flags are checked in order and the first true one wins. With none set,
        // liner_maid keeps the visibility the layout gives it. The other-profile lookup uses
        // FromUserID, which defaults to 0 when the extra is absent.
        if (getIntent().getBooleanExtra(StaticData.isFrmCustmer, false)) {
            liner_maid.setVisibility(LinearLayout.GONE);
        } else if (getIntent().getBooleanExtra(StaticData.isFrmMaid, false)) {
            liner_maid.setVisibility(LinearLayout.VISIBLE);
        } else if (getIntent().getBooleanExtra(StaticData.isFrmOtherPrfile, false)) {
            liner_maid.setVisibility(LinearLayout.GONE);
            img_chat.setVisibility(LinearLayout.GONE);
            GetUserDetails(getIntent().getIntExtra(StaticData.FromUserID, 0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // another user's profile shows his picture (GetUserDetails), not the logged-in user's
        if (!getIntent().getBooleanExtra(StaticData.isFrmOtherPrfile, false)) {
            Image_Setting();
            setData();
        }
    }

    private void setData() {
        try {
            // If reading the stored login or any getter throws, the catch prints it, and fields
            // after the failing step keep their previous text.
            LoginModel.Data ld = MyApplication.readLoginDetail().getData();
            et_name.setText(ld.getUserFullName());
            et_email.setText(ld.getUserEmail());
            et_mob.setText(ld.getUserMobile());
            autotext_from.setText(ld.getUserAddress());
            et_rg.setText(ld.getIdentificationRG());
            et_cpf.setText(ld.getIdentificationCPF());
            et_acno.setText(ld.getAccountNumber());
            et_agncyno.setText(ld.getAgencyNumber());
            et_bnkno.setText(ld.getBankNumber());
            et_abut_me.setText(ld.getAboutMe());
            tv_zip.setText(ld.getZipCode());
            // get(0) takes only the first availability entry. An empty or missing list throws
            // here, and the catch leaves the rate text as it was while the fields set above stay
            // filled. Example: a daily rate of 50 shows as the my_rate text followed by " ($) -
            // 50".
            LoginModel.ListUserAvailability listUserAvailability = ld.getListUserAvailability().get(0);
            tv_dailyrate.setText(getResources().getString(R.string.my_rate) + " ($) - " + listUserAvailability.getDailyRate() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The pictures of the stored login, which login and profile edit keep current
    private void Image_Setting() {
        LoginModel.Data ld = MyApplication.readLoginDetail().getData();
        profile_image_path = ld.getProfilePic();
        image_path = ld.getIdentificationRGCard();
        // Each picture path is appended to url as it is; a path of a.jpg loads url followed by
        // a.jpg.
        Picasso.with(ProfileActivity.this).load(url + profile_image_path).into(iv_profile_image);
        Picasso.with(ProfileActivity.this).load(url + image_path).into(img_pic_rgcard);
    }


    private void GetUserDetails(int uID) {
        // The dialog shown here is dismissed first in both callbacks, so it closes even when the
        // parsing below throws.
        MyApplication.showAlrtDialg(THIS, "");
        apiInterface.getUserDetails(uID).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    MyApplication.dismisAlrtDialog();
                    // The body is turned back into JSON and read again as UserDetailModel, mapping
                    // whatever type Retrofit produced onto that model. A null body becomes null
                    // data, and getData then throws into the catch, leaving the fields as the
                    // layout set them.
                    String json = new Gson().toJson(response.body());
                    Gson gson = new Gson();
                    UserDetailModel data = gson.fromJson(json, UserDetailModel.class);
                    UserDetailModel.Data userData = data.getData();
                    et_name.setText(userData.getUserFullName());
                    et_email.setText(userData.getUserEmail());
                    et_mob.setText(userData.getUserMobile());
                    autotext_from.setText(userData.getUserAddress());
                    et_abut_me.setText(userData.getAboutMe());
                    tv_zip.setText(userData.getZipCode());
                    // Only the profile picture is loaded for another user; the RG card picture is
                    // not set on this path.
                    Picasso.with(ProfileActivity.this).load(url + userData.getUserProfilePic()).into(iv_profile_image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                // Shows the failure's own text, taken from t.toString().
                MyApplication.popErrorMsg("", t.toString() + "", THIS);
            }
        });
    }

    private void setUpToolBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_bakBtn = (ImageView) findViewById(R.id.img_bakBtn);
        img_chat = (ImageView) findViewById(R.id.img_chat);
        tv_title.setText(getResources().getString(R.string.Profile));

        img_chat.setVisibility(LinearLayout.VISIBLE);
        img_chat.setImageResource(R.drawable.btn_edit);
        setTouchNClick(R.id.img_bakBtn);
        setTouchNClick(R.id.img_chat);
        img_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Customers open the registration screen with UserType set to profile. Every other
                // case uses isFrom set to profile_host instead. Both pass isFrmProfile as true.
                if (getIntent().getBooleanExtra(StaticData.isFrmCustmer, false)) {
                    startActivity(new Intent(THIS, RegiterActivity.class)
                            .putExtra(StaticData.isFrmProfile, true)
                            .putExtra(StaticData.isFrmCustmer, true)
                            .putExtra("UserType", "profile"));
                } else {
                    startActivity(new Intent(THIS, RegiterActivity.class)
                            .putExtra(StaticData.isFrmProfile, true)
                            .putExtra(StaticData.isFrmCustmer, false)
                            .putExtra("isFrom", "profile_host"));
                }
                // Slides in from the right for forward navigation; onBackPressed plays the mirror
                // animation.
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        });

        img_bakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setUpViw() {
        tv_dailyrate = (TextView) findViewById(R.id.tv_dailyrate);
        tv_zip = (TextView) findViewById(R.id.tv_zip);
        et_abut_me = (EditText) findViewById(R.id.et_abut_me);
        prg_regcard = (ProgressBar) findViewById(R.id.prg_regcard);
        prg_prfilepic = (ProgressBar) findViewById(R.id.prg_prfilepic);
        liner_maid = (LinearLayout) findViewById(R.id.liner_maid);
        et_bnkno = (EditText) findViewById(R.id.et_bnkno);
        et_acno = (EditText) findViewById(R.id.et_acno);
        et_agncyno = (EditText) findViewById(R.id.et_agncyno);
        tv_pic_rgcard = (TextView) findViewById(R.id.tv_pic_rgcard);
        img_pic_rgcard = (ImageView) findViewById(R.id.img_pic_rgcard);
        et_cpf = (EditText) findViewById(R.id.et_cpf);
        et_rg = (EditText) findViewById(R.id.et_rg);
        et_debt_no = (EditText) findViewById(R.id.et_debt_no);
        tv_show_trm_maid = (TextView) findViewById(R.id.tv_show_trm_maid);
        autotext_from = (TextView) findViewById(R.id.autotext_from);
        // Retrofit service used by GetUserDetails, created here so it exists before onCreate may
        // call that method.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        et_email = (EditText) findViewById(R.id.et_email);
        iv_profile_image = (ImageView) findViewById(R.id.iv_profile_image);

        et_name = (EditText) findViewById(R.id.et_name);
        et_mob = (EditText) findViewById(R.id.et_mob);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }
}
