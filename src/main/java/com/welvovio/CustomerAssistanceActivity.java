package com.welvovio;

import com.welvovio.custom.CustomActivity;

public class CustomerAssistanceActivity extends CustomActivity {
}
