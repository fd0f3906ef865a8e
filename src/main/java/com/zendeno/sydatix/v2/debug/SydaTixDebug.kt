/*
 * Wraps screen content in a debug bottom-sheet scaffold whose sheet lists locker constants from a
 * Hilt-provided view model, grouped under text headings with one horizontal button row per group,
 * each button given the view model's setter.
 */
package com.zendeno.sydatix.v2.debug

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.ui.compose.localColors

@Composable
fun DebugScaffold(content: @Composable () -> Unit) {
    val debugViewModel = hiltViewModel<SydatixDebugViewModel>()

    NewSydaTixDebugBottomSheetScaffold(
        sheetContent = {
            LazyColumn {
                // The getter's result is turned into a list of pairs: each first value becomes the
                // heading, each second value fills the row.
                items(debugViewModel.getSydaTixLockerConstants().toList()) { value ->
                    Text(value.first, color = localColors.current.contentPrimary)

                    LazyRow {
                        // Buttons are labelled by the constant's runtime class simple name, so
                        // constants of one class share a label.
                        items(value.second) { lockerConstant ->
                            DebugButton(
                                lockerConstant.javaClass.simpleName to lockerConstant,
                                debugViewModel::setSydaTixLockerConstant
                            )
                        }
                    }
                }
            }
        },
        content = content
    )
}
