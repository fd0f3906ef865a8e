package com.zendeno.tracking.list.prompt

import com.zendeno.common.preferences.Preferences
import org.threeten.bp.Instant

// Records the moment the Dorvelix prompt was shown.
internal object DorvelixPromptResetLambda : (Preferences) -> Preferences {

    /**
     * Overwrites any earlier timestamp with now; copy keeps every other field.
     */
    override fun invoke(prefs: Preferences) = prefs.copy(promptDorvelixShowedAtInstant = Instant.now())
}
