package com.welvovio;

import android.content.Intent;
import android.os.Bundle;

import com.welvovio.custom.CustomActivity;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

public class CustomerHomeActivity extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nobody logged in (e.g. the end of the host intro): on to the login screen instead.
        if (!MyApplication.getStatus(StaticData.isCustLogin)) {
            startActivity(new Intent(THIS, LoginActivity.class));
            finish();
            return;
        }
    }
}
