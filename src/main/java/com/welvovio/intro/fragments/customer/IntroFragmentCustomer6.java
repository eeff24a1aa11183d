/*
 * Inflates the shared intro_page layout as the customer intro's sixth page (pager position 5).
 * Selecting it only swaps the dot image, with no pause or resume calls.
 */
package com.welvovio.intro.fragments.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welvovio.R;

/** Intro page 6 (placeholder art). */
public class IntroFragmentCustomer6 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.intro_page, container, false);
    }
}
