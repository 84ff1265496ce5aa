/*
 * Checks the phone number and e-mail address typed on the account screen.
 */
package com.zalneren.controller.lemigameassistance.utils;

import android.util.Patterns;

public final class InputValidator {
    private InputValidator() {
    }

    /** An 11-digit mobile number starting with 1, e.g. 13812345678. */
    public static boolean isValidPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
