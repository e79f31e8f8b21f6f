/*
 * Shows a guide screen that lists function items in a RecyclerView and a header whose state
 * depends on FunctionViewModel.count(). Tapping an item selects its type in FunctionViewModel,
 * writes a flag through Sp, and after 500 ms marks that item finished in the adapter and refreshes
 * the header. If the user does nothing within 5 seconds of initData, the defend item is started
 * automatically. An EventBus observation re-syncs finished items from
 * FunctionViewModel.pendingTypes(), and leaving by the button or by back posts an EventBus event
 * before finishing.
 */
package com.a.c.ac

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.we.b.R
import com.we.b.databinding.ActivityFunctionGuideBinding
import com.we.b.toolmodel.adapter.FunctionGuideAdapter
import com.we.b.toolmodel.type.FunctionGuideItemType
import com.we.b.toolmodel.vm.FunctionViewModel
import com.zzz.xx.base.activity.AbstractActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Entry
import unnamed.EventBus
import unnamed.Loading
import unnamed.Sp
import unnamed.StringDecoder
import unnamed.Stats
import unnamed.ViewUtils

@Route(path = "/wifi/FunctionGuideActivity")
class GnydActivity :
    AbstractActivity<ActivityFunctionGuideBinding>() {

    /**
     * Set to true by the defend button and by every item tap; the 5-second timer in initData reads
     * it to skip the automatic defend step.
     */
    private var defendEnabled: Boolean = false

    /**
     * Assigned only in initView; clickWiFiDefend and syncFinishedItems use it, so they throw
     * UninitializedPropertyAccessException if they run before initView.
     */
    private lateinit var adapter: FunctionGuideAdapter

    override fun inflateBinding(inflater: LayoutInflater): ActivityFunctionGuideBinding =
        ActivityFunctionGuideBinding.inflate(inflater)

    override fun initView() {
        Loading.setCancelable(this, true)

        Stats.page(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )

        // Runs before the adapter exists and before any select or count call made by this class.
        FunctionViewModel.load()

        binding.defendButton.setOnClickListener {
            defendEnabled = true
            exitPage()
        }

        // Each tap sets defendEnabled and selects the tapped type before its branch runs. Repeated
        // taps each launch another delayed coroutine, and each one calls the finish method again.
        adapter = FunctionGuideAdapter {
            defendEnabled = true
            FunctionViewModel.select(it.type)
            when (it.type) {
                FunctionGuideItemType.TYPE_WIFI_DEFEND -> clickWiFiDefend()
                FunctionGuideItemType.TYPE_SIGNAL_OPT -> {
                    Stats.event(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    Sp.put(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        Entry.of(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                    )
                    // The finish step is delayed by 500 ms inside lifecycleScope, so it is dropped
                    // if the activity is destroyed before the delay ends.
                    lifecycleScope.launch {
                        delay(500)
                        adapter.finishSignal()
                        updateStatus()
                    }
                }

                FunctionGuideItemType.TYPE_TRAFFIC_SAFE -> {
                    Stats.event(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    Sp.put(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        Entry.of(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                    )
                    lifecycleScope.launch {
                        delay(500)
                        adapter.finishTraffic()
                        updateStatus()
                    }
                }

                FunctionGuideItemType.TYPE_WIFI_SAFE -> {
                    Stats.event(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    Sp.put(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        Entry.of(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                    )
                    lifecycleScope.launch {
                        delay(500)
                        adapter.finishSafe()
                        updateStatus()
                    }
                }
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        lifecycleScope.launch {
            // For example, if the user taps at 3 s, defendEnabled is already true at 5 s and
            // nothing happens. With no tap, defend is selected at 5 s and the item is finished at
            // about 5.5 s, after clickWiFiDefend's own delay.
            delay(5000)
            if (!defendEnabled) {
                //开启wifi防护
                FunctionViewModel.select(FunctionGuideItemType.TYPE_WIFI_DEFEND)
                clickWiFiDefend()
            }
        }
        // The Int payload is ignored; any event on this key triggers a full re-sync. Passing this
        // as the owner ties the observation to the activity.
        EventBus.observe<Int>(StringDecoder.decode(byteArrayOf(), byteArrayOf()), this) {
            syncFinishedItems()
        }
    }

    override fun onResume() {
        super.onResume()
        updateStatus()
    }

    // Marks every item that is no longer pending as finished
    private fun syncFinishedItems() {
        val list = FunctionViewModel.pendingTypes()
        if (!list.contains(FunctionGuideItemType.TYPE_WIFI_DEFEND)) {
            adapter.finishDefend()
        }
        if (!list.contains(FunctionGuideItemType.TYPE_WIFI_SAFE)) {
            adapter.finishSafe()
        }
        if (!list.contains(FunctionGuideItemType.TYPE_SIGNAL_OPT)) {
            adapter.finishSignal()
        }
        if (!list.contains(FunctionGuideItemType.TYPE_TRAFFIC_SAFE)) {
            adapter.finishTraffic()
        }
        updateStatus()
    }

    private fun updateStatus() {
        // The count is shown as text. For example, 2 shows "2", shows the title, hides the icon
        // and uses the exception background. A count of 0 or below stops the lottie animation but
        // leaves the view visible, with the finish background.
        val count = FunctionViewModel.count()
        binding.countText.text = "$count"
        if (count > 0) {
            ViewUtils.show(binding.titleText)
            ViewUtils.hide(binding.iconImage)
            binding.statusImage.setImageResource(R.drawable.wifi_bg_function_guide_exception)
            adjustLottieMargin()
        } else {
            binding.lottieView.cancelAnimation()
            ViewUtils.show(binding.lottieView)
            ViewUtils.hide(binding.titleText)
            ViewUtils.show(binding.iconImage)
            binding.statusImage.setImageResource(R.drawable.wifi_bg_function_guide_finish)
        }
    }

    private fun clickWiFiDefend() {
        Stats.event(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        Sp.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            Entry.of(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
        )

        lifecycleScope.launch {
            delay(500)
            adapter.finishDefend()
            updateStatus()
        }
    }

    /**
     * super is not called; exitPage posts the event and then calls finish itself.
     */
    override fun onBackPressed() {
        exitPage()
    }

    private fun exitPage() {
        //退出页面
        EventBus.post(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        finish()
    }

    private fun adjustLottieMargin() {
        val count = FunctionViewModel.count()
        // Repeats updateStatus's check, so calling this method directly when nothing is pending
        // does nothing.
        if (count <= 0) return
        ViewUtils.show(binding.lottieView)
        val layoutParams: ViewGroup.LayoutParams = binding.lottieView.layoutParams
        // The top margin is changed only for ConstraintLayout params. Other param types are
        // reassigned below unchanged.
        if (layoutParams is ConstraintLayout.LayoutParams) {
            // This is a when expression with no else branch, so it compiles only if these four
            // cases cover every FunctionGuideItemType. For example, TYPE_SIGNAL_OPT places the
            // animation at the pixel size of base_dp_246.
            val defaultTop = when (FunctionViewModel.currentType()) {
                FunctionGuideItemType.TYPE_WIFI_DEFEND -> resources.getDimensionPixelSize(R.dimen.base_dp_34)
                FunctionGuideItemType.TYPE_WIFI_SAFE -> resources.getDimensionPixelSize(R.dimen.base_dp_140)
                FunctionGuideItemType.TYPE_SIGNAL_OPT -> resources.getDimensionPixelSize(R.dimen.base_dp_246)
                FunctionGuideItemType.TYPE_TRAFFIC_SAFE -> resources.getDimensionPixelSize(R.dimen.base_dp_352)
            }
            layoutParams.topMargin = defaultTop
        }
        // Setting the params back on the view is what applies the new margin, because
        // setLayoutParams requests a new layout.
        binding.lottieView.layoutParams = layoutParams
    }

}
