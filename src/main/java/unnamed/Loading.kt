/*
 * Wraps Activity.setFinishOnTouchOutside, which has an effect on pages shown as dialogs.
 */
package unnamed

import android.app.Activity

object Loading {
    // Whether a touch outside the page cancels it
    fun setCancelable(activity: Activity, cancelable: Boolean) {
        activity.setFinishOnTouchOutside(cancelable)
    }
}
