/*
 * Builds a debug overlay in Compose: a bottom sheet scaffold whose main area inflates a fragment
 * container view, and whose sheet holds a collapsible "Debug Menu" with caller-supplied content.
 * DebugButton is a generic tile that callers can place inside that content; a tap sends the tile's
 * paired value to a callback. SydaTixDebugBottomSheetScaffold owns the sheet state and passes it
 * to SydaTixDebugMenu. That menu drives expand and collapse from a local flag, and hides itself
 * for as long as its bottom icon button is held down.
 */
@file:Suppress("DEPRECATION_ERROR") // material 1.7 keeps rememberRipple only behind an error-level deprecation

package com.zendeno.sydatix.ui.debug

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidViewBinding

import com.zendeno.sydatix.databinding.FragmentContainerBinding
import com.zendeno.ui.compose.ZendeNoIconButton
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.Spacer

/**
 * Generic over the event type, so one tile shape serves any event value: pair.first is the label
 * shown and pair.second is the value handed to setEvent on each tap.
 */
@Composable
fun <T> DebugButton(
    pair: Pair<String, T>,
    setEvent: (T) -> Unit
) {
    val indication = rememberRipple(
        bounded = true
    )
    // Clip comes after border and before clickable, so the ripple is cut to the same 8dp rounded
    // corners as the border; the border colour is black at about half alpha.
    val modifier = Modifier
        .padding(4.dp)
        .height(80.dp)
        .width(82.dp)
        .border(2.dp, Color(0x80000000), RoundedCornerShape(8.dp))
        .clip(RoundedCornerShape(8.dp))
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = indication,
            role = Role.Button
        ) {
            setEvent.invoke(pair.second)
        }

    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier,
    ) {
        Text(
            text = pair.first,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 4.dp),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun SydaTixDebugBottomSheetScaffold(
    androidViewBindingUpdate: () -> Unit,
    content: @Composable () -> Unit
) {
    ZendeNoTheme(false) {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)) {

            // The sheet starts Expanded, but the effect in SydaTixDebugMenu collapses it straight
            // away.
            val bottomSheetState = rememberBottomSheetState(
                BottomSheetValue.Expanded
            )
            val scaffoldState = rememberBottomSheetScaffoldState(
                bottomSheetState = bottomSheetState
            )


            // The 64dp peek height is the space left visible when collapsed, which is where the
            // chevron-and-title header sits.
            BottomSheetScaffold(sheetContent = {
                SydaTixDebugMenu(bottomSheetState, content)
            }, scaffoldState = scaffoldState
                , sheetPeekHeight = 64.dp,
                sheetBackgroundColor = Color.Unspecified,
                sheetElevation = 0.dp,
                backgroundColor = Color.Unspecified
            ) {
                // Inflates FragmentContainerBinding inside Compose; the update block runs after
                // inflation and again on recomposition, giving the caller a hook to act on the
                // hosted view.
                AndroidViewBinding(FragmentContainerBinding::inflate) {
                    androidViewBindingUpdate()
                }
            }
        }
    }
}

@Composable
private fun SydaTixDebugMenu(
    state: BottomSheetState,
    content: @Composable () -> Unit
) {
    // Holds each press until its matching release or cancel arrives.
    val interactions = remember { mutableStateListOf<Interaction>() }
    val interactionSource = remember { MutableInteractionSource() }
    var isLongPressed by remember { mutableStateOf(false) }
    var isExpanded by remember { mutableStateOf(false) }

    // Keyed on isExpanded, so every toggle cancels any running expand or collapse animation and
    // starts the other one. The first run, with false, is what produces the initial collapse.
    LaunchedEffect(isExpanded) {
        if (isExpanded) {
            state.expand()
        } else {
            state.collapse()
        }
    }

    // Keyed on the remembered source, so a single collector starts with the menu and runs until it
    // leaves composition.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> {
                    interactions.add(interaction)
                    isLongPressed = true
                }


                is PressInteraction.Release -> {
                    isLongPressed = false
                    interactions.remove(interaction.press)
                }

                is PressInteraction.Cancel -> {
                    isLongPressed = false
                    interactions.remove(interaction.press)
                }
            }
        }
    }

    // Alpha 0 hides the menu without removing it from layout, so the icon button still receives
    // the touch that later brings the menu back.
    val alpha = if (isLongPressed) 0f else 1f
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .alpha(alpha),
        verticalArrangement = Arrangement.Top
    ) {
        // Only this header toggles the flag, and tapping it flips between expand and collapse.
        Column(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .clip(RoundedCornerShape(8.dp))
                .clickable { isExpanded = !isExpanded },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Chevron points up while collapsed and down while expanded, showing which way a tap
            // will move the sheet.
            Image(
                painter = painterResource(
                    if (!isExpanded)
                        com.zendeno.common.views.R.drawable.ic_chevron_small_up
                    else {
                        com.zendeno.common.views.R.drawable.ic_chevron_small_down
                    }
                ),
                contentDescription = null
            )
            Text(
                "Debug Menu",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )

        }
        Spacer(48.dp)
        // The caller's content, for example a set of DebugButton tiles, sits between the header
        // and the hide button.
        content()
        Spacer(24.dp)
        // The shared interactionSource wires this button's presses into the collector above; its
        // onClick also sets isLongPressed to true.
        ZendeNoIconButton(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            painter = painterResource(
                id = com.zendeno.common.views.R.drawable.ic_picture_off
            ),
            contentDescription = "",
            tint = Color(0x80000000),
            onClick = { isLongPressed = true },
            source = interactionSource
        )
        // Padding below the hide button at the bottom of the menu.
        Spacer(128.dp)
    }
}
