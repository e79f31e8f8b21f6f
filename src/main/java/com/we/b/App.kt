/*
 * Keeps the application as a global context for helpers such as DeviceInfo, PermissionUtils and
 * Sp, and sets up ARouter in onCreate.
 */
package com.we.b

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$wifi`

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first so later steps can read it; reading context before onCreate runs throws
        // UninitializedPropertyAccessException.
        context = this
        // ARouter's dex scan finds no generated routes, so the groups are registered here, before init
        LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
        LogisticsCenter.addRouteGroupDynamic("wifi", `ARouter$$Group$$wifi`())
        ARouter.init(this)
    }

    companion object {
        /**
         * Only App can assign it.
         */
        lateinit var context: Context
            private set
    }
}
