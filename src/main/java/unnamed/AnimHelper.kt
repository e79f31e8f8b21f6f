/*
 * fadeOut hides the view only when its 300 ms fade ends and leaves alpha at 0; startAnim resets
 * alpha before showing the view again.
 */
package unnamed

import android.view.View

// Shows and hides views with a fade
object AnimHelper {
    private const val DURATION_MILLIS = 300L

    fun startAnim(view: View) {
        view.alpha = 0f
        ViewUtils.show(view)
        view.animate().alpha(1f).setDuration(DURATION_MILLIS)
    }

    fun fadeOut(view: View) {
        view.animate().alpha(0f).setDuration(DURATION_MILLIS).withEndAction { ViewUtils.hide(view) }
    }
}
