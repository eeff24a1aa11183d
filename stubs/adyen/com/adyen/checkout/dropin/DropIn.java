// Stand-in for Adyen Checkout's dropin.DropIn (Adyen drop-in, not served here). A billing
// stand-in: it answers UNPAID. By default startPayment takes no payment and ends as a shopper who
// closed the drop-in: nothing is started and the service is never called.
// Test switch: DropIn.setShopperPays(true), set only from test code (app code must never call it),
// makes the shopper pay with the first payment method offered: DropIn creates the configured
// DropInService, calls makePaymentsCall with {"paymentMethod":{"type":<type>}} off the main thread,
// then, on the main thread, starts the result Intent when the answer is Finished or Action (as the
// real drop-in returns to the app through it); on Error it does nothing more.
package com.adyen.checkout.dropin;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.adyen.checkout.components.model.PaymentMethodsApiResponse;
import com.adyen.checkout.dropin.service.DropInService;
import com.adyen.checkout.dropin.service.DropInServiceResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public final class DropIn {

    private static final String TAG = "DropIn";

    private static volatile boolean shopperPays;

    private DropIn() {
    }

    // Test code only.
    public static void setShopperPays(boolean pays) {
        shopperPays = pays;
    }

    public static void startPayment(final Context context, PaymentMethodsApiResponse paymentMethods,
                                    DropInConfiguration configuration, final Intent resultHandlerIntent) {
        if (!shopperPays || paymentMethods.getPaymentMethods().isEmpty()) {
            Log.i(TAG, "The shopper closed the drop-in without paying");
            return;
        }
        final JSONObject paymentComponentData = new JSONObject();
        try {
            paymentComponentData.put("paymentMethod",
                    new JSONObject().put("type", paymentMethods.getPaymentMethods().get(0).getType()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final DropInService service = createService(context, configuration.serviceClass);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DropInServiceResult result = service.makePaymentsCall(paymentComponentData);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        service.onDestroy();
                        if (result instanceof DropInServiceResult.Error) {
                            Log.e(TAG, "Payment failed: " + ((DropInServiceResult.Error) result).getReason());
                        } else {
                            context.startActivity(resultHandlerIntent);
                        }
                    }
                });
            }
        }, "DropInService").start();
    }

    // Created as Android would create a started service: base context attached, then onCreate.
    private static DropInService createService(Context context, Class<? extends DropInService> serviceClass) {
        try {
            DropInService service = serviceClass.getDeclaredConstructor().newInstance();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(service, context.getApplicationContext());
            service.onCreate();
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + serviceClass.getName(), e);
        }
    }
}
