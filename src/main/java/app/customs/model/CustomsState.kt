/*
 * Customs loading status: idle, ready, or an error noting whether the network caused it.
 */
package app.customs.model

sealed class CustomsState {
  data class Error(val isNetworkError: Boolean) : CustomsState()
  object Idle : CustomsState()
  object Ready : CustomsState()
}
