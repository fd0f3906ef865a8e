/*
 * Enumerates four debug menu sections as plain constants carrying no data.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

enum class DebugMenuSection {
    ApiEnvironments,
    FeatureToggles,
    ResetMenu,
    Miscellaneous
}
