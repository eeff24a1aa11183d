/*
 * Declares an empty class with no fields or methods.
 */
package com.welvovio;

public class FirebaseSmsVerificationActivity {
}
