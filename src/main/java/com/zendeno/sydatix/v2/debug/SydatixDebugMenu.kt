/*
 * Draws a debug panel for a bottom sheet. Tapping the header flips a local expanded flag, and an
 * effect drives the given BottomSheetState to expand or collapse to match it. The caller's content
 * sits between the header and a dimmed icon button. That button shares an interaction source whose
 * presses pass through PressInteractionCollector, and while it is held the whole panel becomes
 * fully transparent. DebugButton is a separate bordered tile that passes its pair's constant to a
 * click callback.
 */
@file:Suppress("DEPRECATION_ERROR") // material 1.7 keeps rememberRipple only behind an error-level deprecation
package com.zendeno.sydatix.v2.debug

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendeno.common.views.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoIconButton
import com.zendeno.ui.compose.Spacer

/**
 * Renders one 82 by 80 dp tile labelled with pair.first, and a tap hands pair.second to
 * onButtonClick, so the label and its constant travel together.
 */
@Composable
internal fun DebugButton(
  pair: Pair<String, SydaTixLockerConstant>,
  onButtonClick: (SydaTixLockerConstant) -> Unit
) {
  // The ripple and the interaction source are remembered, so press feedback survives
  // recomposition.
  val indication = rememberRipple(bounded = true)
  val interactionSource = remember { MutableInteractionSource() }

  // The border is drawn before the clip, and the clip precedes clickable so the ripple is cut to
  // the 8 dp corners.
  Box(
    modifier =
      Modifier.padding(all = 4.dp)
        .height(80.dp)
        .width(82.dp)
        .border(
          2.dp,
          LocalColors.current.contentPrimary,
          shape = RoundedCornerShape(size = 8.dp)
        )
        .clip(RoundedCornerShape(size = 8.dp))
        .clickable(
          interactionSource = interactionSource,
          indication = indication,
          role = Role.Button,
          onClick = { onButtonClick(pair.second) }
        ),
    contentAlignment = Alignment.Center
  ) {
    Text(
      modifier = Modifier.align(Alignment.Center).padding(horizontal = 4.dp),
      text = pair.first,
      color = LocalColors.current.contentPrimary,
      fontSize = 12.sp,
      textAlign = TextAlign.Center,
    )
  }
}

@Composable
internal fun SydaTixDebugMenu(
  bottomSheetState: BottomSheetState,
  content: @Composable () -> Unit,
) {
  // Holds hide-button presses that have not yet been released or cancelled, and only the collector
  // writes to it.
  val pressInteractions = remember { mutableStateListOf<Interaction>() }
  val source = remember { MutableInteractionSource() }
  // True while the hide button is held, which sets the whole column's alpha to 0.
  var isPressed by remember { mutableStateOf(false) }
  // The local source of truth for the sheet: the header toggles it and the effect below pushes it
  // to bottomSheetState.
  var isExpanded by remember { mutableStateOf(false) }

  // Keyed on isExpanded, so each toggle cancels any running expand or collapse and starts the one
  // for the new value. On first composition the flag is false, so the sheet is collapsed.
  LaunchedEffect(isExpanded) {
    if (isExpanded) {
      bottomSheetState.expand()
    } else {
      bottomSheetState.collapse()
    }
  }

  // Keyed on the remembered source, so collection starts once and lasts while this composable
  // stays composed.
  LaunchedEffect(source) {
    val collector = PressInteractionCollector(pressInteractions) { isPressed = it }
    source.interactions.collect(collector)
  }

  // Alpha 0 hides the drawing only, and layout and touch handling stay in place, so the held
  // button still receives its release.
  Column(
    modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().alpha(if (isPressed) 0f else 1f),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {

    // Clipping before clickable keeps the header ripple inside the rounded corners.
    Column(
      modifier =
        Modifier.align(Alignment.CenterHorizontally)
          .clip(RoundedCornerShape(8.dp))
          .clickable { isExpanded = !isExpanded },
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // Shows an up chevron while collapsed and a down chevron while expanded.
      Image(
        painter = painterResource(if (!isExpanded) R.drawable.ic_chevron_small_up else R.drawable.ic_chevron_small_down),
        contentDescription = null
      )
      Text(
        modifier = Modifier.align(Alignment.CenterHorizontally),
        text = "Debug Menu",
        color = LocalColors.current.contentPrimary,
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
      )
    }

    Spacer(size = 48.dp)

    content()

    Spacer(size = 24.dp)

    // Its presses reach the collector through the shared source, so holding it blanks the panel,
    // and onClick also sets isPressed to true.
    ZendeNoIconButton(
      modifier = Modifier.align(Alignment.CenterHorizontally),
      painter = painterResource(R.drawable.ic_picture_off),
      contentDescription = "",
      tint = LocalColors.current.contentPrimary.copy(alpha = 0.5f),
      onClick = { isPressed = true },
      source = source,
    )

    Spacer(size = 128.dp)
  }
}
