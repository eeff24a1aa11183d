/*
 * Checks the two nine-page intros opened from the login screen's register links. runIntro opens
 * one intro, checks that the first page is shown, pages forward with pageTo while checking the dot
 * image, and taps Skip. It then opens the intro again directly, pages to the last page and taps
 * its button; both exits must finish the intro and start the expected screen. The host intro ends
 * on the customer home, which itself finishes and starts the login screen.
 */
package com.welvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welvovio.intro.IntroActivityCustomer;
import com.welvovio.intro.IntroActivityMaid;
import com.welvovio.intro.fragments.customer.IntroFragmentCustomer1;
import com.welvovio.intro.fragments.customer.IntroFragmentCustomer9;
import com.welvovio.intro.fragments.maid.IntroFragment1;
import com.welvovio.intro.fragments.maid.IntroFragment9;

import org.junit.Test;

/** The intros of "Register as cleaner" and "Register as host" on the login screen. */
public class IntroTest extends AppTest {

    /** Pages one by one up to page index `to`; answers the dot then shown. */
    private static int pageTo(AppCompatActivity intro, int to) {
        ViewPager pager = intro.findViewById(R.id.viewPager);
        // Starts one past the current page, so asking for a page already reached pages nothing and
        // just reports the current dot; from index 1, asking for 3 sets 2 and then 3.
        for (int i = pager.getCurrentItem() + 1; i <= to; i++) {
            pager.setCurrentItem(i, false);
            // Idling the main looper lets the page-change callbacks run and update the dot before
            // the next step.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The dot is identified by the resource its drawable was created from, so index 1 reports
        // dot_2 and index 8 reports dot_9.
        return shadowOf(((ImageView) intro.findViewById(R.id.imgDot)).getDrawable()).getCreatedFromResId();
    }

    private static Fragment page(AppCompatActivity intro, Class<?> cls) {
        for (Fragment f : intro.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f))
                return f;
        // Returns the first attached fragment of the class; if none is attached, the test fails.
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    /** Shows the pages from the login screen; Skip on page 2, then the last page's button. */
    private static <T extends AppCompatActivity, E extends Activity> E runIntro(int link, Class<T> cls, Class<?> first,
                                                                              Class<?> last, Class<E> end) {
        LoginActivity login = open(LoginActivity.class);
        click(login, link);
        T intro = follow(login, cls);
        assertEquals(9, ((ViewPager) intro.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertTrue(page(intro, first).getView().isShown());
        assertEquals(R.mipmap.dot_2, pageTo(intro, 1));
        assertEquals(R.mipmap.dot_4, pageTo(intro, 3));
        click(intro, R.id.tvSkip);
        assertTrue(intro.isFinishing());
        follow(intro, end);

        // A second, fresh intro is needed because the first one finished on Skip.
        intro = open(cls);
        assertEquals(R.mipmap.dot_9, pageTo(intro, 8));
        page(intro, last).getView().findViewById(R.id.tvYesLetsDoThis).performClick();
        assertTrue(intro.isFinishing());
        return follow(intro, end);
    }

    @Test
    public void cleanerIntroPagesThenLogin() {
        runIntro(R.id.tvRegCleaner, IntroActivityMaid.class, IntroFragment1.class, IntroFragment9.class, LoginActivity.class);
    }

    @Test
    public void hostIntroPagesThenCustomerHomeWhichSendsNobodyOnToLogin() {
        CustomerHomeActivity home = runIntro(R.id.tvRegHost, IntroActivityCustomer.class, IntroFragmentCustomer1.class,
                IntroFragmentCustomer9.class, CustomerHomeActivity.class);
        assertTrue(home.isFinishing());
        follow(home, LoginActivity.class);
    }
}
