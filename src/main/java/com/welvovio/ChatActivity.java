/*
 * Lists the signed-in user's chat conversations and opens one when tapped. onCreate binds the
 * toolbar and a vertical RecyclerView, then GetChats asks the server for the member chats of the
 * stored user id. A non-empty reply becomes a ChatAdpter list whose taps open ChatDetail with the
 * chosen item and the isChatActivity flag; an empty or unreadable reply shows a popup instead.
 */
package com.welvovio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welvovio.adapter.ChatAdpter;
import com.welvovio.custom.CustomActivity;
import com.welvovio.model.ChatListModel;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 *
 * Class that Display all Chatted List */
public class ChatActivity extends CustomActivity {

    private ImageView img_bakBtn;
    private TextView tv_title;
    RecyclerView recyle_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);
        // Views are bound before GetChats because its callback sets the adapter on recyle_view.
        setUpToolBar();
        setUpView();
        GetChats();
    }

    // Get all Chatted Messages Details
    private void GetChats() {
        MyApplication.showAlrtDialg(THIS, "");
        // The user id comes from the stored login details, read at call time.
        apiInterface.getGetMemberChat(MyApplication.readLoginDetail().getData().getUserId()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    MyApplication.dismisAlrtDialog();
                    // Gson round trip: the untyped body is serialized and read back as
                    // ChatListModel.
                    String jsonres = new Gson().toJson(response.body());
                    ChatListModel data = new Gson().fromJson(jsonres, ChatListModel.class);

                    // An empty list sets no adapter and shows the Chat_not popup instead. A null
                    // model or list (an error status or empty body) throws and shows No_Data_Found.
                    if (data.getData().size() > 0) {
                        //loading the View with list
                        setUpList(data.getData());

                    } else {
                        MyApplication.popErrorMsg("", getResources().getString(R.string.Chat_not), THIS);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyApplication.popErrorMsg("", getResources().getString(R.string.No_Data_Found), THIS);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                // A transport failure shows net_eror_head with the throwable's message; a null
                // message appears as the text "null".
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), t.getMessage() + "", THIS);
            }
        });
    }

    private void setUpView() {
        recyle_view = (RecyclerView) findViewById(R.id.recyle_view);
        // Vertical and not reversed, so the first list item sits at the top.
        recyle_view.setLayoutManager(new LinearLayoutManager(THIS, RecyclerView.VERTICAL, false));
    }

    /**
     * final so the click listener can read it, and position indexes this same list.
     */
    private void setUpList(final ArrayList<ChatListModel.Datum> arList) {
        ChatAdpter adpter = new ChatAdpter(THIS, arList, new ChatAdpter.ClickListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder view, int position) {
                // Sends the item at the tapped position plus the isChatActivity flag.
                startActivity(new Intent(THIS, ChatDetail.class).
                        putExtra(StaticData.POJO, arList.get(position)).putExtra(StaticData.isChatActivity, true));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        recyle_view.setAdapter(adpter);

    }

    private void setUpToolBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_bakBtn = (ImageView) findViewById(R.id.img_bakBtn);
        tv_title.setText(getResources().getString(R.string.Chat));
        setTouchNClick(R.id.img_bakBtn);


        img_bakBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The back icon closes the list with the reversed slide, as onBackPressed does.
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
