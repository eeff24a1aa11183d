package com.welvovio.intro.fragments.customer;

import androidx.fragment.app.Fragment;

public class IntroFragmentCustomer7 extends Fragment {
}
