/*
 * Serializable shape of a remote locker layout: model names, a locker asset id, and compartments
 * given as four edge coordinates plus a hinge side kept as text, each class with a fixed serial
 * name.
 */
package remoteconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.jsoncache.remoteconfig.RemoteCompartmentConfiguration")
data class RemoteCompartmentConfiguration(
  val sydaTixModelNames: List<String>,
  val lockerAssetId: Int,
  val compartments: List<RemoteCompartment>
) {
  @Serializable
  @SerialName("com.zendeno.jsoncache.remoteconfig.RemoteCompartmentConfiguration.RemoteCompartment")
  data class RemoteCompartment(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val hingeSide: String
  )
  companion object
}
