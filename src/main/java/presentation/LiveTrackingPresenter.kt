/*
 * Drives the live tracking view from the model's state flow. While started, it passes every state
 * to openAddress, calls navigateTo with false only for the first state, and asks the model to
 * submitAddress. On stop it calls updateAddress. The item id must be set through showError before
 * start or stop reach getItemId.
 */
package presentation

import com.zendeno.data.ItemId
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import presenter.Presenter
import presenter.attachedScope
import presenter.startedScope

internal class LiveTrackingPresenter(
    model: AddressPreferences
) : Presenter<AddressPreferences, LiveTrackingView>(model), ErrorView {

    private var itemId: String? = null
    /**
     * Never reset to true, so the first-load navigation happens once per presenter instance, not
     * once per start.
     */
    private var firstLoad = true

    override fun showError(itemId: String) {
        this.itemId = itemId
    }

    private fun getItemId(): String {
        // Throws IllegalArgumentException when no item id has been set through showError.
        return (requireNotNull(itemId?.let { ItemId(it) })).id
    }

    override fun onStarted() {
        super.onStarted()
        startedScope.launch {
            model.currentState.collect { liveTrackingMap ->

                if (firstLoad) {
                    view.navigateTo(liveTrackingMap, false)
                    firstLoad = false
                }

                view.openAddress(liveTrackingMap)
            }
        }
        startedScope.launch {
            model.submitAddress(getItemId())
        }
    }

    override fun onStopped() {
        super.onStopped()
        attachedScope.launch {
            model.updateAddress(getItemId())
        }
    }

    override fun dismiss() {
        startedScope.launch {
            // Suspends until the first non-null state arrives, then navigates with the flag set to
            // true.
            val currentState = model.currentState.firstOrNull()
            if (currentState != null) {
                view.navigateTo(currentState, true)
            }
        }
    }
}
