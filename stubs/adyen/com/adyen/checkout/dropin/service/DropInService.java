// Stand-in for Adyen Checkout's dropin.service.DropInService (Adyen drop-in, not served here).
// The app's subclass sends the shopper's payment data to its backend; DropIn creates it and calls
// makePaymentsCall off the main thread. Nothing binds to it, so onBind returns null.
package com.adyen.checkout.dropin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONObject;

public abstract class DropInService extends Service {

    public abstract DropInServiceResult makePaymentsCall(JSONObject paymentComponentData);

    public abstract DropInServiceResult makeDetailsCall(JSONObject actionComponentData);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
