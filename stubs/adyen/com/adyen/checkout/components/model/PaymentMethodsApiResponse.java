// Stand-in for Adyen Checkout's components.model.PaymentMethodsApiResponse (Adyen drop-in, not
// served here). The payment methods the backend offers; SERIALIZER reads them from
// {"paymentMethods":[{"name":..,"type":..}, ...]}.
package com.adyen.checkout.components.model;

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class PaymentMethodsApiResponse {

    public static final Serializer SERIALIZER = new Serializer();

    public static final class Serializer {

        private Serializer() {
        }

        public PaymentMethodsApiResponse deserialize(JSONObject json) {
            List<PaymentMethod> methods = new ArrayList<>();
            JSONArray array = json.optJSONArray("paymentMethods");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject method = array.optJSONObject(i);
                    if (method != null) {
                        // Only each method's type is kept here, while Adyen's serializer also
                        // reads its name and other fields.
                        methods.add(new PaymentMethod(method.optString("type")));
                    }
                }
            }
            return new PaymentMethodsApiResponse(methods);
        }
    }

    private final List<PaymentMethod> paymentMethods;

    private PaymentMethodsApiResponse(List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }
}
