/*
 * Builds a debug panel meant to sit in a bottom sheet. Tapping the chevron header toggles
 * expanded, and a launched effect turns that into a full or partial expansion of the sheet. Caller
 * content sits between spacers above a hide button. That button's interaction source is collected
 * by InteractionCollector, and while a press is held the whole column is drawn fully transparent.
 * DebugButton draws one labelled tile that passes its constant on when clicked.
 */
package sydatix.debug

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
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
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
import designsystem.LocalAppColors
import designsystem.TintedIconButton
import designsystem.VerticalSpacer

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SydaTixDebugMenu(
    bottomSheetState: SheetState,
    content: @Composable () -> Unit
) {
  // Holds presses still in progress, as recorded by InteractionCollector; remember keeps the list
  // across recompositions.
  val interactions = remember { mutableStateListOf<Interaction>() }
  // Remembered so that the effect keyed on it starts only once, and so that the button below emits
  // into the same source being collected.
  val interactionSource = remember { MutableInteractionSource() }
  // True sets the column's alpha to 0. It becomes true on press and false again on release or
  // cancel.
  var visible by remember { mutableStateOf(false) }
  var expanded by remember { mutableStateOf(false) }

  // Keyed on expanded, so each toggle cancels a running sheet call and starts the matching one. On
  // first composition expanded is false, so the sheet is partially expanded.
  LaunchedEffect(expanded) {
    if (expanded) {
      bottomSheetState.expand()
    } else {
      bottomSheetState.partialExpand()
    }
  }

  // While the hide button is held down the menu turns transparent
  LaunchedEffect(interactionSource) {
    // collect suspends for as long as the effect stays in composition and hands every emitted
    // interaction to the collector.
    interactionSource.interactions.collect(
      InteractionCollector(interactions) { visible = it }
    )
  }

  Column(
    modifier = Modifier
      .padding(horizontal = 16.dp)
      .fillMaxWidth()
      .alpha(
        if (visible) {
          // The column becomes transparent rather than being removed, so the layout and the held
          // button keep their place and the button still receives the release.
          0f
        } else {
          1f
        }
      ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // The header is the toggle; clip comes before clickable so the ripple follows the rounded
    // corners.
    Column(
      modifier = Modifier
        .align(Alignment.CenterHorizontally)
        .clip(RoundedCornerShape(8.dp))
        .clickable(onClick = {
          expanded = !expanded
        }),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // The chevron points up while collapsed and down while expanded, matching the direction the
      // next tap moves the sheet.
      Image(
        painter = painterResource(if (!expanded) R.drawable.ic_chevron_small_up else R.drawable.ic_chevron_small_down),
        contentDescription = null,
      )
      Text(
        text = "Debug Menu",
        modifier = Modifier.align(Alignment.CenterHorizontally),
        color = LocalAppColors.current.primaryContent,
        fontSize = 16.sp,
        textAlign = TextAlign.Center
      )
    }
    VerticalSpacer(48.dp)
    content()
    VerticalSpacer(24.dp)
    // Shares interactionSource with the collector above, so a press turns the menu transparent and
    // a release or cancel brings it back. onClick setting visible to true runs before the release
    // is emitted, so the release still brings the menu back.
    TintedIconButton(
      modifier = Modifier.align(Alignment.CenterHorizontally),
      painter = painterResource(id = R.drawable.ic_picture_off),
      contentDescription = "",
      tint = LocalAppColors.current.primaryContent.copy(0.5f),
      onClick = { visible = true },
      interactionSource = interactionSource
    )
    VerticalSpacer(128.dp)
  }
}

// Bordered tile showing the pair's label; a click passes the pair's constant on
@Composable
fun DebugButton(
    pair: Pair<String, SydaTixLockerConstant>,
    onButtonClick: (SydaTixLockerConstant) -> Unit
) {
  // Each tile takes 82 by 80 dp inside 4 dp of padding on every side. The border is drawn before
  // clip, and the ripple stays bounded to the clipped shape.
  Box(
    modifier = Modifier
      .padding(4.dp)
      .height(80.dp)
      .width(82.dp)
      .border(2.dp, LocalAppColors.current.primaryContent, RoundedCornerShape(8.dp))
      .clip(RoundedCornerShape(8.dp))
      .clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = rememberRipple(bounded = true),
        role = Role.Button,
        onClick = { onButtonClick(pair.second) }
      ),
    contentAlignment = Alignment.Center,
  ) {
    // Horizontal padding keeps long labels off the 2 dp border; longer text wraps within the
    // tile's width.
    Text(
      text = pair.first,
      modifier = Modifier
        .align(Alignment.Center)
        .padding(horizontal = 4.dp),
      color = LocalAppColors.current.primaryContent,
      fontSize = 12.sp,
      textAlign = TextAlign.Center
    )
  }
}
