/*
 * Tests the retirement rule held in RetirementChecker's shared state. A 410 error retires the app
 * only once the feature flag is on, and a 500 error does not. The callback runs once, and
 * retirementStandardError then reports the error's reason.
 */
package com.zendeno.net.utils.retirement

import com.zendeno.common.either.ApiError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RetirementCheckerTest {

    /**
     * The flag, the retired state and the callback live on the shared RetirementChecker object, so
     * all three are reset after each test to keep tests independent.
     */
    @After
    fun reset() {
        RetirementChecker.retireOnApiErrorCodeFeatureEnabled = false
        RetirementChecker.appIsRetired = false
        RetirementChecker.setAppIsRetiredOnApiErrorCode = null
    }

    @Test
    fun onlyGoneRetiresTheAppAndOnlyWhileTheFlagIsOn() {
        var callbacks = 0
        RetirementChecker.setAppIsRetiredOnApiErrorCode = { callbacks++ }

        RetirementChecker.checkAndSetApiRetirement(410, "gone", shouldLogException = false)
        assertFalse(RetirementChecker.appIsRetired)

        RetirementChecker.retireOnApiErrorCodeFeatureEnabled = true
        RetirementChecker.checkAndSetApiRetirement(500, "boom", shouldLogException = false)
        assertFalse(RetirementChecker.appIsRetired)

        RetirementChecker.checkAndSetApiRetirement(410, "gone", shouldLogException = false)
        assertTrue(RetirementChecker.appIsRetired)
        assertEquals(1, callbacks)
        // After retiring, the standard error is an ApiError.FailedToParse, and its message ends
        // with the reason given on the 410 call.
        val error = RetirementChecker.retirementStandardError().value as ApiError.FailedToParse
        assertEquals("App is retired and will not perform API calls. ApiError reason: gone", error.error.message)
    }
}
