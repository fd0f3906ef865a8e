/*
 * Exposes the injected holder's state to the UI under a ViewModel lifecycle.
 */
package dangerousgoods

import androidx.lifecycle.ViewModel

class DangerousGoodsViewModel(private val stateHolder: DangerousGoodsHolder) :
    ViewModel() {
    val state = stateHolder.state
}
