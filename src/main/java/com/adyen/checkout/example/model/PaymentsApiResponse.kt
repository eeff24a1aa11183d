/*
 * Holds a payments reply: result code, payment data, input details and a follow-up action, all
 * defaulting to null.
 */
package com.adyen.checkout.example.model

import com.adyen.checkout.components.model.paymentmethods.InputDetail
import com.adyen.checkout.components.model.payments.response.Action

data class PaymentsApiResponse(
    val resultCode: String? = null,
    val paymentData: String? = null,
    val details: List<InputDetail>? = null,
    val action: Action? = null
)
