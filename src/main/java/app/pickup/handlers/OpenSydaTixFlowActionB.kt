package app.pickup.handlers

import com.zendeno.sydatix.common.data.SydaTixIntentData

internal class OpenSydaTixFlowActionB(
    private val receiver: SysaLor,
) : Function1<SydaTixIntentData, Unit> {

    /**
     * Same forwarding as the other SydaTix actions; the data is not inspected here.
     */
    fun openSydaTixFlow3(intentData: SydaTixIntentData) =
        receiver.onSydaTixRequested(intentData)

    override fun invoke(intentData: SydaTixIntentData) = openSydaTixFlow3(intentData)
}
