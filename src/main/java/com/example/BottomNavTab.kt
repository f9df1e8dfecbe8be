package com.example

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

import com.example.model.AppScreen

/**
 * One item in the bottom navigation, with the accent and container colors
 * used while the tab is active.
 */
internal data class BottomNavTab(
    val screen: AppScreen,
    val label: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
    val activeAccent: Color,
    val activeContainer: Color,
    val testTag: String
)
