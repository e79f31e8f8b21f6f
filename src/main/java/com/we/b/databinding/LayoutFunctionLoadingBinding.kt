/*
 * Binds the loading section that function pages embed: title and description text, a Lottie
 * animation, a progress bar with its text, and a RecyclerView for the row list. The same bind
 * serves a standalone inflate and a section found by id inside ActivityWifiSafeBinding or
 * ActivityWifiSpeedUpBinding.
 */
package com.we.b.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.we.b.R

class LayoutFunctionLoadingBinding private constructor(
    private val rootView: LinearLayout,
    val tvTitle: TextView,
    val tvDesc: TextView,
    val lottieView: LottieAnimationView,
    val progressBar: ProgressBar,
    val tvProgress: TextView,
    val recyclerView: RecyclerView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.layout_function_loading, null, false))

        @JvmStatic
        fun bind(rootView: View) = LayoutFunctionLoadingBinding(
            rootView as LinearLayout,
            rootView.requireViewById<TextView>(R.id.tvTitle),
            rootView.requireViewById<TextView>(R.id.tvDesc),
            rootView.requireViewById<LottieAnimationView>(R.id.lottieView),
            rootView.requireViewById<ProgressBar>(R.id.progressBar),
            rootView.requireViewById<TextView>(R.id.tvProgress),
            rootView.requireViewById<RecyclerView>(R.id.recyclerView)
        )
    }
}
