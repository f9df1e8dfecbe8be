package com.example.ads

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Text drawn twice in one place: an outline of [strokeWidth] in [strokeColor], then the fill in
 * [fillColor] on top. A zero width or a transparent stroke draws the fill alone.
 */
@Composable
fun AutoStrokeText(
    text: String,
    style: TextStyle,
    fillColor: Color,
    strokeColor: Color,
    strokeWidth: Dp,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE
) {
    val strokePx = with(LocalDensity.current) { strokeWidth.toPx() }
    Box(modifier = modifier) {
        if (strokeWidth > 0.dp && strokeColor.alpha > 0f) {
            Text(
                text = text,
                style = style.copy(color = strokeColor, drawStyle = Stroke(width = strokePx)),
                maxLines = maxLines,
                overflow = TextOverflow.Ellipsis
            )
        }
        Text(text = text, style = style.copy(color = fillColor), maxLines = maxLines, overflow = TextOverflow.Ellipsis)
    }
}
