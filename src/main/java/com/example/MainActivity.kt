package com.example

import android.os.Build
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel

import com.example.ads.AdMobConfig
import com.example.ai.configureAppCheck
import com.example.ui.OromoLexViewModel

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 31+ the platform splash screen is removed as soon as it exits
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen.setOnExitAnimationListener { splashScreenView ->
                splashScreenView.remove()
            }
        }
        super.onCreate(savedInstanceState)
        // App Check is configured from the launch intent before any UI is composed.
        configureAppCheck(this, intent)
        enableEdgeToEdge()
        AdMobConfig.initializeSdkSafely(this)
        setContent {
            val context = LocalContext.current
            // The factory is used only when no view model exists yet; the instance survives
            // configuration changes.
            val viewModel: OromoLexViewModel = viewModel(
                factory = OromoLexViewModel.provideFactory(context, true)
            )
            OromoLexApp(viewModel)
        }
    }
}
