/*
 * Shows an intro page whose only behaviour is a tap on tvYesLetsDoThis, which is forwarded through
 * the static IntroActivityMaid.fragmentClickInterface.
 */
package com.welvovio.intro.fragments.maidNew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvovio.R;
import com.welvovio.intro.IntroActivityMaid;

public class IntroFragmentNew5 extends Fragment {

    TextView tvYesLetsDoThis;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_fragment_new_5, container, false);

        tvYesLetsDoThis = (TextView) view.findViewById(R.id.tvYesLetsDoThis);

        tvYesLetsDoThis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read from a static field, so fragmentClickInterface must be
                // assigned before the tap or this line throws NullPointerException.
                IntroActivityMaid.fragmentClickInterface.onStratClick();
            }
        });

        return view;
    }
}
