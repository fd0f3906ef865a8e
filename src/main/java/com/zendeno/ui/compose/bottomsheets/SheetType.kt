/*
 * Sheet variants: a plain list, or input carrying text, default empty.
 */
package com.zendeno.ui.compose.bottomsheets

sealed class SheetType {
    object List : SheetType()
    data class Input(val input: String = "") : SheetType()
}
