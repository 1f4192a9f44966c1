/*
 * Pins down the text rules of Common, built on the test application: title casing with kept
 * abbreviations, the date display format, and the mobile and email checks.
 */
package com.video.videoearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.video.videoearning.commonmodule.config.Common;

import org.junit.Before;
import org.junit.Test;

public class CommonRulesTest extends AppTestCase {

    private Common common;

    @Before
    public void makeCommon() {
        common = new Common(app);
    }

    @Test
    public void toCamelCaseCapitalisesKeepsAbbreviationsAndEndsWithADot() {
        assertEquals("Please Enter OTP.", common.toCamelCase("please enter otp"));
        assertEquals("Name on Bank Required.", common.toCamelCase("Name on bank required"));
        // Small joining words such as of and the stay lower case after the first word, while OTP,
        // UPI and ID come out upper case whatever the input casing.
        assertEquals("A UPI ID of the User.", common.toCamelCase("a upi id OF the user"));
        // Runs of spaces shrink to one, and an existing final dot is not doubled.
        assertEquals("Hello World.", common.toCamelCase("hello   WORLD."));
        assertEquals("", common.toCamelCase(""));
        assertNull(common.toCamelCase(null));
    }

    @Test
    public void dateTimeFormatterGivesDayMonthYearAndTwelveHourTime() {
        assertEquals("04-11-26 | 08:05 PM", common.dateTimeFormatter("2026-11-04 20:05:00"));
        // Midnight shows as 12:00 AM on the twelve-hour clock, and the year keeps two digits.
        assertEquals("01-01-26 | 12:00 AM", common.dateTimeFormatter("2026-01-01 00:00:00"));
        // Any other layout, empty text or null gives an empty string, not an exception.
        assertEquals("", common.dateTimeFormatter("04/11/2026"));
        assertEquals("", common.dateTimeFormatter(""));
        assertEquals("", common.dateTimeFormatter(null));
    }

    @Test
    public void mobileNumbersAreTenDigitsStartingWithSixToNine() {
        assertTrue(common.isValidMobileNumber("9876543210"));
        assertTrue(common.isValidMobileNumber("6000000000"));
        // The first digit must be 6 to 9, the length exactly ten, and every character a digit.
        assertFalse(common.isValidMobileNumber("5876543210"));
        assertFalse(common.isValidMobileNumber("987654321"));
        assertFalse(common.isValidMobileNumber("98765432101"));
        assertFalse(common.isValidMobileNumber("98765 3210"));
    }

    @Test
    public void emailAddressesNeedADomainWithATwoLetterEnding() {
        assertTrue(common.isValidEmailAddress("a@b.co"));
        assertTrue(common.isValidEmailAddress("first.last+tag@mail.example.com"));
        assertFalse(common.isValidEmailAddress("a@b"));
        assertFalse(common.isValidEmailAddress("a@b.c"));
        assertFalse(common.isValidEmailAddress("a b@c.com"));
        assertFalse(common.isValidEmailAddress(""));
    }
}
