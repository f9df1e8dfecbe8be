/*
 * Compose DisposableEffect cleanup that first detaches the lifecycle observer from its owner and
 * then destroys the inline adaptive AdView, ignoring any exception thrown by destroy.
 */
package com.example.ads

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdView

private class InlineAdaptiveBannerDisposer(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val adView: AdView,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        runCatching { adView.destroy() }
    }
}
