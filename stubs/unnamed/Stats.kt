// Stand-in for the analytics service: it logs each page view and event instead of sending it.
package unnamed

import android.util.Log

object Stats {
    fun page(page: String, from: String, extra: String) {
        Log.i("Stats", "page $page $from $extra")
    }

    fun event(name: String, value: String) {
        Log.i("Stats", "event $name $value")
    }
}
