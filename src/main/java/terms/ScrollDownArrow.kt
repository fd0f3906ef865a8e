/*
 * Draws a bottom overlay hinting that more content lies below: a gradient from transparent to the
 * background colour, holding a label and a down arrow. One infinite transition drives two floats
 * with the same 800 ms tween, both reversing, so the label's bottom padding and the gap under the
 * arrow grow and shrink together to give a bounce.
 */
package terms

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.resources3.DrawableIds
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.spacer
import app.ui.compose.withCappedFontScale

@Composable
fun ScrollDownArrow() {
  val infiniteTransition = rememberInfiniteTransition()

  // Oscillates between 16 and 20 and is used as the trailing spacer height, so the label and arrow
  // rise and fall by up to 4 dp.
  val animatedSpacingHeight = infiniteTransition.animateFloat(16f, 20f,
    infiniteRepeatable(tween(800), RepeatMode.Reverse))

  // Ranges from 0 to 2 and becomes the label's bottom padding, which adds a smaller bounce to the
  // label alone.
  val bounceOffset = infiniteTransition.animateFloat(0f, 2f,
    infiniteRepeatable(tween(800), RepeatMode.Reverse))

  val surfaceColor = ThemeColors.current.background

  // The gradient runs from fully transparent at the top to the solid background at the bottom, so
  // scrolling content fades out behind the hint.
  Column(Modifier
      .fillMaxWidth()
      .background(
        Brush.verticalGradient(
          listOf(surfaceColor.copy(alpha = 0f), surfaceColor)
        ))
    , horizontalAlignment = Alignment.CenterHorizontally) {
    // A fixed 128 dp gap above the label gives the fade room before the text starts.
    spacer(128.dp)
    Text(text = stringResource(StringIds.terms_scroll_down),
      modifier = Modifier.padding(bottom = bounceOffset.value.dp),
      color = ThemeColors.current.textColor,
      style = TypographyDefaults.bodyLarge.withCappedFontScale())
    Icon(painter = painterResource(DrawableIds.ic_terms_scroll_down_arrow),
      tint = ThemeColors.current.textColor,
      contentDescription = null)
    spacer(animatedSpacingHeight.value.dp)
  }
}
