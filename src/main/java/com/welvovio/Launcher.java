/*
 * Full-screen splash screen: it shows the launcher layout, then a background thread waits about
 * two seconds. After the wait it opens the login screen with a slide transition and finishes the
 * splash so back does not return to it.
 */
package com.welvovio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class Launcher extends Activity {

    String TAG = "TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.launcher);
        nextActivity();

    }

    private void nextActivity() {
        // splash delay, then open the login screen
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    try {
                        // Sleeping on a worker thread keeps the UI thread free to draw the splash
                        // layout.
                        sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } finally {
                    // Running in finally opens the login screen even when the sleep is
                    // interrupted.
                    try {

                        startActivity(new Intent(Launcher.this, LoginActivity.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Finishing removes the splash from the back stack, so pressing back on the
                    // login screen does not show it again.
                    finish();
                }
            }
        };
        splashTread.start();

    }
}
