// Stand-in for Adyen Checkout's core.api.Environment (Adyen drop-in, not served here).
// The Adyen environment a configuration is meant for; the app uses the test one.
package com.adyen.checkout.core.api;

public enum Environment {
    TEST
}
