/*
 * Registers the wifi group's five activity routes into the atlas ARouter passes in, keyed by the
 * mixed-case paths that callers such as FunctionGuideItemType use. App adds this group through
 * LogisticsCenter, so a build call with any of these keys resolves to the matching activity class.
 */
package com.alibaba.android.arouter.routes

import com.a.c.ac.GnydActivity
import com.a.c.ac.LaunchSpeedUpActivity
import com.a.c.ac.SuasgActivity
import com.a.c.ac.WangluoanquanActivity
import com.a.c.ac.WasdjActivity
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup

class `ARouter$$Group$$wifi` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // Each entry stores its path in lowercase under group wifi, with no parameter types,
        // priority -1 and extra Int.MIN_VALUE.
        atlas["/wifi/FunctionGuideActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, GnydActivity::class.java, "/wifi/functionguideactivity", "wifi", null, -1, Int.MIN_VALUE
        )
        atlas["/wifi/LaunchSpeedUpActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, LaunchSpeedUpActivity::class.java, "/wifi/launchspeedupactivity", "wifi", null, -1, Int.MIN_VALUE
        )
        // The SpeedUpActivity route opens SuasgActivity, the class whose extras
        // SuasgActivity$$ARouter$$Autowired fills.
        atlas["/wifi/SpeedUpActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, SuasgActivity::class.java, "/wifi/speedupactivity", "wifi", null, -1, Int.MIN_VALUE
        )
        atlas["/wifi/TrafficSafeActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, WangluoanquanActivity::class.java, "/wifi/trafficsafeactivity", "wifi", null, -1, Int.MIN_VALUE
        )
        atlas["/wifi/WiFiSafeActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, WasdjActivity::class.java, "/wifi/wifisafeactivity", "wifi", null, -1, Int.MIN_VALUE
        )
    }
}
