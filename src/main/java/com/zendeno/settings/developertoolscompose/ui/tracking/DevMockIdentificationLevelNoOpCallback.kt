/*
 * Shared callback that takes a mock identification level, or null, and does nothing with it.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

import com.zendeno.common.preferences.Preferences

private object DevMockIdentificationLevelNoOpCallback : (Preferences.DevMockIdentificationLevel?) -> Unit {
    override fun invoke(level: Preferences.DevMockIdentificationLevel?) {
    }
}
