/*
 * Binds the Wi-Fi safety page: a FrameLayout root with a nested loading section, two
 * FinishPageView result pages and a back icon. The view with id loadingLayout goes to
 * LayoutFunctionLoadingBinding.bind, so it must be the root LinearLayout of the loading layout.
 */
package com.we.b.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.we.b.R
import unnamed.FinishPageView

class ActivityWifiSafeBinding private constructor(
    private val rootView: FrameLayout,
    val loadingLayout: LayoutFunctionLoadingBinding,
    val guideFinishPage: FinishPageView,
    val finishPage: FinishPageView,
    val ivBack: ImageView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_wifi_safe, null, false))

        @JvmStatic
        fun bind(rootView: View) = ActivityWifiSafeBinding(
            rootView as FrameLayout,
            LayoutFunctionLoadingBinding.bind(rootView.requireViewById<View>(R.id.loadingLayout)),
            rootView.requireViewById<FinishPageView>(R.id.guideFinishPage),
            rootView.requireViewById<FinishPageView>(R.id.finishPage),
            rootView.requireViewById<ImageView>(R.id.ivBack)
        )
    }
}
