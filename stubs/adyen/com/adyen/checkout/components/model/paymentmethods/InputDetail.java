// Stand-in for Adyen Checkout's components.model.paymentmethods.InputDetail (Adyen drop-in, not
// served here). Only named as a field type of the example PaymentsApiResponse; it holds nothing.
package com.adyen.checkout.components.model.paymentmethods;

public class InputDetail {
}
