/*
 * Calls the navigator with a shipment, return step and URI when invoked, always passing null and
 * false as the last two arguments.
 */
package app.shipment

import android.net.Uri
import app.tracking3.ReturnStep
import com.zendeno.data.ShipmentId

private class OpenUriAction(
    private val navigator: (ShipmentId, ReturnStep, Uri, Any?, Boolean) -> Unit,
    private val shipmentId: String,
    private val returnStep: ReturnStep,
    private val uri: Uri
) : Function0<Unit> {
    public override fun invoke(): Unit = openUri()

    private fun openUri() {
        navigator(ShipmentId(shipmentId), returnStep, uri, null, false)
    }
}
