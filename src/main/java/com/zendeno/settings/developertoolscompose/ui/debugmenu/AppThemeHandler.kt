/*
 * Forwards a nullable theme name, null included, unchanged to the app theme view model's
 * setAppTheme.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.apptheme.DebugMenuAppThemeViewModel

private data class AppThemeHandler(private val viewModel: DebugMenuAppThemeViewModel): (String?) -> Unit {
    override fun invoke(theme: String?) {
        viewModel.setAppTheme(theme)
    }
}
