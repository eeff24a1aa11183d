/*
 * Supplies one static intro page: onCreateView inflates intro_fragment_new_2 and returns it
 * unattached (attachToRoot false), so the fragment manager adds it to the container.
 */
package com.welvovio.intro.fragments.maidNew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welvovio.R;

public class IntroFragmentNew2 extends Fragment {
    /**
     * Passing container gives the layout parameters a parent to resolve against; false stops an
     * early attach.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.intro_fragment_new_2, container, false);
    }
}
