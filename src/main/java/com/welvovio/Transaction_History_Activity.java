package com.welvovio;

import com.welvovio.custom.CustomActivity;

public class Transaction_History_Activity extends CustomActivity {
}
