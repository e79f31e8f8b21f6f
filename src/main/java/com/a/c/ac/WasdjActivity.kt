/*
 * Shows a loading screen with a progress bar, an endlessly looping animation and an item list,
 * then swaps it for a finish page once the list adapter reports that loading is done. An
 * interstitial ad may run first, and loading starts only after it. Three launch flags, filled from
 * intent extras by the generated injector, pick the finish page and control the reporting and ad
 * calls. The adapter is created in initView and read in initData, so initView must run first or
 * the lateinit access throws.
 */
package com.a.c.ac

import android.animation.ValueAnimator
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.we.b.R
import com.we.b.databinding.ActivityWifiSafeBinding
import com.we.b.toolmodel.adapter.FunctionLoadingAdapter
import com.we.b.toolmodel.vm.FunctionViewModel
import com.we.b.toolmodel.vm.WiFiSafeInsertAdViewModel
import com.zzz.xx.base.activity.AbstractActivity
import java.util.Random
import unnamed.AdConfig
import unnamed.DeviceInfo
import unnamed.FinishPageView
import unnamed.LoadingItem
import unnamed.StatusBarHelper
import unnamed.StringDecoder
import unnamed.ViewUtils

@Route(path = "/wifi/WiFiSafeActivity")
class WasdjActivity : AbstractActivity<ActivityWifiSafeBinding>() {

    /**
     * Picks the guide finish page over the plain one and is passed to every tracking, exit and
     * next-guide call.
     */
    @Autowired
    @JvmField
    var guideMode = false

    /**
     * Only one of three conditions for showing the ad before loading.
     */
    @Autowired
    @JvmField
    var needInsertAd = false

    @Autowired
    @JvmField
    var autoScan = false

    private lateinit var adapter: FunctionLoadingAdapter

    private val functionViewModel: FunctionViewModel by viewModels()

    private val insertAdViewModel: WiFiSafeInsertAdViewModel by viewModels()

    // Set once the result page is shown; back presses are ignored before that
    private var exitPending: Boolean = false

    override fun inflateBinding(inflater: LayoutInflater): ActivityWifiSafeBinding {
        return ActivityWifiSafeBinding.inflate(inflater)
    }

    override fun initData() {
        // Each progress value goes both to the formatted label and to the progress bar.
        functionViewModel.progressLiveData().observe(this) { progress ->
            binding.loadingLayout.tvProgress.text =
                functionViewModel.formatProgress(StringDecoder.decode(byteArrayOf(), byteArrayOf()), progress)
            binding.loadingLayout.progressBar.progress = progress
        }
        binding.loadingLayout.tvTitle.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        binding.loadingLayout.tvDesc.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        binding.loadingLayout.lottieView.setAnimation(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        binding.loadingLayout.lottieView.repeatCount = ValueAnimator.INFINITE
        binding.loadingLayout.lottieView.playAnimation()
        adapter.setItems(listOf<LoadingItem>())
        // All three checks must pass; otherwise loading starts at once, and with the ad it starts
        // only when the ad callback fires.
        if (needInsertAd && AdConfig.isEnabled() && DeviceInfo.isInsertAdAllowed()) {
            insertAdViewModel.showInsertAd(this) {
                startLoading()
            }
        } else {
            startLoading()
        }
        // Each new value sets a new click listener on the button; clicking it opens that next
        // guide and closes this screen.
        functionViewModel.nextGuideLiveData().observe(this) { next ->
            binding.guideFinishPage.setNextGuide(next)
            binding.guideFinishPage.setBtnClickListener {
                functionViewModel.openNextGuide(next, guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                finish()
            }
        }
    }

    override fun initView() {
        functionViewModel.trackEvent(guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        StatusBarHelper.setLightMode(this, false)
        binding.loadingLayout.recyclerView.apply {
            // Inside apply, a bare adapter means the RecyclerView property, so the activity field
            // is named explicitly.
            this@WasdjActivity.adapter = FunctionLoadingAdapter()
            layoutManager = LinearLayoutManager(this@WasdjActivity)
            adapter = this@WasdjActivity.adapter
        }
        binding.ivBack.setOnClickListener {
            requestExit()
        }
    }

    /**
     * super is not called, so the default finish never happens and closing is left to onExit.
     */
    override fun onBackPressed() {
        if (exitPending) {
            requestExit()
        }
    }

    private fun requestExit() {
        functionViewModel.onExit(this, guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun startLoading() {
        functionViewModel.onLoadingStart()
        // showResult runs as the adapter's completion callback.
        adapter.startLoading(this) { showResult() }
    }

    private fun showResult() {
        functionViewModel.trackEvent(guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        exitPending = true
        // The finish call is skipped only when autoScan is set and DeviceInfo allows auto scan.
        if (!autoScan || !DeviceInfo.isAutoScanAllowed()) {
            functionViewModel.onFunctionFinish(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        ViewUtils.show(binding.ivBack)
        ViewUtils.hide(binding.loadingLayout.root)
        // The animation repeats forever, so it is stopped once its layout is hidden.
        binding.loadingLayout.lottieView.cancelAnimation()
        if (guideMode) {
            ViewUtils.show(binding.guideFinishPage)
            setupFinishPage(binding.guideFinishPage)
            if (FunctionViewModel.count() > 0) {
                functionViewModel.promptNextGuide(this, guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        } else {
            ViewUtils.show(binding.finishPage)
            // The plain page's button exits through the same path as the back button.
            binding.finishPage.setBtnClickListener {
                requestExit()
            }
            setupFinishPage(binding.finishPage)
        }
    }

    private fun setupFinishPage(page: FinishPageView) {
        page.apply {
            setFinishTip(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // If parseColor throws on the decoded text, the highlight color is used.
            val color = runCatching { Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }.getOrDefault(getColor(R.color.highlight))
            val tip = SpannableStringBuilder()
            tip.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // nextInt(20) gives 0 to 19, so the number shown is 1 to 20; a draw of 19 shows "20".
            val number = "${Random().nextInt(20) + 1}"
            tip.append(number)
            // The span covers just the number appended last: with a 5-character prefix and "12" it
            // spans 5 to 7, and EXCLUSIVE_EXCLUSIVE keeps the text appended next uncolored.
            tip.setSpan(
                ForegroundColorSpan(color), tip.length - number.length, tip.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tip.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            setFinishTitle(tip)
            val subTip = SpannableStringBuilder()
            subTip.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val unit = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            subTip.append(unit)
            // Colors only the unit text at the end of the subtitle.
            subTip.setSpan(
                ForegroundColorSpan(color), subTip.length - unit.length, subTip.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setFinishSubTitle(subTip)
            setBtnText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            setAdSlot(this@WasdjActivity, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both pages are released even though only one was shown.
        binding.guideFinishPage.release()
        binding.finishPage.release()
    }
}
