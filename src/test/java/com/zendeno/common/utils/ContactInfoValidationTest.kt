package com.zendeno.common.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ContactInfoValidationTest {
    /** A valid number from a country the app doesn't serve is not taken as a Swedish one; a Danish one keeps Denmark. */
    @Test fun aValidNumberKeepsItsOwnCountryOrIsRefused() {
        assertNull(getValidPhoneNumber("+4915112345678", "SE"))
        assertEquals(PhoneNumberResult("20123456", Country.Denmark), getValidPhoneNumber("+4520123456", "SE"))
    }
}
