/*
 * Composable content lambda that either skips its group when Compose allows it, or creates the
 * measurer's design elements and then invokes content with change bits taken from flags shifted by
 * 18.
 */
package com.zendeno.map.busyhours

import androidx.compose.runtime.Composer
import androidx.constraintlayout.compose.Measurer

class BarDiagramConstraintLayout8(private val measurer: Measurer, private val content: (Composer, Int) -> Unit, private val flags: Int) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // Nothing changed: keep the previous composition
    if (((changed and 0xb) xor 2) == 0 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      measurer.createDesignElements(composer, 8)
      content(composer,  flags shr 18 and 0b1110)
    }
  }
}
