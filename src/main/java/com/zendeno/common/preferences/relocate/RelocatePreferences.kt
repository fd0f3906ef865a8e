/*
 * Mutable settings that track skips of the relocation reason step.
 */
package com.zendeno.common.preferences.relocate

interface RelocatePreferences {

    var consecutiveRelocationReasonSkips: Int

    var shouldSkipRelocationReasonStep: Boolean
}
