package com.example.ui.screens

/**
 * Always returns null; the Nothing? return type allows no other content type.
 */
object RecentSearchesContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
