// Stand-in for Lottie's animation view (a renderer): a plain view that takes the calls and draws nothing.
package com.airbnb.lottie

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class LottieAnimationView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    var repeatCount = 0

    fun setAnimation(assetName: String) {}

    /**
     * Empty, whereas Lottie's real view starts the animation.
     */
    fun playAnimation() {}

    fun cancelAnimation() {}
}
