/*
 * Checks two flex network helpers: location types map between API strings and LocationType, and
 * instruction text is cut where the first character failing the flex-character check begins.
 */
package com.zendeno.flex.network

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.utils.LocationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FlexUtilsTest {

    @Test
    fun locationTypesMapBothWaysAndUnknownOnesFailOnlyWhenRequired() {
        assertEquals(LocationType.Depot, (requiredLocationType("DEPOT") as Either.Success).value)
        assertEquals("SERVICEPOINT", LocationType.ServicePoint.toApiValue())
        // An unknown value such as LOCKER gives null from the optional mapping, but an
        // Either.Error holding FailedToParse from the required one.
        assertNull(optionalLocationType("LOCKER"))
        assertTrue((requiredLocationType("LOCKER") as Either.Error).value is ApiError.FailedToParse)
    }

    @Test
    fun instructionTextIsCutAtTheFirstNonPrintableCharacter() {
        assertEquals("Door code 12", getSubstringBeforeNonFlexChar("Door code 12\nleave it"))
        assertEquals("Porch", getSubstringBeforeNonFlexChar("Porch"))
        assertTrue("Back door".isFlexChar())
        assertFalse("Bakdörr".isFlexChar())
    }
}
