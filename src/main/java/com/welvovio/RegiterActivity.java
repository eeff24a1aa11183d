/*
 * Three modes are chosen in onCreate: cleaner sign-up, host sign-up, or editing the logged-in
 * profile. The user fills in the fields, requests a code for the mobile number and picks pictures.
 * Each picked picture is read into bytes, shown and uploaded at once, and the server's file name
 * is kept in profilePic, rgCardPic or selfiePic. On next, isValid checks the fields, the code
 * against the number it was requested for, and the kept picture names. fillModel then builds a
 * LoginModelCopy.Data that goes to updateProfile, to DataManager for AvalbltyMaid, or to
 * registerHost. An upload must finish before next can pass.
 */
package com.welvovio;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welvovio.custom.CustomActivity;
import com.welvovio.model.LoginModel;
import com.welvovio.model.LoginModelCopy;
import com.welvovio.model.OtpModel;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.DataManager;
import com.welvovio.utils.LocationImpl;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import java.io.InputStream;

import me.philio.pinentry.PinEntryView;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registration (1/3): the user's own data, the mobile number checked with a code and the pictures.
 * A cleaner goes on to AvalbltyMaid, a host (isFrmCustmer) is registered here. With isFrmProfile
 * it edits the logged-in user instead.
 */
public class RegiterActivity extends CustomActivity {
    /**
     * Picker request codes. onActivityResult and uploadImage use them to choose the target view,
     * the upload address and which picture name to keep.
     */
    private static final int PICK_PROFILE = 1, PICK_RGCARD = 2, PICK_SELFIE = 3;
    private EditText et_name, et_email, et_mob, et_pwd, et_dob, autotext_from, et_zip, et_abut_me;
    private EditText et_cpf, et_rg, et_bnkno, et_agncyno, et_acno;
    private PinEntryView et_otp;
    private RadioGroup rg_gender;
    private ImageView iv_profile_image, img_pic_rgcard, img_selfie;
    private TextView tv_send_otp;
    private View rel_next;
    private boolean isFrmProfile, isMaid;
    /**
     * varOTP is the code the server returned and otpMobile is the number it was requested for.
     * Both stay empty until a code request succeeds, and while they are empty isValid refuses
     * sign-up.
     */
    private String varOTP = "", otpMobile = "";
    // names of the uploaded pictures
    private String profilePic = "", rgCardPic = "", selfiePic = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        StaticData.init(THIS);
        isFrmProfile = getIntent().getBooleanExtra(StaticData.isFrmProfile, false);
        // Edit mode takes the role from the stored login, where 3 marks a cleaner. Sign-up treats
        // every start without the isFrmCustmer extra as a cleaner.
        isMaid = isFrmProfile ? MyApplication.readLoginDetail().getData().getRoleId() == 3
                : !getIntent().getBooleanExtra(StaticData.isFrmCustmer, false);
        setUpView();
        ((TextView) findViewById(R.id.tv_title)).setText(isFrmProfile ? getString(R.string.Profile)
                : isMaid ? "Registration (1/3)" : "Registration");
        ((TextView) findViewById(R.id.tv_next)).setText(isFrmProfile ? R.string.save : isMaid ? R.string.next : R.string.submit);
        // The cleaner-only block is only hidden for hosts. fillModel still reads its fields and
        // sends whatever text they hold, which in edit mode is the stored values that setData
        // fills in.
        findViewById(R.id.liner_maid).setVisibility(isMaid ? View.VISIBLE : View.GONE);
        if (isFrmProfile) {
            setData();
        }
    }

    private void setUpView() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_email = (EditText) findViewById(R.id.et_email);
        et_mob = (EditText) findViewById(R.id.et_mob);
        et_otp = (PinEntryView) findViewById(R.id.et_otp);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        rg_gender = (RadioGroup) findViewById(R.id.rg_gender);
        et_dob = (EditText) findViewById(R.id.et_dob);
        autotext_from = (EditText) findViewById(R.id.autotext_from);
        et_zip = (EditText) findViewById(R.id.et_zip);
        et_abut_me = (EditText) findViewById(R.id.et_abut_me);
        et_cpf = (EditText) findViewById(R.id.et_cpf);
        et_rg = (EditText) findViewById(R.id.et_rg);
        et_bnkno = (EditText) findViewById(R.id.et_bnkno);
        et_agncyno = (EditText) findViewById(R.id.et_agncyno);
        et_acno = (EditText) findViewById(R.id.et_acno);
        iv_profile_image = (ImageView) findViewById(R.id.iv_profile_image);
        img_pic_rgcard = (ImageView) findViewById(R.id.img_pic_rgcard);
        img_selfie = (ImageView) findViewById(R.id.img_selfie);
        tv_send_otp = (TextView) findViewById(R.id.tv_send_otp);
        rel_next = findViewById(R.id.rel_next);
        setTouchNClick(iv_profile_image);
        setTouchNClick(img_pic_rgcard);
        setTouchNClick(img_selfie);
        setTouchNClick(tv_send_otp);
        setTouchNClick(rel_next);
        setTouchNClick(R.id.img_bakBtn);
    }

    /** Edit mode: the logged-in user's data; the mobile number stays the verified one, the password is typed again. */
    private void setData() {
        LoginModel.Data ld = MyApplication.readLoginDetail().getData();
        et_name.setText(ld.getUserFullName());
        et_email.setText(ld.getUserEmail());
        et_mob.setText(ld.getUserMobile());
        // The mobile number cannot be edited and the code row is hidden. This matches isValid,
        // which skips the code check in edit mode.
        et_mob.setEnabled(false);
        findViewById(R.id.liner_otp).setVisibility(View.GONE);
        ((RadioButton) findViewById(R.id.rb_female)).setChecked("Female".equals(ld.getUserGender()));
        ((RadioButton) findViewById(R.id.rb_male)).setChecked("Male".equals(ld.getUserGender()));
        et_dob.setText(ld.getUserDOB());
        autotext_from.setText(ld.getUserAddress());
        et_zip.setText(ld.getZipCode());
        et_abut_me.setText(ld.getAboutMe());
        et_cpf.setText(ld.getIdentificationCPF());
        et_rg.setText(ld.getIdentificationRG());
        et_bnkno.setText(ld.getBankNumber());
        et_agncyno.setText(ld.getAgencyNumber());
        et_acno.setText(ld.getAccountNumber());
        // The stored names are reused so that saving without new picks sends the same pictures
        // again. A new pick replaces a name once its upload succeeds.
        profilePic = ld.getProfilePic();
        rgCardPic = ld.getIdentificationRGCard();
        // In edit mode, isValid reaches selfiePic.isEmpty() only when !isFrmProfile holds, so the
        // null set here is not dereferenced there. Unless a selfie is picked, null is what
        // fillModel sends.
        selfiePic = null; // not in the login data: left as stored
        // Picture names are appended to the image base that StaticData.server returns.
        String url = StaticData.server("http://203.0.113.16:8082/ApplicationImages/");
        // An empty or null name leaves the view with the image from the layout, so no request is
        // made for a bare folder address.
        if (!TextUtils.isEmpty(profilePic))
            Picasso.with(THIS).load(url + profilePic).into(iv_profile_image);
        if (!TextUtils.isEmpty(rgCardPic))
            Picasso.with(THIS).load(url + rgCardPic).into(img_pic_rgcard);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back button is matched by id because its view is not kept in a field.
        if (v.getId() == R.id.img_bakBtn) {
            onBackPressed();
        } else if (v == iv_profile_image) {
            pickImage(PICK_PROFILE);
        } else if (v == img_pic_rgcard) {
            pickImage(PICK_RGCARD);
        } else if (v == img_selfie) {
            pickImage(PICK_SELFIE);
        } else if (!MyApplication.isConnectingToInternet(THIS)) {
            noNetConnection();
        } else if (v == tv_send_otp) {
            if (et_mob.getText().toString().trim().length() == 0) {
                MyApplication.popErrorMsg("", getResources().getString(R.string.plz_enter_mob), THIS);
            } else {
                // The untrimmed number is sent and remembered in otpMobile. isValid later compares
                // it with the untrimmed field text, so editing the number after the request, even
                // by adding a space, makes the code check fail.
                sendOTP(et_mob.getText().toString());
            }
        } else if (v == rel_next && isValid()) {
            LoginModelCopy.Data loginModl = fillModel();
            if (isFrmProfile) {
                updateProfile(loginModl);
            } else if (isMaid) {
                // A cleaner's data is not sent yet. It is handed through the DataManager singleton
                // to AvalbltyMaid for the next registration step.
                DataManager.getInstance().setLoginModl(loginModl);
                startActivity(new Intent(THIS, AvalbltyMaid.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                registerHost(loginModl);
            }
        }
    }

    private boolean isValid() {
        // The checks run in a fixed order and only the first failure is shown. For example, an
        // empty name together with an empty email reports only the name.
        String error = null;
        // The code passes only when a code was received, the typed code equals it, and the mobile
        // field still holds the number it was requested for; edit mode skips this check. Pictures:
        // a profile picture for everyone, an RG card for cleaners, and a selfie for cleaners
        // signing up. An upload that is still running or has failed leaves its name empty, so next
        // is refused.
        if (et_name.getText().toString().trim().length() == 0)
            error = getString(R.string.plz_enter_name);
        else if (et_email.getText().toString().trim().length() == 0)
            error = getString(R.string.plz_enter_email);
        else if (et_mob.getText().toString().trim().length() == 0)
            error = getString(R.string.plz_enter_mob);
        else if (!isFrmProfile && (varOTP.isEmpty() || !varOTP.equals(et_otp.getText().toString())
                || !otpMobile.equals(et_mob.getText().toString())))
            error = getString(R.string.plz_enter_otp);
        else if (et_pwd.getText().toString().trim().length() == 0)
            error = getString(R.string.plz_enter_pwd);
        else if (autotext_from.getText().toString().trim().length() == 0)
            error = getString(R.string.plz_enter_address);
        else if (TextUtils.isEmpty(profilePic) || (isMaid && (TextUtils.isEmpty(rgCardPic) || (!isFrmProfile && selfiePic.isEmpty()))))
            error = getString(R.string.plz_add_pictures);
        // A null error means every check passed.
        if (error != null)
            MyApplication.popErrorMsg("", error, THIS);
        // The error has already been shown above, so callers only branch on this result.
        return error == null;
    }

    private LoginModelCopy.Data fillModel() {
        LoginModelCopy.Data m = new LoginModelCopy.Data();
        LoginModel.Data ld = MyApplication.readLoginDetail().getData();
        // The location is read in both modes but used only in sign-up, in the latitude and
        // longitude lines below.
        double[] location = LocationImpl.getAvailableLocation();
        // 3 marks a cleaner, the same value onCreate compares against the stored role in edit
        // mode; 2 marks a host.
        m.setRoleId(isMaid ? 3 : 2);
        m.setUserFullName(et_name.getText().toString().trim());
        m.setUserEmail(et_email.getText().toString().trim());
        m.setUserMobile(et_mob.getText().toString().trim());
        // The password is the only text that is not trimmed, so leading or trailing spaces become
        // part of it. isValid still rejects a password made only of spaces.
        m.setUserPassword(et_pwd.getText().toString());
        int gender = rg_gender.getCheckedRadioButtonId();
        // When no gender is chosen, the value is an empty string rather than null.
        m.setUserGender(gender == R.id.rb_male ? "Male" : gender == R.id.rb_female ? "Female" : "");
        m.setUserDOB(et_dob.getText().toString().trim());
        m.setUserAddress(autotext_from.getText().toString().trim());
        m.setUserDeviceType("Android");
        // Sign-up sends the LocationImpl coordinates as text through concatenation, where
        // location[0] is the latitude and location[1] the longitude. Edit mode sends the stored
        // values again.
        m.setUserLatitude(isFrmProfile ? ld.getUserLatitude() : "" + location[0]);
        m.setUserLongitude(isFrmProfile ? ld.getUserLongitude() : "" + location[1]);
        // The device token is read from the shared-preference key StaticData.DeviceToken.
        m.setUserDeviceId(MyApplication.getSharedPrefString(StaticData.DeviceToken));
        m.setProfilePic(profilePic);
        m.setIdentificationRG(et_rg.getText().toString().trim());
        m.setIdentificationCPF(et_cpf.getText().toString().trim());
        m.setIdentificationRGCard(rgCardPic);
        m.setBankNumber(et_bnkno.getText().toString().trim());
        m.setAgencyNumber(et_agncyno.getText().toString().trim());
        m.setAccountNumber(et_acno.getText().toString().trim());
        m.setZipCode(et_zip.getText().toString().trim());
        m.setAboutMe(et_abut_me.getText().toString().trim());
        m.setSelfiepic(selfiePic);
        return m;
    }

    private void sendOTP(final String mobile) {
        MyApplication.showAlrtDialg(THIS, "");
        apiInterface.getOTPRes(mobile).enqueue(new Callback<OtpModel>() {
            @Override
            public void onResponse(Call<OtpModel> call, Response<OtpModel> response) {
                MyApplication.dismisAlrtDialog();
                // A null body, as after an HTTP error, and a status other than "1" both end in the
                // error branch. A null body shows an empty message.
                OtpModel data = response.body();
                if (data != null && "1".equals(data.getStatus())) {
                    varOTP = data.getData();
                    // otpMobile ties the code to this exact number string; see the code check in
                    // isValid.
                    otpMobile = mobile;
                    // no SMS here: the code is shown, as on the forgotten-password dialog
                    MyApplication.ShowMassage(THIS, varOTP);
                } else {
                    MyApplication.popErrorMsg("", data == null ? "" : data.getMessage(), THIS);
                }
            }

            @Override
            public void onFailure(Call<OtpModel> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), THIS);
            }
        });
    }

    private void pickImage(int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a Uri ends here, leaving both the view and the kept
        // name unchanged.
        if (resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        Uri uri = data.getData();
        byte[] bytes;
        // try-with-resources closes the stream. Any failure while opening or reading is shown and
        // returns before the view changes or an upload starts.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bytes = readAll(in);
        } catch (Exception e) {
            MyApplication.popErrorMsg("", "" + e.getMessage(), THIS);
            return;
        }
        // Every code other than PICK_PROFILE and PICK_RGCARD lands on the selfie view, which
        // matches the fallthrough in uploadImage.
        ImageView target = requestCode == PICK_PROFILE ? iv_profile_image : requestCode == PICK_RGCARD ? img_pic_rgcard : img_selfie;
        // decodeByteArray returns null for bytes that are not an image, and the view is then
        // cleared; the bytes are still uploaded.
        target.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        uploadImage(requestCode, bytes);
    }

    /**
     * Copies the stream into memory in 8192-byte chunks until read returns -1. For example, a 3 MB
     * picture takes 384 reads.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** The profile picture, the RG card and the selfie each go to their upload address. */
    private void uploadImage(final int kind, byte[] bytes) {
        // Each kind of picture has its own base URL; any kind other than profile and RG card is
        // treated as a selfie.
        String base = kind == PICK_PROFILE ? StaticData.imgUploadURL
                : kind == PICK_RGCARD ? StaticData.imgUploadURL_register : StaticData.imgUploadURL_register_selfi;
        // the app's client (converter, main-thread callbacks) at the upload address
        APIInterface uploadApi = APIClient.getClient().newBuilder().baseUrl(base).build().create(APIInterface.class);
        // This file name only labels the multipart part and the description. The name the server
        // keeps comes back in the reply's data.
        String name = kind == PICK_PROFILE ? "profile.jpg" : kind == PICK_RGCARD ? "rgcard.jpg" : "selfie.jpg";
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", name,
                RequestBody.create(MediaType.parse("image/*"), bytes));
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), name);
        // The profile picture and the RG card share uploadRecording and differ only in base URL;
        // the selfie uses its own endpoint.
        Call<OtpModel> call = kind == PICK_SELFIE ? uploadApi.uploadRecording_selfi(file, description)
                : uploadApi.uploadRecording(file, description);
        MyApplication.showAlrtDialg(THIS, "");
        call.enqueue(new Callback<OtpModel>() {
            @Override
            public void onResponse(Call<OtpModel> call, Response<OtpModel> response) {
                MyApplication.dismisAlrtDialog();
                OtpModel data = response.body();
                // On failure the previously kept name stays. An earlier successful upload of the
                // same kind then still satisfies isValid, even though the view already shows the
                // new picture.
                if (data == null || !"1".equals(data.getStatus())) {
                    MyApplication.popErrorMsg("", data == null ? "" : data.getMessage(), THIS);
                } else if (kind == PICK_PROFILE) {
                    profilePic = data.getData();
                } else if (kind == PICK_RGCARD) {
                    rgCardPic = data.getData();
                } else {
                    selfiePic = data.getData();
                }
            }

            @Override
            public void onFailure(Call<OtpModel> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), THIS);
            }
        });
    }

    /** A host has no availability or services: registered here, then back to login. */
    private void registerHost(LoginModelCopy.Data m) {
        MyApplication.showAlrtDialg(THIS, "");
        // The arguments are positional and must follow the parameter order of getRegRes. The
        // literal 0, "$", empty strings and 0 are sent as fixed values in slots the form does not
        // fill.
        apiInterface.getRegRes(0, m.getRoleId(), m.getUserFullName(), m.getUserEmail(), m.getUserMobile(),
                m.getUserPassword(), m.getUserGender(), m.getUserDOB(), m.getUserAddress(), m.getUserDeviceType(),
                m.getUserLatitude(), m.getUserLongitude(), m.getUserDeviceId(), m.getProfilePic(),
                m.getIdentificationRG(), m.getIdentificationCPF(), m.getIdentificationRGCard(), m.getBankNumber(),
                m.getAgencyNumber(), m.getAccountNumber(), "", m.getZipCode(), m.getAboutMe(),
                0, "$", "", "", m.getSelfiepic()
        ).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                MyApplication.dismisAlrtDialog();
                LoginModel data = response.body();
                // Only a message of exactly "success" counts as registered, and case matters here,
                // unlike the logout check in CustomerHomeActivity.
                if (data != null && "success".equals(data.getMessage())) {
                    Intent intent = new Intent(THIS, LoginActivity.class);
                    // CLEAR_TOP with NEW_TASK brings up LoginActivity and removes any screens
                    // above it in its task; finish() then closes this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    MyApplication.popErrorMsg("", data == null ? "" : data.getMessage(), THIS);
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), THIS);
            }
        });
    }

    /** Edit mode: the whole profile is sent again, with the stored rate, distance and services. */
    private void updateProfile(LoginModelCopy.Data m) {
        LoginModel.Data ld = MyApplication.readLoginDetail().getData();
        Double rate = null;
        String distance = null;
        StringBuilder services = new StringBuilder();
        // Rate and distance come from the first stored availability only. Without any
        // availability, both are sent as null.
        if (ld.getListUserAvailability() != null && ld.getListUserAvailability().size() > 0) {
            // parseDouble throws NumberFormatException for a non-numeric DailyRate and
            // NullPointerException for a null one, and it does so before the request starts.
            rate = Double.parseDouble(ld.getListUserAvailability().get(0).getDailyRate());
            distance = ld.getListUserAvailability().get(0).getDistance();
        }
        if (ld.getListUserService() != null) {
            for (LoginModel.ListUserService s : ld.getListUserService())
                services.append(services.length() > 0 ? ", " : "").append(s.getServiceName());
        }
        MyApplication.showAlrtDialg(THIS, "");
        // The user id and role come from the stored login rather than from fillModel, so a save
        // here keeps the user's role.
        apiInterface.get_update_Profile(ld.getUserId(), ld.getRoleId(), m.getUserFullName(), m.getUserEmail(),
                m.getUserMobile(), m.getUserPassword(), m.getUserGender(), m.getUserDOB(), m.getUserAddress(),
                m.getUserLatitude(), m.getUserLongitude(), m.getUserDeviceType(), m.getUserDeviceId(),
                m.getProfilePic(), m.getIdentificationRG(), m.getIdentificationCPF(), m.getIdentificationRGCard(),
                m.getBankNumber(), m.getAgencyNumber(), m.getAccountNumber(), "", m.getZipCode(), m.getAboutMe(),
                rate, "$", distance, services.toString(), m.getSelfiepic()
        ).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                MyApplication.dismisAlrtDialog();
                LoginModel data = response.body();
                if (data != null && "success".equals(data.getMessage())) {
                    // the profile screen and the cleaner home show the stored login, pictures too
                    MyApplication.writeLoginDetail(data);
                    // The email is also written under "username" in the "myfile" preferences, so
                    // that store holds the edited address too.
                    getSharedPreferences("myfile", MODE_PRIVATE).edit().putString("username", data.getData().getUserEmail()).apply();
                    finish();
                    // finish() returns to the screen that opened the editor, with the slide-back
                    // animation.
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    MyApplication.popErrorMsg("", data == null ? "" : data.getMessage(), THIS);
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), THIS);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
