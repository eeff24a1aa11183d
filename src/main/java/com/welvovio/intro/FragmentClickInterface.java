/*
 * Callback that both intro activities implement; onStratClick leaves the intro the same way Skip
 * does.
 */
package com.welvovio.intro;

public interface FragmentClickInterface {
    void onStratClick();
}
