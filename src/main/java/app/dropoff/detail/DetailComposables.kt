/*
 * Holds a composable lambda with receiver f_2 that calls howToMeasureContent with the repository
 * from JalleVanConfigRepository.create().
 */
package app.dropoff.detail

import androidx.compose.runtime.Composable
import d1.f_2

object DetailComposables {
    val composable: @Composable f_2.() -> Unit =
        {
            howToMeasureContent(
                configRepository = JalleVanConfigRepository.create(),
            )
        }
}
