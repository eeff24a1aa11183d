package com.welvovio;

import com.welvovio.custom.CustomActivity;

public class SearchMaidResult extends CustomActivity {
}
