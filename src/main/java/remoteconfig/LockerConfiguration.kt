package remoteconfig

import android.graphics.Rect

/**
 * Compartments are pixel rects in the asset's coordinate space; the default has the left column
 * spanning 10..152 and right compartments separated by 2-unit gaps (56→58, 80→82).
 */
data class LockerConfiguration(
  val lockerAssetId: Int,
  val compartments: List<Compartment>
) {
  data class Compartment(val rect: Rect, val hingeSide: SysaLor)
  companion object {
    // Built-in layout: one tall left-hinged compartment and three right-hinged ones stacked beside it.
    fun createDefault(): LockerConfiguration {
      return LockerConfiguration(
        1, listOf(
          Compartment(Rect(5, 10, 44, 152), SysaLor.Left),
          Compartment(Rect(48, 10, 87, 56), SysaLor.Right),
          Compartment(Rect(48, 58, 87, 80), SysaLor.Right),
          Compartment(Rect(48, 82, 87, 152), SysaLor.Right)
        ))
    }
  }
}
