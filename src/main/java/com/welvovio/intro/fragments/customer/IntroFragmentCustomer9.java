/*
 * Builds the customer intro's last page (pager position 8) from the shared intro_page layout. It
 * makes the tvYesLetsDoThis button visible and routes its taps through IntroActivityCustomer's
 * static fragmentClickInterface, which opens the customer home screen.
 */
package com.welvovio.intro.fragments.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvovio.R;
import com.welvovio.intro.IntroActivityCustomer;

/** Last intro page (placeholder art), whose button ends the intro as Skip does. */
public class IntroFragmentCustomer9 extends Fragment {

    TextView tvYesLetsDoThis;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_page, container, false);
        tvYesLetsDoThis = (TextView) view.findViewById(R.id.tvYesLetsDoThis);
        // The other customer pages inflate the same layout without touching this view; only this
        // page sets it visible.
        tvYesLetsDoThis.setVisibility(View.VISIBLE);
        tvYesLetsDoThis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static holds the most recently created IntroActivityCustomer and is null
                // after that activity is destroyed, so this call then throws NullPointerException.
                IntroActivityCustomer.fragmentClickInterface.onStratClick();
            }
        });
        return view;
    }
}
