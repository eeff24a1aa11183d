// Stand-in for Adyen Checkout's dropin.DropInConfiguration (Adyen drop-in, not served here).
// Holds the app's DropInService class, which DropIn creates for a payment, and the payment
// method settings.
package com.adyen.checkout.dropin;

import android.content.Context;

import com.adyen.checkout.bcmc.BcmcConfiguration;
import com.adyen.checkout.card.CardConfiguration;
import com.adyen.checkout.dropin.service.DropInService;
import com.adyen.checkout.googlepay.GooglePayConfiguration;

public final class DropInConfiguration {

    final Class<? extends DropInService> serviceClass;
    private final String clientKey;
    private final CardConfiguration cardConfiguration;
    private final BcmcConfiguration bcmcConfiguration;
    private final GooglePayConfiguration googlePayConfiguration;

    private DropInConfiguration(Builder builder) {
        serviceClass = builder.serviceClass;
        clientKey = builder.clientKey;
        cardConfiguration = builder.cardConfiguration;
        bcmcConfiguration = builder.bcmcConfiguration;
        googlePayConfiguration = builder.googlePayConfiguration;
    }

    public static final class Builder {
        private final Class<? extends DropInService> serviceClass;
        private final String clientKey;
        private CardConfiguration cardConfiguration;
        private BcmcConfiguration bcmcConfiguration;
        private GooglePayConfiguration googlePayConfiguration;

        /**
         * The context argument is ignored here, whereas Adyen's builder uses it to derive the
         * shopper locale and the service's component name. This stub keeps the service class
         * itself so that DropIn can instantiate it.
         */
        public Builder(Context context, Class<? extends DropInService> serviceClass, String clientKey) {
            this.serviceClass = serviceClass;
            this.clientKey = clientKey;
        }

        public Builder addCardConfiguration(CardConfiguration configuration) {
            cardConfiguration = configuration;
            return this;
        }

        public Builder addBcmcConfiguration(BcmcConfiguration configuration) {
            bcmcConfiguration = configuration;
            return this;
        }

        public Builder addGooglePayConfiguration(GooglePayConfiguration configuration) {
            googlePayConfiguration = configuration;
            return this;
        }

        public DropInConfiguration build() {
            return new DropInConfiguration(this);
        }
    }
}
