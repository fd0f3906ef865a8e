/*
 * Records a dangerous goods choice on the event sink, then runs a follow-up action.
 */
package address.form

import dangerousgoods.DangerousGoodsType
import dangerousgoods.DetailEventSink

// Lambda capturing DetailEventSink for ExpandableDropdown choice selection
internal class SelectAndInvokeAction(private val eventSink: DetailEventSink, private val action: () -> Unit) : (DangerousGoodsType) -> Unit {
    override fun invoke(it: DangerousGoodsType) {
        // The selection is recorded first, so the action only runs after the choice has been
        // stored on the sink.
        eventSink.selectType(it)
        action()
    }
}
