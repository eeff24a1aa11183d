// Stand-in for Adyen Checkout's bcmc.BcmcConfiguration (Adyen drop-in, not served here).
// Holds the Bancontact card settings handed to DropInConfiguration.
package com.adyen.checkout.bcmc;

import android.content.Context;

public final class BcmcConfiguration {

    private final String clientKey;

    private BcmcConfiguration(String clientKey) {
        this.clientKey = clientKey;
    }

    public static final class Builder {
        private final String clientKey;

        public Builder(Context context, String clientKey) {
            this.clientKey = clientKey;
        }

        public BcmcConfiguration build() {
            return new BcmcConfiguration(clientKey);
        }
    }
}
