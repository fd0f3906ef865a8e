/*
 * Serializable case entry whose service codes, additional services and type may each be absent.
 */
package remoteconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.jsoncache.remoteconfig.RemoteConfigCase")
data class RemoteConfigCase(
  val serviceCodes: List<String>?,
  val additionalServices: List<String>?,
  val type: String?
) {
  companion object
}
