/*
 * Builds the cleaner's "Me" tab, a menu of rows that open transaction history, notifications,
 * profile or help, or start logout. Each row first checks connectivity and shows the shared
 * no-connection message instead when offline. Logout goes through a confirmation dialog and then a
 * server call. Only a "success" message clears the stored login and both login flags and restarts
 * at the login screen in a fresh task.
 */
package com.welvovio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvovio.custom.CustomActivity;
import com.welvovio.custom.CustomFragment;
import com.welvovio.model.LoginModel;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CleanerHomeMeFragment extends CustomFragment {

    /**
     * userid is the stored id as text, parsed into a number only when logging out.
     */
    String userid;
    LinearLayout llTransactionHistory,llNotifications, llProfile,llHelp, llLogout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_cleaner_home_me, container, false);
        initViews(view);
        // Read after initViews, which works because the listeners use userid only when tapped.
        userid=getActivity().getSharedPreferences("myfile", Context.MODE_PRIVATE)
                .getString("user_id", "");
        return view;
    }

    private void initViews(View view) {
        llTransactionHistory = (LinearLayout) view.findViewById(R.id.llTransactionHistory);
        llNotifications= (LinearLayout) view.findViewById(R.id.llNotifications);
        llProfile= (LinearLayout) view.findViewById(R.id.llProfile);
        llHelp= (LinearLayout) view.findViewById(R.id.llHelp);
        llLogout = (LinearLayout) view.findViewById(R.id.llLogout);

        llTransactionHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MyApplication.isConnectingToInternet(getContext()))
                {
                    startActivity(new Intent(getContext(), Transaction_History_Activity.class).putExtra(StaticData.isfrmHistry, true));
                }
                else{
                    noNetConnection();
                }
            }
        });
        llNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MyApplication.isConnectingToInternet(getContext()))
                {
                    // Notifications and help pass isFrmCustmer as false, while history and profile
                    // pass their own StaticData flags as true.
                    startActivity(new Intent(getContext(), NotificationsActivity.class).putExtra(StaticData.isFrmCustmer, false));
                }
                else{
                    noNetConnection();
                }
            }
        });
        llProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MyApplication.isConnectingToInternet(getContext()))
                {
                    startActivity(new Intent(getContext(), ProfileActivity.class).putExtra(StaticData.isFrmMaid, true));
                }
                else{
                    noNetConnection();
                }
            }
        });
        llHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MyApplication.isConnectingToInternet(getContext()))
                {
                    startActivity(new Intent(getContext(), CustomerAssistanceActivity.class).putExtra(StaticData.isFrmCustmer, false));
                }
                else{
                    noNetConnection();
                }
            }
        });
        llLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MyApplication.isConnectingToInternet(getContext()))
                {
                    // This tap only asks for confirmation; the logout request is sent from the
                    // dialog's OK button.
                    popLogout();
                }
                else{
                    noNetConnection();
                }
            }
        });
    }

    /**
     * Builds a confirmation dialog that back presses and outside taps can't dismiss, so the user
     * must choose OK or cancel.
     */
    private void popLogout() {

        final Dialog dialog = new Dialog(getContext(),R.style.MyDialogThemeBlack);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custm_dialog);

        TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.sure_logout));

        tvOk.setOnTouchListener(CustomActivity.TOUCH);
        tv_cancel.setOnTouchListener(CustomActivity.TOUCH);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Connectivity is checked again because it may have dropped while the dialog was
                // open.
                if(MyApplication.isConnectingToInternet(getContext()))
                {
                    doLogout();
                }
                else{
                    noNetConnection();
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows a progress dialog, sends the logout for the numeric userid, and hides the progress on
     * either outcome.
     */
    private void doLogout() {
        MyApplication.showAlrtDialg(getContext(),"");
        Log.e("", "");
        APIInterface apiInterface= APIClient.getClient().create(APIInterface.class);
        // Integer.parseInt throws if userid is empty or not a number, before any request is sent.
        Call<Object> jsonObjectCall=apiInterface.getLogout(Integer.parseInt(userid));
        jsonObjectCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                MyApplication.dismisAlrtDialog();
                try {
                    // The body arrives as a plain Object, so Gson turns it back into JSON text and
                    // org.json reparses it to read the message field; a null body becomes the text
                    // "null", which JSONObject rejects, so it ends in the generic error below.
                    Gson gson=new Gson();
                    String json= gson.toJson(response.body());
                    JSONObject jsonObject=new JSONObject(json);
                    // The match ignores case, so "Success" or "SUCCESS" also log the user out.
                    if (jsonObject.getString("message").equalsIgnoreCase("success")){
                        MyApplication.ShowMassage(getActivity(), getResources().getString(R.string.Success));
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK drops every activity in the current task, so
                        // back can't return to the home screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // Resetting the stored login to an empty model and clearing both role
                        // flags makes the app treat the user as signed out.
                        MyApplication.writeLoginDetail(new LoginModel());
                        MyApplication.setStatus(StaticData.isMaidLogin, false);
                        MyApplication.setStatus(StaticData.isCustLogin, false);
                        getActivity().finish();
                    }
                    else {
                        // Any other message is shown to the user exactly as the server sent it.
                        MyApplication.popErrorMsg("",""+jsonObject.getString("message"),getContext());
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    MyApplication.popErrorMsg("", getResources().getString(R.string.Error), getContext());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                Log.e("TAG", "onFailure: "+t.toString() );
                // Network failures show the throwable's message under the network error title.
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), getContext());
            }
        });
    }
}
