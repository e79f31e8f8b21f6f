/*
 * Copies two boolean launch extras from SuasgActivity's intent into its guideMode and
 * needsPermissionCheck fields when ARouter injects the activity.
 */
package com.a.c.ac

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecoder

class `SuasgActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`target`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws if the target is not a SuasgActivity.
        val substitute = `target` as SuasgActivity
        // Each field's current value is passed as the default, so an absent extra leaves the field
        // as it was initialized.
        substitute.guideMode = substitute.intent.getBooleanExtra(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.guideMode
        )
        substitute.needsPermissionCheck = substitute.intent.getBooleanExtra(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.needsPermissionCheck
        )
    }
}
