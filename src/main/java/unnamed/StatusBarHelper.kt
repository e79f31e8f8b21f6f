/*
 * Changes only the light status bar bit in the decor view's systemUiVisibility and keeps every
 * other flag: flags 0x400 with light true become 0x2400, and 0x2400 with light false returns to
 * 0x400.
 */
package unnamed

import android.app.Activity
import android.view.View

object StatusBarHelper {
    // light: dark status bar icons on a light page
    fun setLightMode(activity: Activity, light: Boolean) {
        val decor = activity.window.decorView
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (light) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
