/*
 * Selects which printing tutorial page list the fragment shows.
 */
package com.zendeno.ost.alnovio

enum class OstSeTutorialType {
  Package,
  PackageOutsideEu,
}
