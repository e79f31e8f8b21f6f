/*
 * Holds typed references to the guide page's views, found once in activity_function_guide so
 * callers skip repeated lookups. inflate parses the layout and passes its root to bind, which
 * casts the root to ConstraintLayout and resolves each child by id.
 */
package com.we.b.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.we.b.R

class ActivityFunctionGuideBinding private constructor(
    private val rootView: ConstraintLayout,
    val statusImage: ImageView,
    val titleText: TextView,
    val countText: TextView,
    val iconImage: ImageView,
    val lottieView: LottieAnimationView,
    val recyclerView: RecyclerView,
    val defendButton: Button
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_function_guide, null, false))

        @JvmStatic
        fun bind(rootView: View) = ActivityFunctionGuideBinding(
            rootView as ConstraintLayout,
            rootView.requireViewById<ImageView>(R.id.statusImage),
            rootView.requireViewById<TextView>(R.id.titleText),
            rootView.requireViewById<TextView>(R.id.countText),
            rootView.requireViewById<ImageView>(R.id.iconImage),
            rootView.requireViewById<LottieAnimationView>(R.id.lottieView),
            rootView.requireViewById<RecyclerView>(R.id.recyclerView),
            rootView.requireViewById<Button>(R.id.defendButton)
        )
    }
}
