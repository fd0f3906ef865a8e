/*
 * Callback that signals a cleared choice by passing null to onSelect.
 */
package boxsettings

import app.preferences.Preferences

private class ClearSelection(private val onSelect: (Preferences.IdentificationLevel?) -> Unit) : () -> Unit {
    override fun invoke() = onSelect(null)
}
