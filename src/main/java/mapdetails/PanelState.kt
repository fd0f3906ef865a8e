/*
 * Lists the panel states; only Open carries data, a string resource id for its status.
 */
package mapdetails

sealed class PanelState {
  object Hidden : PanelState()
  object Collapsed : PanelState()
  data class Open(val statusStringRes: Int) : PanelState()
  object Closed : PanelState()
}
