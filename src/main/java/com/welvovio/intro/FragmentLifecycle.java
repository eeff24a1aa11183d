/*
 * Hooks the customer intro pager calls, pause first and then resume, each time pages two to four
 * are selected.
 */
package com.welvovio.intro;

public interface FragmentLifecycle {

    void onPauseFragment();

    void onResumeFragment();
}
