package com.welvovio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.welvovio.adapter.NotificationsListAdapter;
import com.welvovio.custom.CustomActivity;
import com.welvovio.model.NotificationModel;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Invitation notifications for the signed-in user. The list reloads on every resume, and tapping
 * an item opens BidOnJobMaid.
 */
public class NotificationsActivity extends CustomActivity {

    ImageView imgBack;
    ListView listViewNotifications;
    List<NotificationModel.DataEntity> dataEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        listViewNotifications = (ListView) findViewById(R.id.listViewNotifications);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up invitations that arrived while the screen was hidden.
        callNotificationApi();
    }

    private void callNotificationApi() {
        MyApplication.showAlrtDialg(NotificationsActivity.this.THIS, "");
        // The current time in milliseconds is sent as text, so each call sends a different value.
        apiInterface.getNullNotification(""+MyApplication.readLoginDetail().getData().getUserId(), ""+ Calendar.getInstance().getTimeInMillis()).enqueue(new Callback<NotificationModel>() {
            @Override
            public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                MyApplication.dismisAlrtDialog();
                // This check is case-sensitive. Any message other than exactly "success" is shown
                // as an error.
                if (response.isSuccessful() && response.body().getMessage().equals("success")) {
                    // Kept so the click handler indexes the same list the adapter shows; position
                    // i is the row in dataEntity.
                    dataEntity = response.body().getData();
                    NotificationsListAdapter adapter = new NotificationsListAdapter(getApplicationContext(), response.body().getData());
                    listViewNotifications.setAdapter(adapter);
                    listViewNotifications.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent i1 = new Intent(NotificationsActivity.this, BidOnJobMaid.class);
                            // Both flags are true, so BidOnJobMaid treats this as an invitation
                            // arriving from a push.
                            i1.putExtra(StaticData.isInvation, true);
                            i1.putExtra(StaticData.strMsgBody, dataEntity.get(i).getName()+" has sent you an invitation");
                            i1.putExtra(StaticData.isFromPush, true);
                            // The job id is sent as a String, while the sender and receiver ids
                            // keep their own types.
                            i1.putExtra(StaticData.JOBID, ""+dataEntity.get(i).getJobId());
                            i1.putExtra(StaticData.FromUserID, dataEntity.get(i).getSenterId());
                            i1.putExtra(StaticData.ToUserID, dataEntity.get(i).getReceiverId());
                            i1.putExtra(StaticData.FrmTime, dataEntity.get(i).getAvailableFromDate());
                            i1.putExtra(StaticData.ToTime, dataEntity.get(i).getAvailableToDate());
                            startActivity(i1);
                        }
                    });
                } else {
                    MyApplication.popErrorMsg("", "" + (response.isSuccessful() ? response.body().getMessage() : response.message()), NotificationsActivity.this.THIS);
                }
            }

            @Override
            public void onFailure(Call<NotificationModel> call, Throwable t) {

                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), NotificationsActivity.this.THIS);
            }
        });
    }
}
