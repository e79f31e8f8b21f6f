/*
 * Inflates view_finish_page into itself as a vertical LinearLayout and sets its texts, button and
 * next row by id on each call. The finish ad is created per slot through AdManager, shown from its
 * own callback, and held here until release or the next setAdSlot destroys it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.we.b.R
import com.we.b.toolmodel.vm.FunctionViewModel

// A function's result page: tip, title, subtitle, the next function's row, a button and a finish ad
class FinishPageView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var finishAd: FinishAd? = null

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.view_finish_page, this)
    }

    /**
     * Looks the view up on every call; btn is read as a TextView, so it must be a TextView or a
     * subclass such as Button.
     */
    private fun text(id: Int) = requireViewById<TextView>(id)

    fun setFinishTip(tip: CharSequence) {
        text(R.id.tvTip).text = tip
    }

    fun setFinishTitle(title: CharSequence) {
        text(R.id.tvTitle).text = title
    }

    fun setFinishSubTitle(subTitle: CharSequence) {
        text(R.id.tvSubTitle).text = subTitle
    }

    fun setBtnText(btnText: CharSequence) {
        text(R.id.btn).text = btnText
    }

    fun setBtnClickListener(listener: OnClickListener) {
        text(R.id.btn).setOnClickListener(listener)
    }

    fun setNextGuide(next: FunctionViewModel.NextGuide) {
        text(R.id.tvNext).setText(next.type.title)
        // Only this method shows tvNext; nothing here hides it again.
        ViewUtils.show(text(R.id.tvNext))
    }

    fun setAdSlot(activity: Activity, slot: String) {
        // Destroying the previous ad first keeps two ads from being held when the slot changes.
        finishAd?.destroy()
        finishAd = AdManager.createFinishAd(activity, slot, requireViewById<FrameLayout>(R.id.adContainer)) {
            finishAd?.show(activity)
        }
        AdManager.load(finishAd)
    }

    fun release() {
        finishAd?.destroy()
        finishAd = null
    }
}
