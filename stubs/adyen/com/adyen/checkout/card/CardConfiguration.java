// Stand-in for Adyen Checkout's card.CardConfiguration (Adyen drop-in, not served here).
// Holds the card payment settings handed to DropInConfiguration.
package com.adyen.checkout.card;

import com.adyen.checkout.core.api.Environment;

import java.util.Locale;

/**
 * The locale, environment and client key are stored but have no getters here, whereas Adyen's
 * configuration exposes them.
 */
public final class CardConfiguration {

    private final Locale shopperLocale;
    private final Environment environment;
    private final String clientKey;

    private CardConfiguration(Locale shopperLocale, Environment environment, String clientKey) {
        this.shopperLocale = shopperLocale;
        this.environment = environment;
        this.clientKey = clientKey;
    }

    public static final class Builder {
        private final Locale shopperLocale;
        private final Environment environment;
        private final String clientKey;

        public Builder(Locale shopperLocale, Environment environment, String clientKey) {
            this.shopperLocale = shopperLocale;
            this.environment = environment;
            this.clientKey = clientKey;
        }

        public CardConfiguration build() {
            return new CardConfiguration(shopperLocale, environment, clientKey);
        }
    }
}
