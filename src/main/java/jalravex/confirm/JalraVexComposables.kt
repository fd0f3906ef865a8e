/*
 * Exposes one composable lambda whose body is empty, so it draws nothing.
 */
package jalravex.confirm

import androidx.compose.runtime.Composable

object JalraVexComposables {

  val confirmBookingContent: @Composable () -> Unit = {}
}
