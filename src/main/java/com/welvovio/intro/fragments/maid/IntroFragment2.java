package com.welvovio.intro.fragments.maid;

import androidx.fragment.app.Fragment;

public class IntroFragment2 extends Fragment {
}
