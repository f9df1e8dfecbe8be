/*
 * Destroys the native ad card through its controller when the effect is disposed.
 */
package com.example.ads

import androidx.compose.runtime.DisposableEffectResult

private class SponsoredNativeAdCardDisposer(
    private val controller: NativeAdController,
) : DisposableEffectResult {
    override fun dispose() {
        controller.destroy()
    }
}
