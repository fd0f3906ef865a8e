package com.zendeno.ost.address.recipient

import com.zendeno.ost.data.OstAddress

/**
 * Developer aid behind the autofill button of the OST address screens: fills the form with a test
 * address of the given country, private or company. Countries without a test address give null.
 */
object DebugAutofillAddressHelper {

    private data class TestAddress(val street: String, val zipCode: String, val city: String)

    private val testAddresses = mapOf(
        "SE" to TestAddress("Testgatan 1", "11122", "Stockholm"),
        "DK" to TestAddress("Testvej 1", "2100", "København Ø"),
        "NO" to TestAddress("Testveien 1", "0150", "Oslo"),
        "FI" to TestAddress("Testikatu 1", "00100", "Helsinki"),
    )

    fun getAddressData(countryCode: String?, isPrivate: Boolean): OstAddress? {
        val testAddress = testAddresses[countryCode ?: return null] ?: return null
        return OstAddress(
            isPrivate = isPrivate,
            fullName = if (isPrivate) "Test Testsson" else null,
            companyName = if (isPrivate) null else "Test AB",
            companyOrgNo = if (isPrivate) null else "5560000000",
            address = testAddress.street,
            zipCode = testAddress.zipCode,
            city = testAddress.city,
            attn = if (isPrivate) null else "Test Testsson",
            countryCode = countryCode,
            email = "test@example.com",
            phone = null,
        )
    }
}
