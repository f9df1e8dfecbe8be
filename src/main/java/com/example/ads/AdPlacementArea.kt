/*
 * Closed set of app areas where an ad slot can be placed.
 */
package com.example.ads

enum class AdPlacementArea {
    LEARN,
    DICTIONARY,
    FAVORITES,
    HOME,
    PROGRESS
}
