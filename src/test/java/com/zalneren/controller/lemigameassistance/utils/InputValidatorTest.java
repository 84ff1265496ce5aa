/*
 * The account screen's phone and e-mail rules.
 */
package com.zalneren.controller.lemigameassistance.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

    @Test
    public void phoneIsElevenDigitsStartingWithOne() {
        // Valid means eleven digits with a leading 1. The three rejects are ten digits, a leading
        // 2, and a letter in the last place.
        assertTrue(InputValidator.isValidPhone("13812345678"));
        assertFalse(InputValidator.isValidPhone("1381234567"));
        assertFalse(InputValidator.isValidPhone("23812345678"));
        assertFalse(InputValidator.isValidPhone("1381234567a"));
    }

    @Test
    public void emailNeedsNameAtDomain() {
        // Needs both an @ and a domain after it; a dot alone or a bare trailing @ fails.
        assertTrue(InputValidator.isValidEmail("player@example.com"));
        assertFalse(InputValidator.isValidEmail("player.example.com"));
        assertFalse(InputValidator.isValidEmail("player@"));
    }
}
