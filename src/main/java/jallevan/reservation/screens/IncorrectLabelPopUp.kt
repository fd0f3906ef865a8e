/*
 * Draws a fixed-width popup saying the scanned barcode is not the expected label. It stacks a
 * barred-barcode icon, a title, a subtitle and a try-again button, all centred in one column. The
 * composable keeps no state of its own and takes its colours from the theme composition local. Its
 * only action is passing the button click to the caller's tryAgainClicked, so whatever follows is
 * left to the caller.
 */
package jallevan.reservation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.DrawableIds
import app.resources2.StringIds
import ui.LocalThemeColors
import ui.PlatelessButton
import app.ui.compose.TypographyDefaults
import ui.withCappedFontScale

@Composable
fun IncorrectLabelPopUpScreen(
 modifier: Modifier = Modifier,
 tryAgainClicked: () -> Unit
) {
 // The clip comes before the background so the background is painted inside the 8 dp rounded
 // shape; swapping the two would draw square corners behind the content.
 Column(
  modifier = modifier
   .width(224.dp)
   .clip(RoundedCornerShape(8.dp))
   .background(LocalThemeColors.current.popupBackground),
  horizontalAlignment = Alignment.CenterHorizontally,
 ) {
  // The title string doubles as the icon's content description, so screen readers announce the
  // same heading that is shown below it.
  Icon(
   painterResource(DrawableIds.ic_large_barcode_off),
   contentDescription = stringResource(StringIds.jallevan_scan_wrong_barcode_title),
   modifier = Modifier.padding(top = 18.dp),
   tint = LocalThemeColors.current.popupContent,

   )

  Text(
   modifier = Modifier
    .wrapContentWidth()
    .align(Alignment.CenterHorizontally)
    .padding(start = 16.dp, end = 16.dp, top = 10.dp, bottom = 4.dp),
   text = stringResource(StringIds.jallevan_scan_wrong_barcode_title),
   style = TypographyDefaults.labelLarge.withCappedFontScale(),
   textAlign = TextAlign.Center,
   color = LocalThemeColors.current.popupContent,
  )

  // The smaller 2 dp top padding, against 10 dp above the title, keeps the subtitle close under
  // the title.
  Text(
   modifier = Modifier
    .wrapContentWidth()
    .align(Alignment.CenterHorizontally)
    .padding(start = 16.dp, end = 16.dp, top = 2.dp, bottom = 4.dp),
   text = stringResource(StringIds.jallevan_scan_wrong_barcode_subtitle),
   style = TypographyDefaults.bodySmall.withCappedFontScale(),
   textAlign = TextAlign.Center,
   color = LocalThemeColors.current.popupContent,
  )

  PlatelessButton(text = stringResource(StringIds.try_again), onClick = tryAgainClicked)
 }
}
