package com.welvovio;

import com.welvovio.custom.CustomActivity;

public class RegiterActivity extends CustomActivity {
}
