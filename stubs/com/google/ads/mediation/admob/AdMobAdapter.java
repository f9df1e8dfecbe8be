// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain ad service that
// initializes and answers every ad load with "no fill" on the main thread. Called members only.
package com.google.ads.mediation.admob;

/** Only its class is used: it keys the network extras bundle of an ad request. */
public final class AdMobAdapter {
}
