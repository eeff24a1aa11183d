/*
 * Shows a rating screen whose only behaviour is a toolbar with a fixed title and a back button.
 * Leaving by that button or by the system back key plays the same left-to-right slide.
 */
package com.welvovio;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvovio.custom.CustomActivity;

public class RatingMaid extends CustomActivity {
    private TextView tv_title;
    private ImageView img_bakBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rating_maid);
        setUpToolBar();
        setUpView();
    }

    @Override
    public void onClick(View view) {
        // Clicks routed through setTouchNClick reach CustomActivity's handler unchanged.
        super.onClick(view);
    }

    private void setUpToolBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_bakBtn = (ImageView) findViewById(R.id.img_bakBtn);
        setTouchNClick(R.id.img_bakBtn);
        setTouchNClick(R.id.img_chat);
        tv_title.setText("Give rating to your maid");
        img_bakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes this screen directly rather than through onBackPressed, so the
                // closing animation has to be set here as well.
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    private void setUpView() {
    }
}
