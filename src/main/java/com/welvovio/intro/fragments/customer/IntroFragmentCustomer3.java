package com.welvovio.intro.fragments.customer;

import androidx.fragment.app.Fragment;

import com.welvovio.intro.FragmentLifecycle;

public class IntroFragmentCustomer3 extends Fragment {
    public static FragmentLifecycle fragmentLifecycle;
}
