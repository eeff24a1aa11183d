// Stand-in for Adyen Checkout's googlepay.GooglePayConfiguration (Adyen drop-in, not served here).
// Holds the Google Pay merchant account handed to DropInConfiguration.
package com.adyen.checkout.googlepay;

import android.content.Context;

public final class GooglePayConfiguration {

    private final String merchantAccount;

    private GooglePayConfiguration(String merchantAccount) {
        this.merchantAccount = merchantAccount;
    }

    public static final class Builder {
        private final String merchantAccount;

        public Builder(Context context, String merchantAccount) {
            this.merchantAccount = merchantAccount;
        }

        public GooglePayConfiguration build() {
            return new GooglePayConfiguration(merchantAccount);
        }
    }
}
