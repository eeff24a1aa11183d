// Stand-in for Adyen Checkout's dropin.service.DropInServiceResult (Adyen drop-in, not served
// here). What a DropInService answers for a payments call: finished, an action to take, or an error.
package com.adyen.checkout.dropin.service

sealed class DropInServiceResult {
    class Finished(val result: String) : DropInServiceResult()
    class Action(val action: String) : DropInServiceResult()
    class Error(val reason: String? = null) : DropInServiceResult()
}
