/*
 * Stores the purchase amount and, when the pay button is tapped, fetches payment methods from the
 * backend. It then launches the Adyen drop-in with card, Bcmc and Google Pay configurations backed
 * by YourDropInService. The drop-in's result intent reopens this activity with CLEAR_TOP, and
 * onCreate then closes it with result -1 once isPymDone is false.
 */
package com.welvovio

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.galrora.YourDropInService
import com.adyen.checkout.bcmc.BcmcConfiguration
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.adyen.checkout.core.api.Environment
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInConfiguration
import com.adyen.checkout.googlepay.GooglePayConfiguration
import com.google.gson.Gson
import com.welvovio.custom.CustomActivity
import com.welvovio.utils.MyApplication
import com.welvovio.utils.StaticData
import java.util.Locale
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentActivity : CustomActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_actitiy)
        setTouchNClick(R.id.tv_pay_btn)
        // Saved to shared preferences so the separately running YourDropInService can read the
        // same "Amount" key.
        MyApplication.setSharedPrefString("Amount", intent.getStringExtra("Amount"))
        // Runs on every creation, including the relaunch after the drop-in, and -1 is
        // Activity.RESULT_OK.
        if (!MyApplication.getStatus(StaticData.isPymDone)) {
            setResult(-1,Intent())
            this.finish()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (findViewById<TextView>(R.id.tv_pay_btn) == v){
            callPaymentStepFirst()
        }
    }



    private fun callPaymentStepFirst() {
        // Dismissed in both callbacks, whether the request succeeds or fails.
        MyApplication.showAlrtDialg(this,"")
        val call = apiInterface.getPaymentStep1(MyApplication.getSharedPrefString("Amount"))
        call.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                MyApplication.dismisAlrtDialog()
                try {
                    val gson = Gson()
                    // The body is a Gson-parsed Any, so it is re-serialized and re-parsed into the
                    // org.json form the Adyen serializer expects. A null body becomes the text
                    // "null", which JSONObject rejects, so it lands in the catch.
                    val json = JSONObject(gson.toJson(response.body()))
                    Checkout(PaymentMethodsApiResponse.SERIALIZER.deserialize(json))
                }catch (e:Exception){
                    MyApplication.popErrorMsg(resources.getString(R.string.net_eror_head),""+e,THIS)
                }
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                MyApplication.dismisAlrtDialog()
                MyApplication.popErrorMsg(resources.getString(R.string.net_eror_head),""+t.message,THIS)
            }
        })
    }

    fun Checkout(paymentMethodsApiResponse: PaymentMethodsApiResponse) {
        // Cards use the device's default locale and the TEST environment.
        val cardConfiguration = CardConfiguration.Builder(Locale.getDefault(), Environment.TEST, "YOUR_CLIENT_KEY").build()
        val googlePayConfig = GooglePayConfiguration.Builder(this@PaymentActivity,"TestMerchantCheckout").build()
        val bcmcConfiguration = BcmcConfiguration.Builder(this,"YOUR_CLIENT_KEY").build()

        // The drop-in starts YourDropInService through this class to run its payment calls.
        val configuration =
            DropInConfiguration.Builder(
                this@PaymentActivity,
                YourDropInService::class.java,
                    "YOUR_CLIENT_KEY"

            )
                .addCardConfiguration(cardConfiguration)
                .addBcmcConfiguration(bcmcConfiguration)
                .addGooglePayConfiguration(googlePayConfig)
                .build()

       // Handed to the drop-in as the intent to start when it finishes, and CLEAR_TOP removes any
       // activities above this one.
       val intent = Intent(this@PaymentActivity, PaymentActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        try {
            DropIn.startPayment(this@PaymentActivity,
                paymentMethodsApiResponse,
                configuration,intent);
            Log.e("","")
            Log.e("","")
        }catch (e:Exception){
            // Start failures are only logged, so the user sees no error.
            Log.e("","${e}")
        }
        Log.e("","")

    }
    override fun onDestroy() {
        super.onDestroy()
    }
}
