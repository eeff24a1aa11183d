// Stand-in for Adyen Checkout's components.model.paymentmethods.PaymentMethod (Adyen drop-in, not
// served here). One payment method offered to the shopper; DropIn pays with its type.
package com.adyen.checkout.components.model.paymentmethods;

public final class PaymentMethod {

    private final String type;

    public PaymentMethod(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
