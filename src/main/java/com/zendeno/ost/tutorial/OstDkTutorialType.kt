/*
 * Lists the four tutorial kinds; declaration order sets each constant's ordinal.
 */
package com.zendeno.ost.tutorial

enum class OstDkTutorialType {
    Letter, LetterGoods, Package, PackageOutsideEu;
}
