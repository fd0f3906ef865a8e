package app.pickup.handlers

import com.zendeno.sydatix.common.data.SydaTixIntentData

internal class OpenSydaTixFlowAction(
    private val receiver: SysaLor,
) : Function1<SydaTixIntentData, Unit> {

    /**
     * Passes the intent data through unchanged to the receiver's SydaTix request.
     */
    fun openSydaTixFlow2(intentData: SydaTixIntentData) =
        receiver.onSydaTixRequested(intentData)

    override fun invoke(intentData: SydaTixIntentData) = openSydaTixFlow2(intentData)
}
