/*
 * Checks ACCESS_FINE_LOCATION against the application context, so the answer covers the whole app.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import com.we.b.App

object PermissionUtils {
    // The location permission that Wi-Fi scans need
    fun isGranted() =
        App.context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
