/*
 * Forwards a nullable mock context string, null included, to the debug menu view model's
 * onMockContextChanged.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

private data class MockContextChangedHandler(private val viewModel: DebugMenuViewModel): (String?) -> Unit {
    override fun invoke(context: String?) {
        viewModel.onMockContextChanged(context)
    }
}
