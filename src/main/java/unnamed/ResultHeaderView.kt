/*
 * reset clears any attached Animation and undoes a fade or vertical slide by restoring alpha 1 and
 * translationY 0.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

// The launch page's header; reset() puts it back to its start state
class ResultHeaderView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    fun reset() {
        clearAnimation()
        alpha = 1f
        translationY = 0f
    }
}
