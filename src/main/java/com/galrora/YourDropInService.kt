/*
 * Sends drop-in payment data synchronously to the backend, along with the amount saved under the
 * "Amount" preference, and turns the reply into a drop-in result. A successful reply with a body
 * sets isPymDone to false and finishes as "Authorised". Other replies and IOExceptions become
 * Error results.
 */
package com.galrora

import android.util.Log
import com.adyen.checkout.core.log.Logger
import com.adyen.checkout.dropin.service.DropInService
import com.adyen.checkout.dropin.service.DropInServiceResult
import com.welvovio.utils.APIClient
import com.welvovio.utils.APIInterface
import com.welvovio.utils.MyApplication
import com.welvovio.utils.StaticData
import java.io.IOException
import java.util.concurrent.Semaphore
import org.json.JSONObject

/**
 * Drop-in service that sends the payment data to the backend.
 */
class YourDropInService : DropInService() {
    private val available = Semaphore(100, true)
    var apiInterface: APIInterface =
        APIClient.getClient().create(APIInterface::class.java)

    override fun makeDetailsCall(actionComponentData: JSONObject): DropInServiceResult {
        Log.e("makdetailscall",""+actionComponentData)

        Log.e("makdetailscall",""+actionComponentData)

        return DropInServiceResult.Finished("Authorised")

    }
   override fun makePaymentsCall(paymentComponentData: JSONObject): DropInServiceResult {
        Log.e("makpayment", "" + paymentComponentData)

        // The component data travels as its JSON string, and the amount is whatever
        // PaymentActivity last stored under that key.
        val call = apiInterface.getPaymentStep3(MyApplication.getSharedPrefString("Amount"),"" + paymentComponentData)
        return try {
            // Blocks until the reply arrives, so the result can be returned directly from this
            // method.
            val response = call.execute()
            val body = response.body()
            response.errorBody()?.bytes()?.let { Logger.e("your", "errorBody - " + String(it)) }
            if (response.isSuccessful && body != null) {

                    // PaymentActivity.onCreate reads this flag and, when it is false, finishes
                    // with result -1.
                    MyApplication.setStatus(StaticData.isPymDone,false)

                DropInServiceResult.Finished("Authorised")

            } else {
                // The failed call is reported to the drop-in as an error
                Logger.e("Your", "FAILED - " + response.message())
                DropInServiceResult.Error(reason = response.message())
            }
        } catch (e: IOException) {
            Logger.e("your", "IOException", e)
            // The reason may be null when the exception carries no message.
            DropInServiceResult.Error(reason = e.message)
        }
   }

}
