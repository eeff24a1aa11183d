package com.welvovio.intro.fragments.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welvovio.R;
import com.welvovio.intro.FragmentLifecycle;

/** Intro page 2 (placeholder art); IntroActivityCustomer calls it when the page is selected. */
public class IntroFragmentCustomer2 extends Fragment implements FragmentLifecycle {
    public static FragmentLifecycle fragmentLifecycle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentLifecycle = this;
        return inflater.inflate(R.layout.intro_page, container, false);
    }

    // a plain page: nothing to stop or restart
    @Override
    public void onPauseFragment() {
    }

    @Override
    public void onResumeFragment() {
    }
}
