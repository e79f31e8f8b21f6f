/*
 * Declaration order matters: FunctionGuideAdapter uses each ordinal as its row index, and
 * FunctionViewModel keeps pending types in this order.
 */
package com.we.b.toolmodel.type

import androidx.annotation.StringRes
import com.we.b.R

// The four functions of the guide, in the guide's order: the row's title and the route of the function's page
enum class FunctionGuideItemType(@StringRes val title: Int, val route: String) {
    TYPE_WIFI_DEFEND(R.string.guide_wifi_defend, "/wifi/FunctionGuideActivity"),
    TYPE_WIFI_SAFE(R.string.guide_wifi_safe, "/wifi/WiFiSafeActivity"),
    TYPE_SIGNAL_OPT(R.string.guide_signal_opt, "/wifi/SpeedUpActivity"),
    TYPE_TRAFFIC_SAFE(R.string.guide_traffic_safe, "/wifi/TrafficSafeActivity")
}
