// Stand-in for the ad service. There is no ad network here: every load ends in no fill, posted to the main thread
// through the failure callback, so the pages go on as they do when an ad fails.
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.qwd.dq.base.common.ad.LGAdRequest

open class AdListener {
    open fun onAdLoaded() {}

    open fun onAdShown() {}

    open fun onAdClosed() {}

    open fun onAdError(error: AdError?) {}

    open fun onAdFailed(failedMsg: String?) {}
}

class AdError

class AdLoader(
    activity: Activity,
    private val request: LGAdRequest,
    container: ViewGroup?,
    private val listener: AdListener
) {
    private var destroyed = false

    fun load() {
        Handler(Looper.getMainLooper()).post {
            if (!destroyed) listener.onAdFailed("no fill: ${request.slot}")
        }
    }

    // Nothing is ever loaded, so there is nothing to show
    fun show(activity: Activity) {}

    fun destroy() {
        destroyed = true
    }
}

class FinishAd(activity: Activity, slot: String, container: ViewGroup?, onLoaded: () -> Unit) {
    private val loader = AdLoader(activity, LGAdRequest(slot), container, object : AdListener() {
        override fun onAdLoaded() = onLoaded()
    })

    fun load() = loader.load()

    fun show(activity: Activity) = loader.show(activity)

    fun destroy() = loader.destroy()
}

object AdManager {
    fun createFinishAd(activity: Activity, slot: String, container: ViewGroup?, onLoaded: () -> Unit) =
        FinishAd(activity, slot, container, onLoaded)

    fun load(ad: FinishAd?) {
        ad?.load()
    }
}

object AdConfig {
    var isInterstitialAdShown = false

    fun isEnabled() = true
}
