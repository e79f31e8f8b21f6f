/*
 * Loads the interstitial through AdLoader and shows it as soon as it loads. Showing it sets
 * AdConfig.isInterstitialAdShown, which turns DeviceInfo.isInsertAdAllowed false for the rest of
 * the run. The loader lives as long as the ViewModel and is destroyed in onCleared.
 */
package com.we.b.toolmodel.vm

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.qwd.dq.base.common.ad.LGAdRequest
import unnamed.AdConfig
import unnamed.AdError
import unnamed.AdListener
import unnamed.AdLoader
import unnamed.StringDecoder

// The interstitial shown before the Wi-Fi safety check; onDone runs once it closes or fails
class WiFiSafeInsertAdViewModel : ViewModel() {

    private var adLoader: AdLoader? = null

    fun showInsertAd(activity: Activity, onDone: () -> Unit) {
        adLoader = AdLoader(activity, LGAdRequest(StringDecoder.decode(byteArrayOf(), byteArrayOf())), null,
            object : AdListener() {
                override fun onAdLoaded() {
                    adLoader?.show(activity)
                }

                override fun onAdShown() {
                    AdConfig.isInterstitialAdShown = true
                }

                override fun onAdClosed() = onDone()

                override fun onAdError(error: AdError?) = onDone()

                override fun onAdFailed(failedMsg: String?) = onDone()
            })
        adLoader?.load()
    }

    override fun onCleared() {
        adLoader?.destroy()
    }
}
