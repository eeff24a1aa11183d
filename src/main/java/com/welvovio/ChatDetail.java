/*
 * Shows a one-to-one conversation between the logged-in user and one other party, sends new
 * messages, and keeps the thread current by polling. onCreate takes the other party's id, name and
 * picture from whichever serialized model the launching intent flags, then loads the history with
 * a progress dialog. onStart begins a repeating poll on the main-thread handler that reloads
 * quietly, and onPause and onDestroy cancel it. Loaded and sent messages both go into
 * arLisGetChat, which setUpList wraps in a fresh adapter each time.
 */
package com.welvovio;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welvovio.adapter.ChatDetailAdpter;
import com.welvovio.custom.CustomActivity;
import com.welvovio.model.ChatDetailModel;
import com.welvovio.model.ChatListModel;
import com.welvovio.model.GeSchedModel2;
import com.welvovio.model.MaidListModel;
import com.welvovio.model.UserDetailModel;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatDetail extends CustomActivity {
    APIInterface apiInterface;
    RecyclerView listview_chatting;
    EditText et_msg;
    ChatDetailAdpter chatDetailAdpter;
    ImageView img_send;
    private TextView tv_title,tv_online;
    private ImageView img_bakBtn,img_prfle;
    /**
     * Messages in the order shown, top to bottom. Each load replaces this list with the server's
     * list reversed, and each sent message is appended at the end.
     */
    ArrayList<ChatDetailModel.Datum>arLisGetChat=new ArrayList<>();
    /**
     * Id of the other party, set once in onCreate. It stays 0 if the intent carries none of the
     * four flags.
     */
    int userToId;
    String userToName,userPrflPic;
Handler handler=new Handler();
    /**
     * Poll interval in milliseconds, so 4000 reloads the thread every four seconds.
     */
    int delay=4000;
    Runnable runnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_detail);
        setUpView();
        // The flags are checked in this order and only the first true one is used. Each flag
        // expects a different model class under the same POJO key.
        if (getIntent().getBooleanExtra(StaticData.isfrmBidOnJob,false)){
            UserDetailModel mdll=(UserDetailModel) getIntent().getSerializableExtra(StaticData.POJO);
            userToId=mdll.getData().getUserId();
            userToName=mdll.getData().getUserFullName();
            // Only this branch builds the picture address by prefixing the server image path. The
            // other branches use the model's value as is.
            userPrflPic=StaticData.server("http://203.0.113.10:8082/ApplicationImages/")+mdll.getData().getUserProfilePic();
        } else if (getIntent().getBooleanExtra(StaticData.isFrmMaidDetail,false)){
            MaidListModel.Datum mdll=(MaidListModel.Datum) getIntent().getSerializableExtra(StaticData.POJO);
            userToId=mdll.getMaidDetail().getMaidId();
            userToName=mdll.getMaidDetail().getUserFullName();
            userPrflPic=mdll.getMaidDetail().getProfilePic();
        }
        else if (getIntent().getBooleanExtra(StaticData.isChatActivity,false)){
            ChatListModel.Datum mdll=(ChatListModel.Datum) getIntent().getSerializableExtra(StaticData.POJO);
            userToId=mdll.getProfileId();
            userToName=mdll.getProfileName();
            userPrflPic=mdll.getProfilePicture();
        } else if (getIntent().getBooleanExtra(StaticData.isFrmMaid,false)){
            GeSchedModel2 mdll=(GeSchedModel2) getIntent().getSerializableExtra(StaticData.POJO);
            userToId=mdll.getUserId();
            // The schedule model names both a user and a maid. If the logged-in user is that user,
            // the other party is the maid; otherwise it is the user.
            if(MyApplication.readLoginDetail().getData().getUserId().equals(mdll.getUserId()))
                userToId=mdll.getMaidId();
            userToName=mdll.getUserName();
            userPrflPic=mdll.getUserprofilepic();
        }
        // Runs after the branches because the toolbar reads userToName and userPrflPic. setUpView
        // ran first, so apiInterface exists for the load.
        setUpToolBar();
        // true shows a progress dialog for this first load, while polling passes false.
        GetUserChats(true);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == img_send) {
            if (MyApplication.isConnectingToInternet(THIS)) {

                // Blank input does nothing; for example "   " trims to "" and is ignored. Only
                // text with at least one non-space character is sent.
                if (et_msg.getText().toString().length() == 0 || et_msg.getText().toString().trim().matches("")) {

                } else {
                    CreateChat();
                }
            } else {
                // An offline tap sends nothing and leaves the typed text in place.
                noNetConnection();
            }
        }
    }


    private void setUpView() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        listview_chatting = (RecyclerView) findViewById(R.id.listview_chatting);
        et_msg = (EditText) findViewById(R.id.et_msg);
        img_send = (ImageView) findViewById(R.id.img_send);
        // Vertical and not reversed, so the last index is the bottom row, and scrolling to size -
        // 1 shows the latest entry.
        listview_chatting.setLayoutManager(new LinearLayoutManager(THIS, LinearLayoutManager.VERTICAL, false));
        setTouchNClick(img_send);
    }


    @Override
    protected void onStart() {
        // The first poll runs one delay after start, and each run then reposts itself. The
        // runnable field holds the chain from the start, so onPause and onDestroy remove it even
        // before it has fired. The repost happens even when offline, so polling resumes when the
        // connection returns.
        handler.postDelayed(runnable=new Runnable() {
            public void run() {
                if (MyApplication.isConnectingToInternet(THIS)) {
                    GetUserChats(false);
            }
                runnable=this;
                handler.postDelayed(runnable, delay);}
        }, delay);
        super.onStart();
    }

    @Override
    protected void onPause() {
        // Cancels the pending poll so no reload runs while the screen is not in front. onStart
        // posts a new chain when the screen returns.
        handler.removeCallbacks(runnable);
        handler.removeMessages(0);
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void CreateChat() {
        final String msg=et_msg.getText().toString();
        // The text is captured before the call so the response can echo exactly what was sent. The
        // client clock in milliseconds goes along as a string.
        Call call = apiInterface.getCreateChat(MyApplication.readLoginDetail().getData().getUserId(), userToId, msg,""+System.currentTimeMillis());
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                MyApplication.dismisAlrtDialog();
                // A refused message stays in the field, so it can be sent again.
                if (!response.isSuccessful()) {
                    MyApplication.popErrorMsg("", "" + response.message(), THIS);
                    return;
                }
                try {
                    // The sent message is echoed locally without inspecting the response body. The
                    // field is cleared only if it still holds the sent text, not new typing.
                    ChatDetailModel.Datum datum=new ChatDetailModel.Datum();
                    // Uses the client clock; the next poll replaces this entry with the server's
                    // list.
                    datum.setMessageDateTime(""+System.currentTimeMillis());
                    datum.setSenderID(MyApplication.readLoginDetail().getData().getUserId());
                    datum.setUserMessage(msg);
                arLisGetChat.add(datum);
                if (et_msg.getText().toString().equals(msg))
                    et_msg.setText("");

                try {
                    // A new adapter, as there is none yet when the history was empty.
                    setUpList(arLisGetChat);
                }catch (Exception r){r.printStackTrace();}
                // Scrolls even when setUpList found nothing new, so the sent message is always
                // brought into view.
                listview_chatting.scrollToPosition(arLisGetChat.size() - 1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg("", "" + t.toString(), THIS);
            }
        });

    }



    private void GetUserChats(boolean isShowPrgress) {
        if (isShowPrgress)
        MyApplication.showAlrtDialg(THIS, "");
        Call call = apiInterface.getGetUserChats(MyApplication.readLoginDetail().getData().getUserId(), userToId);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The call is untyped, so the body is serialized back to JSON and parsed as
                // ChatDetailModel to get typed messages.
                String res = new Gson().toJson(response.body());
                MyApplication.dismisAlrtDialog();

                try {
                    ChatDetailModel mdll = new Gson().fromJson(res, ChatDetailModel.class);
                    arLisGetChat=mdll.getData();
                    if (arLisGetChat.size() > 0) {
                        // Status comes from the first message in the server's order. If the
                        // logged-in user sent it, the receiver's flag is shown, else the sender's,
                        // so the label always describes the other party.
                        if (arLisGetChat.get(0).getSenderID() == MyApplication.readLoginDetail().getData().getUserId()){
                            if (arLisGetChat.get(0).isReceiverOnline())
                               tv_online.setText(getResources().getString(R.string.Online));
                            else
                               tv_online.setText(getResources().getString(R.string.Offline));
                        }else {
                            if (arLisGetChat.get(0).isSenderOnline())
                               tv_online.setText(getResources().getString(R.string.Online));
                            else
                               tv_online.setText(getResources().getString(R.string.Offline));
                        }

                        // Reversing puts the server's first element at the bottom of the list.
                        Collections.reverse(arLisGetChat);
                        // Every non-empty load builds a new adapter, swapped in where the list
                        // stands. An empty result leaves the previous list and status untouched.
                        setUpList(arLisGetChat);
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                    // A null or unparsable body throws inside this block and is reported in a
                    // popup, on silent polls as well as the first load.
                    MyApplication.popErrorMsg("", "" + e, THIS);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg("", "" + t.toString(), THIS);
            }
        });
    }

    private void setUpList(ArrayList<ChatDetailModel.Datum> arList) {
        // Counts the rows shown by the previous adapter, or 0 on the first call. For example, 10
        // shown and 12 loaded scrolls to row 11, while 10 shown and 10 loaded leaves the position
        // alone.
        int shown = chatDetailAdpter == null ? 0 : chatDetailAdpter.getItemCount();
        chatDetailAdpter = new ChatDetailAdpter(THIS, arList, new ChatDetailAdpter.ClickListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, int id) {

            }
        });
        // Swapped, not set, so the rows in view stay where the user has scrolled them.
        listview_chatting.swapAdapter(chatDetailAdpter, false);
        // arLisGetChat is the same list passed in as arList. Only new messages move the list down.
        if (arList.size() > shown)
            listview_chatting.scrollToPosition(arLisGetChat.size()-1);
    }



    private void setUpToolBar() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        img_bakBtn = (ImageView) findViewById(R.id.img_bakBtn);
        img_prfle = (ImageView) findViewById(R.id.img_prfle);
        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_title.setText(""+userToName);
        setTouchNClick(R.id.img_bakBtn);

        // Loads the other party's picture through the application's shared image loader with the
        // profile display options.
        MyApplication.loader.displayImage(userPrflPic, img_prfle, MyApplication.OPTIONS_Profile);
        // Closing plays the same slide animation that onBackPressed uses for the system back
        // button.
        img_bakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
