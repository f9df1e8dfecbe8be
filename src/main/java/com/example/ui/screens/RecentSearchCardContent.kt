/*
 * Renders one recent-search row inside a caller's Column: a circular history badge and two lines
 * of entry text, with a delete button on the right. Data flows from the RecentSearchEntity into
 * the title and subtitle, and its queryOrWordId feeds both the delete callback and the button's
 * test tag. isDark only switches the badge fill and icon tint, between fixed color literals and
 * the Sapphire theme colors. Text colors always come from MaterialTheme.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.local.RecentSearchEntity
import com.example.ui.components.AdaptiveLayoutMetrics
import com.example.ui.theme.SapphireBlue
import com.example.ui.theme.SapphireContainer

// Card body of one recent-search entry: history badge, title/subtitle and a delete button.
@Composable
internal fun ColumnScope.RecentSearchCardContent(
    metrics: AdaptiveLayoutMetrics,
    onDeleteRecent: (String) -> Unit,
    item: RecentSearchEntity,
    isDark: Boolean,
) {
    // SpaceBetween keeps the delete button at the right edge. Horizontal padding follows
    // metrics.cardPadding, while vertical padding stays a fixed 12dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = metrics.cardPadding,
                vertical = 12.dp,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this group only the width left after the IconButton, so a long title
        // cannot push the button out of the row.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // clip comes before background, so the 38dp fill is drawn as a circle.
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .clip(CircleShape)
                    .background(if (isDark) {
                // In dark mode the fill is a fixed ARGB literal rather than a theme token.
                Color(4279447395L)
            } else {
                SapphireContainer
            }),
                contentAlignment = Alignment.Center,
            ) {
                // With a null content description, accessibility services get no label for this
                // icon.
                Icon(
                    imageVector = Icons.Default.History,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = if (isDark) {
                        // The tint follows the same rule: a fixed literal when dark, SapphireBlue
                        // otherwise.
                        Color(4285572607L)
                    } else {
                        SapphireBlue
                    },
                )
            }
            // The text column takes the width that remains after the 38dp badge and the 12dp
            // spacing.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = item.displayTitle,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                )
                // The subtitle uses the muted onSurfaceVariant color and a smaller style than the
                // title.
                Text(
                    text = item.displaySubtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // remember keyed on the callback and the item reuses one click lambda across
        // recompositions until either changes. Deletion and the tag both use queryOrWordId, so an
        // id of "abc" gives the tag "delete_recent_abc".
        IconButton(
            onClick = remember(onDeleteRecent, item) {
                { onDeleteRecent(item.queryOrWordId) }
            },
            modifier = Modifier.testTag("delete_recent_" + item.queryOrWordId),
            content = {
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = null,
                )
            },
        )
    }
}
