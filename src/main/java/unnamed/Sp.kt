/*
 * Entry pairs a key with a boolean. Sp.put writes it into the named private preferences file with
 * apply, so the disk write happens in the background and the call returns at once.
 */
package unnamed

import android.content.Context
import com.we.b.App

class Entry private constructor(val key: String, val value: Boolean) {
    companion object {
        fun of(key: String, value: Boolean) = Entry(key, value)
    }
}

// The app's SharedPreferences, one file per name
object Sp {
    fun put(name: String, entry: Entry) {
        App.context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(entry.key, entry.value).apply()
    }
}
