/*
 * Holds typed references to the launch speed-up page's views from activity_launch_spped_up: a
 * FrameLayout root with a ResultHeaderView, a LinearLayout, four ImageViews, a ProgressBar, a
 * FinishPageView and a close icon. bind resolves every view once, when it is called.
 */
package com.we.b.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.we.b.R
import unnamed.FinishPageView
import unnamed.ResultHeaderView

class ActivityLaunchSppedUpBinding private constructor(
    private val rootView: FrameLayout,
    val resultHeader: ResultHeaderView,
    val rootLayout: LinearLayout,
    val ivSpeedIcon: ImageView,
    val ivStatusIcon: ImageView,
    val ivStatusIcon2: ImageView,
    val ivStatusIcon3: ImageView,
    val progressBar: ProgressBar,
    val finishPage: FinishPageView,
    val ivClose: ImageView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_launch_spped_up, null, false))

        @JvmStatic
        fun bind(rootView: View) = ActivityLaunchSppedUpBinding(
            rootView as FrameLayout,
            rootView.requireViewById<ResultHeaderView>(R.id.resultHeader),
            rootView.requireViewById<LinearLayout>(R.id.rootLayout),
            rootView.requireViewById<ImageView>(R.id.ivSpeedIcon),
            rootView.requireViewById<ImageView>(R.id.ivStatusIcon),
            rootView.requireViewById<ImageView>(R.id.ivStatusIcon2),
            rootView.requireViewById<ImageView>(R.id.ivStatusIcon3),
            rootView.requireViewById<ProgressBar>(R.id.progressBar),
            rootView.requireViewById<FinishPageView>(R.id.finishPage),
            rootView.requireViewById<ImageView>(R.id.ivClose)
        )
    }
}
