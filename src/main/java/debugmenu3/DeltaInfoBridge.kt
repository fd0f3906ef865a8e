package debugmenu3

import settings.developertools.DebugMenuViewModel

/**
 * Converts the delta info trigger callback to a ViewModel method call
 */
class DeltaInfoBridge(private val receiver: DebugMenuViewModel) : () -> Unit {
    /**
     * Calls the view model's delta info trigger directly.
     */
    fun onDeltaInfo() {
        receiver.onTriggerDeltaInfoClicked()
    }

    /**
     * Lets this object serve as a no-argument callback.
     */
    override fun invoke() {
        onDeltaInfo()
    }
}
