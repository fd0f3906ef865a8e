package debugmenu3

import settings.developertools.DebugMenuViewModel

/**
 * Calls disableDevSettings on the view model, then runs the given callback.
 */
class DeltaInfoWithCallback(
    private val viewModel: DebugMenuViewModel,
    private val then: () -> Unit
) : () -> Unit {
    /**
     * The order is fixed: dev settings are disabled before the callback runs, so then sees them
     * disabled.
     */
    fun onDeltaInfoAndThen() {
        viewModel.disableDevSettings()
        then()
    }

    override fun invoke() {
        onDeltaInfoAndThen()
    }
}
