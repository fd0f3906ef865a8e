/*
 * Lays out a numbered list where each row holds a number label, a 32 dp gap and the item text,
 * with bold tags rendered as spans. Labels are measured, and the widest width is kept in
 * remembered state; every label then uses it as its minimum width, so all texts start at the same
 * position.
 */
package com.zendeno.terms.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.LocalColors
import app.ui.compose.MeasureWidthOf
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.getBoldTagsAnnotatedString

@Composable
fun Bullets(bullets: List<String>) {
  // Widest number label seen so far, so all bullet texts line up
  var maxWidth by remember { mutableStateOf(0) }
  Column(
    modifier = Modifier.padding(16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    bullets.forEachIndexed { index, text ->
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
      ) {
        MeasureWidthOf(
          setWidth = { width ->
            if (width > maxWidth) {
              maxWidth = width
            }
          },
        ) {
          Text(
            text = "${index + 1}.",
            modifier = Modifier.widthIn(min = with(LocalDensity.current) { maxWidth.toDp() }),
            color = LocalColors.current.contentSecondary,
            style = TextStyles.description,
          )
        }
        Spacer(32.dp)
        Text(
          text = getBoldTagsAnnotatedString(if (index != bullets.lastIndex) "$text\n\n" else text,
            color = LocalColors.current.contentSecondary,
            boldColor = LocalColors.current.contentSecondary,
          ),
          color = LocalColors.current.contentSecondary,
          style = TextStyles.description,
        )
      }
    }
  }
}

@Composable
private fun BulletsPreview() {
  val sampleBullets = listOf(
    "First bullet point",
    "Second bullet point with <b>bold</b> text",
    "Third bullet point",
    "Fourth bullet point with <i>italic</i> text"
  )
  
  ZendeNoTheme {
    Bullets(bullets = sampleBullets)
  }
}
