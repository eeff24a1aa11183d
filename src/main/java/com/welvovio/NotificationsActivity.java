/*
 * Shows the user's notifications in a ListView, reloaded on every onResume. Tapping a row opens
 * BidOnJobMaid as an invitation, passing that row's job id, sender id, receiver id and available
 * dates as extras. callNotificationApi sends the user id from the login record and the current
 * time in milliseconds as text. A reply with message "success" installs the adapter and click
 * listener. Any other reply shows a popup with the body's message or the HTTP reason.
 */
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
        // Calling the API here means the list is fetched again whenever this screen comes back to
        // the front.
        callNotificationApi();
    }

    private void callNotificationApi() {
        MyApplication.showAlrtDialg(THIS, "");
        // Both values are sent as text: the user id from the stored login record and the current
        // time in milliseconds from Calendar.
        apiInterface.getNullNotification(""+MyApplication.readLoginDetail().getData().getUserId(), ""+ Calendar.getInstance().getTimeInMillis()).enqueue(new Callback<NotificationModel>() {
            @Override
            public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                MyApplication.dismisAlrtDialog();
                // The message must equal "success" exactly, case included. Anything else goes to
                // the error popup below.
                if (response.isSuccessful() && response.body().getMessage().equals("success")) {
                    // Kept so the click handler indexes the same list the adapter shows; position
                    // is the row in dataEntity.
                    dataEntity = response.body().getData();
                    NotificationsListAdapter adapter = new NotificationsListAdapter(getApplicationContext(), response.body().getData());
                    listViewNotifications.setAdapter(adapter);
                    listViewNotifications.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // Each tap opens BidOnJobMaid marked as an invitation and as coming
                            // from a push, using the fields of the tapped row.
                            Intent intent = new Intent(NotificationsActivity.this, BidOnJobMaid.class);
                            intent.putExtra(StaticData.isInvation, true);
                            // The message is the sender's name followed by " has sent you an
                            // invitation".
                            intent.putExtra(StaticData.strMsgBody, dataEntity.get(position).getName()+" has sent you an invitation");
                            intent.putExtra(StaticData.isFromPush, true);
                            // The job id is concatenated into a String extra, while the other
                            // fields keep the types their getters return.
                            intent.putExtra(StaticData.JOBID, ""+dataEntity.get(position).getJobId());
                            intent.putExtra(StaticData.FromUserID, dataEntity.get(position).getSenterId());
                            intent.putExtra(StaticData.ToUserID, dataEntity.get(position).getReceiverId());
                            intent.putExtra(StaticData.FrmTime, dataEntity.get(position).getAvailableFromDate());
                            intent.putExtra(StaticData.ToTime, dataEntity.get(position).getAvailableToDate());
                            startActivity(intent);
                        }
                    });
                } else {
                    // On an HTTP error the body is null, so the HTTP reason phrase from
                    // response.message() is shown instead of a server message.
                    MyApplication.popErrorMsg("", "" + (response.isSuccessful() ? response.body().getMessage() : response.message()), THIS);
                }
            }

            @Override
            public void onFailure(Call<NotificationModel> call, Throwable t) {

                MyApplication.dismisAlrtDialog();
                // A network failure shows the throwable's message under the network error heading.
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), THIS);
            }
        });
    }
}
