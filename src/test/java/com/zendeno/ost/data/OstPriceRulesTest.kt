package com.zendeno.ost.data

import org.junit.Assert.assertEquals
import org.junit.Test

/** The cart's price rules: VAT in hundredths of a percent, add-ons on top, the quantity last. */
class OstPriceRulesTest {
    private fun addon(price: Int, vat: Int, baseProductId: String? = null) = object : OstChargeableAddon {
        override val additionalServiceId = "addon-$price"
        override val additionalServiceName = "Addon"
        override val productCode: String? = null
        override val baseProductId = baseProductId
        override val baseProductName: String? = null
        override val price = price
        override val vat = vat
    }

    private val parcel = ProductPrice(price = 7900, vat = 2500, currency = "SEK")

    @Test fun addonsAddTheirOwnVatAndTheQuantityScalesTheSum() {
        assertEquals(FullPrice(7900, 9875, "SEK"), calculateFullPrice(1, parcel, emptySet()))
        // 7900 + 3000 net; 9875 + 3750 with VAT; two of them
        assertEquals(FullPrice(21800, 27250, "SEK"), calculateFullPrice(2, parcel, setOf(addon(3000, 2500))))
    }

    @Test fun anAddonOfABaseProductSetsTheVatOfTheBasePrice() {
        // a VAT-free pickup service makes the parcel's own price VAT-free as well
        assertEquals(FullPrice(10900, 10900, "SEK"), calculateFullPrice(1, parcel, setOf(addon(3000, 0, baseProductId = "PICKUP"))))
    }
}
