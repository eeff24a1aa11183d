package com.welvovio;

import com.welvovio.custom.CustomActivity;

public class CustomerHomeActivity extends CustomActivity {
}
