/*
 * Shows the customer intro as nine fragments in a ViewPager and swaps a single dot image to mark
 * the current page. Selecting the second, third or fourth page calls pause and then resume on the
 * static fragmentLifecycle of that page's class. Pages reach this activity through the static
 * fragmentClickInterface. That route and the Skip text both end in tvSkipClick.
 */
package com.welvovio.intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvovio.CustomerHomeActivity;
import com.welvovio.R;
import com.welvovio.custom.CustomActivity;
import com.welvovio.intro.fragments.customer.IntroFragmentCustomer1;
import com.welvovio.intro.fragments.customer.IntroFragmentCustomer2;
import com.welvovio.intro.fragments.customer.IntroFragmentCustomer3;
import com.welvovio.intro.fragments.customer.IntroFragmentCustomer4;
import com.welvovio.intro.fragments.customer.IntroFragmentCustomer5;
import com.welvovio.intro.fragments.customer.IntroFragmentCustomer6;
import com.welvovio.intro.fragments.customer.IntroFragmentCustomer7;
import com.welvovio.intro.fragments.customer.IntroFragmentCustomer8;
import com.welvovio.intro.fragments.customer.IntroFragmentCustomer9;

/**
 * Nine-page customer intro. Skip or onStratClick opens CustomerHomeActivity in a fresh task.
 */
public class IntroActivityCustomer extends CustomActivity implements FragmentClickInterface {


    ViewPager viewPager;
    FragmentPagerAdapter adapterViewPager;
    ImageView imgDot;
    TextView tvSkip;
    /**
     * Static and overwritten by each onCreate: the most recently created instance, cleared when it
     * is destroyed.
     */
    public static FragmentClickInterface fragmentClickInterface;

    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_activity);
        fragmentClickInterface = this;
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        imgDot = (ImageView) findViewById(R.id.imgDot);
        tvSkip = (TextView) findViewById(R.id.tvSkip);
        // getStringExtra returns null when the launching intent has no From extra, which replaces
        // the empty default.
        from = getIntent().getStringExtra("From");
        // FragmentPagerAdapter keeps created fragments in the support FragmentManager, so getItem
        // runs only for positions that have no fragment there yet.
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapterViewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            int currentPosition = 0;

            @Override
            public void onPageSelected(int newPosition) {
                // Position n shows dot_(n+1). Example: swiping to the third page gives newPosition
                // 2, which pauses and resumes IntroFragmentCustomer3 and then shows dot_3.
                switch (newPosition) {
                    case 0:
                        imgDot.setImageResource(R.mipmap.dot_1);
                        break;
                    case 1:
                        // The static field must be non-null whenever this page is selected, or
                        // this call throws NullPointerException. Pause and resume run on every
                        // selection, including a return to this page.
                        IntroFragmentCustomer2.fragmentLifecycle.onPauseFragment();
                        IntroFragmentCustomer2.fragmentLifecycle.onResumeFragment();
                        imgDot.setImageResource(R.mipmap.dot_2);
                        break;
                    case 2:
                        IntroFragmentCustomer3.fragmentLifecycle.onPauseFragment();
                        IntroFragmentCustomer3.fragmentLifecycle.onResumeFragment();
                        imgDot.setImageResource(R.mipmap.dot_3);
                        break;
                    case 3:
                        IntroFragmentCustomer4.fragmentLifecycle.onPauseFragment();
                        IntroFragmentCustomer4.fragmentLifecycle.onResumeFragment();
                        imgDot.setImageResource(R.mipmap.dot_4);
                        break;
                    case 4:
                        imgDot.setImageResource(R.mipmap.dot_5);
                        break;
                    case 5:
                        imgDot.setImageResource(R.mipmap.dot_6);
                        break;
                    case 6:
                        imgDot.setImageResource(R.mipmap.dot_7);
                        break;
                    case 7:
                        imgDot.setImageResource(R.mipmap.dot_8);
                        break;
                    case 8:
                        imgDot.setImageResource(R.mipmap.dot_9);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Skip uses the same tvSkipClick as a page's onStratClick.
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSkipClick();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only while it still points at this instance, so destroying an older
        // intro does not erase the reference a newer one has already set.
        if (fragmentClickInterface == this)
            fragmentClickInterface = null;
    }

    @Override
    public void onStratClick() {
        tvSkipClick();
    }

    public void tvSkipClick() {
        // NEW_TASK with CLEAR_TASK clears the existing task before the home screen starts, so Back
        // cannot return to the intro. finish() also ends this activity directly.
        Intent i = new Intent(IntroActivityCustomer.this, CustomerHomeActivity.class);
        i.putExtra("From", "Intro");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    public static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Must equal the number of cases in getItem; each position from 0 to 8 maps to exactly one
         * page class.
         */
        private static int NUM_ITEMS = 9;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new IntroFragmentCustomer1();
                case 1:
                    return new IntroFragmentCustomer2();
                case 2:
                    return new IntroFragmentCustomer3();
                case 3:
                    return new IntroFragmentCustomer4();
                case 4:
                    return new IntroFragmentCustomer5();
                case 5:
                    return new IntroFragmentCustomer6();
                case 6:
                    return new IntroFragmentCustomer7();
                case 7:
                    return new IntroFragmentCustomer8();
                case 8:
                    return new IntroFragmentCustomer9();
            }
            // Reached only for positions outside 0 to 8, and getCount keeps the pager from asking
            // for those.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are zero-based, so the first page is "Page 0".
            return "Page " + position;
        }

    }

}
