/*
 * Checks that parcelHowToMeasure builds a measuring guide only for parcels measured by length and
 * circumference, copying their dimension strings into it. It also checks that tutorialTypeFor
 * gives the letter tutorial for SE_LETTER and the parcel tutorial for SE_REK. Robolectric supplies
 * the application context the guide is built with.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.data.ParcelDimensions
import com.zendeno.ost.data.ParcelDimensions.ParcelDimensionType
import com.zendeno.ost.howtomeasure.HowToMeasureData
import com.zendeno.ost.tutorial.se.OstSeTutorialType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OstHowToMeasureTest {

    /**
     * The three values are distinct, so each assertion shows which position reached which field of
     * the guide.
     */
    private fun parcel(type: ParcelDimensionType) = ParcelDimensions(type, "60 cm", "90 cm", "1 cm", null, null)

    @Test
    fun onlyLengthCircumferenceParcelsGetAMeasuringGuide() {
        val context = RuntimeEnvironment.getApplication()
        // A length-width-height parcel gets null, meaning no guide.
        assertNull(parcelHowToMeasure(parcel(ParcelDimensionType.LengthWidthHeight), context))

        val guide = parcelHowToMeasure(parcel(ParcelDimensionType.LengthCircumference), context)!!
        assertEquals(HowToMeasureData.MeasureType.PackageCircumference, guide.type)
        // The second value becomes maxDimensionSum, the first maxLength and the third minHeight.
        assertEquals("90 cm", guide.maxDimensionSum)
        assertEquals("60 cm", guide.maxLength)
        assertEquals("1 cm", guide.minHeight)

        assertEquals(OstSeTutorialType.Letter, tutorialTypeFor(ProductType.SE_LETTER))
        assertEquals(OstSeTutorialType.Parcel, tutorialTypeFor(ProductType.SE_REK))
    }
}
