/*
 * Each instance counts progress from 0 to 100 and reports when it completes. The companion's
 * pending list is shared by every page for the life of the process: load fills it in enum order,
 * select removes one type, and count and currentType read it. A finished page posts the remaining
 * count through EventBus. openNextGuide removes the next function before routing to its page.
 */
package com.we.b.toolmodel.vm

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.we.b.App
import com.we.b.toolmodel.type.FunctionGuideItemType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.EventBus
import unnamed.Stats
import unnamed.StringDecoder

// A function page's loading progress and result, and the guide's shared list of functions still pending
class FunctionViewModel : ViewModel() {

    class NextGuide(val type: FunctionGuideItemType)

    private val progress = MutableLiveData<Int>()

    private val nextGuide = MutableLiveData<NextGuide>()

    fun progressLiveData(): LiveData<Int> = progress

    fun nextGuideLiveData(): LiveData<NextGuide> = nextGuide

    fun formatProgress(format: String, progress: Int) = String.format(format, progress)

    /**
     * Emits 101 values, from 0 to 100, with 30 ms between them, so 100 arrives after about 3000
     * ms. The loop is tied to viewModelScope and stops when the ViewModel is cleared.
     */
    fun onLoadingStart() {
        viewModelScope.launch {
            for (i in 0..100) {
                progress.value = i
                delay(STEP_MILLIS)
            }
        }
    }

    /**
     * The observer removes itself at the first value of 100 or more, before calling onDone, so
     * onDone runs once. If the owner is destroyed first, LiveData drops the observer and onDone
     * never runs.
     */
    fun loadData(owner: LifecycleOwner, key: String, onDone: () -> Unit) {
        progress.observe(owner, object : Observer<Int> {
            override fun onChanged(value: Int) {
                if (value < 100) return
                progress.removeObserver(this)
                onDone()
            }
        })
    }

    fun trackEvent(guideMode: Boolean, key: String) {
        Stats.event(key, guideMode.toString())
    }

    fun onExit(activity: Activity, guideMode: Boolean, key: String) {
        trackEvent(guideMode, key)
        activity.finish()
    }

    fun onFunctionFinish(activity: Activity, key: String) {
        // Posts the pending count as an Int, which EventBus.observe<Int> listeners on the same key
        // receive.
        EventBus.post(key, count())
    }

    fun promptNextGuide(activity: Activity, guideMode: Boolean, key: String) {
        // Offers only the first pending type and does nothing when none remain; after load and
        // select(TYPE_WIFI_DEFEND) it offers TYPE_WIFI_SAFE.
        if (count() > 0) nextGuide.value = NextGuide(currentType())
    }

    fun openNextGuide(next: NextGuide, guideMode: Boolean, key: String) {
        trackEvent(guideMode, key)
        // The type is removed before navigating, so the opened page already treats it as done.
        select(next.type)
        ARouter.getInstance().build(next.type.route)
            .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), guideMode)
            .navigation(App.context)
    }

    companion object {
        private const val STEP_MILLIS = 30L

        /**
         * Empty until load runs; currentType throws NoSuchElementException while it is empty.
         */
        private val pending = mutableListOf<FunctionGuideItemType>()

        fun load() {
            pending.clear()
            pending.addAll(FunctionGuideItemType.values())
        }

        fun select(type: FunctionGuideItemType) {
            pending.remove(type)
        }

        fun pendingTypes() = pending.toList()

        fun count() = pending.size

        fun currentType() = pending.first()
    }
}
