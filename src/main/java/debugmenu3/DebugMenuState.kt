/*
 * Snapshot the debug menu renders; the all-default instance is shown until stored preferences
 * first emit.
 */
package debugmenu3

import api.constants.ApiConstants
import app.config4.ApiStage

data class DebugMenuState(
  val selectedEnvironment: ApiStage? = null,
  val mockContext: String? = null,
  val versionName: String = "8.66",
  val versionCode: Long = ApiConstants.APP_VERSION_CODE,
  val commit: String = "b6954db9e5",
  val forceMockRetirement: Boolean = false
)
