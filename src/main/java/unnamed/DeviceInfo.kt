/*
 * Answers two yes-or-no checks from global state: AdConfig's shown flag and the system
 * WifiManager, reached through App.context.
 */
package unnamed

import android.content.Context
import android.net.wifi.WifiManager
import com.we.b.App

object DeviceInfo {
    // One interstitial a run: none once one was shown
    fun isInsertAdAllowed() = !AdConfig.isInterstitialAdShown

    // A scan needs Wi-Fi on
    fun isAutoScanAllowed() = (App.context.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled
}
