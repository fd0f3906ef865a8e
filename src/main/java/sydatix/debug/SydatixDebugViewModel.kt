/*
 * Exposes the selectable locker constants grouped under their type's simple class name, for a
 * debug UI to list, and forwards a chosen constant to the proxy.
 */
package sydatix.debug

import androidx.lifecycle.ViewModel
import app.connectivity.ObletiaWrapperProxy

class SydatixDebugViewModel(
    private val obletiaWrapperProxy: ObletiaWrapperProxy,
) : ViewModel() {

    /**
     * Keys come from Java simple names, so renaming a type changes its label.
     */
    val constantsByName = mapOf(
        LockerAccess::class.java.simpleName to listOf(
            LockerAccess.Granted,
            LockerAccess.Denied
        ),
        LockerState::class.java.simpleName to listOf(
            LockerState.Open,
            LockerState.Closed
        ),
        LockerSize::class.java.simpleName to listOf(
            LockerSize.Small,
            LockerSize.Large
        ),
    )

    fun applyLockerConstant(sydaTixLockerConstant: SydaTixLockerConstant) {
        obletiaWrapperProxy.dispatchLockerConstant(sydaTixLockerConstant)
    }
}
