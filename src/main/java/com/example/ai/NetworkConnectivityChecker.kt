package com.example.ai

/**
 * Reports whether an internet connection is currently available.
 */
fun interface NetworkConnectivityChecker {
    /**
     * The answer reflects the moment of the call.
     */
    fun isInternetAvailable(): Boolean
}
