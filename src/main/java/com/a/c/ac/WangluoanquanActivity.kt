/*
 * Shows a loading screen whose progress the view model drives, then swaps to one of two finish
 * pages once loading completes. The adapter is created in initView and used in initData, so
 * initView has to run first. The view model signals completion through a callback and supplies the
 * next guide step. guideMode, read from the launching intent, picks the guided or plain finish
 * page, and exiting gates the back key until that page is shown.
 */
package com.a.c.ac

import android.animation.ValueAnimator
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.we.b.R
import com.we.b.databinding.ActivityWifiSafeBinding
import com.we.b.toolmodel.adapter.FunctionLoadingAdapter
import com.we.b.toolmodel.vm.FunctionViewModel
import com.zzz.xx.base.activity.AbstractActivity

import java.util.Random

import unnamed.AnimHelper
import unnamed.FinishPageView
import unnamed.StatusBarHelper
import unnamed.StringDecoder

@Route(path = "/wifi/TrafficSafeActivity")
class WangluoanquanActivity : AbstractActivity<ActivityWifiSafeBinding>() {

    @JvmField
    @Autowired
    var guideMode = false
    /**
     * Stays false until showExitPage runs; while false, onBackPressed ignores the back key
     * entirely.
     */
    var exiting = false
    val viewModel: FunctionViewModel by viewModels()
    lateinit var adapter: FunctionLoadingAdapter


    override fun onBackPressed() {
        // Super is never called, so the system back action never finishes the activity directly;
        // leaving goes through requestExit.
        if (this.exiting) {
            requestExit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both finish pages are released, whichever one was shown.
        this.binding.guideFinishPage.release()
        this.binding.finishPage.release()
    }

    override fun initData() {
        // Each emitted progress value sets both the label text and the bar position.
        viewModel.progressLiveData().observe(this) {
            binding.loadingLayout.tvProgress.text = viewModel.formatProgress(StringDecoder.decode(byteArrayOf(), byteArrayOf()), it)
            binding.loadingLayout.progressBar.progress = it
        }
        viewModel.onLoadingStart()
        binding.loadingLayout.tvTitle.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        binding.loadingLayout.tvDesc.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        binding.loadingLayout.lottieView.setAnimation(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        binding.loadingLayout.lottieView.repeatCount = ValueAnimator.INFINITE
        binding.loadingLayout.lottieView.playAnimation()
        // Empties the list before startLoading animates it.
        adapter.setItems(listOf())
        adapter.startLoading(this)
        viewModel.loadData(this, StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            // A load that ends while the activity is in the background shows the finish page only
            // once the activity is resumed again.
            lifecycleScope.launchWhenResumed {
                showExitPage() // 只有activity处于活跃状态才会执行
            }
        }
        // The click listener is replaced for each new step, so the button opens the latest step
        // and then finishes this activity.
        viewModel.nextGuideLiveData().observe(this) { step ->
            binding.guideFinishPage.setNextGuide(step)
            binding.guideFinishPage.setBtnClickListener {
                viewModel.openNextGuide(step, guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                finish()
            }
        }
    }

    override fun initView() {
        viewModel.trackEvent(guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        StatusBarHelper.setLightMode(this, false)

        // The adapter field is assigned here; initData uses it, so it would throw
        // UninitializedPropertyAccessException if initView had not run.
        binding.loadingLayout.recyclerView.also {
            this.adapter = FunctionLoadingAdapter()
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = this.adapter
        }
        binding.ivBack.setOnClickListener {
            requestExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun requestExit() {
        viewModel.onExit(this, guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityWifiSafeBinding {
        return ActivityWifiSafeBinding.inflate(inflater)
    }

    /**
     * Marks the page as exitable, fades out the loading layout and stops its endless animation,
     * then shows the guided or plain finish page.
     */
    fun showExitPage() {
        viewModel.trackEvent(guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        this.exiting = true
        viewModel.onFunctionFinish(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        AnimHelper.startAnim(binding.ivBack)
        AnimHelper.fadeOut(binding.loadingLayout.root)
        binding.loadingLayout.lottieView.cancelAnimation()
        if (guideMode) { // 引导模式
            AnimHelper.startAnim(binding.guideFinishPage)
            setupFinishView(binding.guideFinishPage)
            // A next-guide prompt is requested only when FunctionViewModel.count() is positive.
            if (FunctionViewModel.count() > 0) {
                viewModel.promptNextGuide(this, guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        } else {
            AnimHelper.startAnim(binding.finishPage)
            // Only the plain page's button routes to requestExit; the guided page's button is set
            // by the next-guide observer.
            binding.finishPage.setBtnClickListener {
                requestExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            setupFinishView(binding.finishPage)
        }
    }

    fun setupFinishView(pageView: FinishPageView) {
        pageView.setFinishTip(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Falls back to the highlight resource color when parsing the decoded string throws.
        val highlightColor = runCatching { Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }.getOrDefault(getColor(R.color.highlight))
        val title = SpannableStringBuilder()
        title.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // nextInt(50) yields 0 to 49, so the figure is 1% to 50%; for example, 0 becomes "1%".
        val percent = "${Random().nextInt(50) + 1}%"
        title.append(percent)
        // The span covers only the percent text: with a 10-character prefix and "23%", it runs
        // from index 10 to 13.
        title.setSpan(ForegroundColorSpan(highlightColor),
            title.length - percent.length,
            title.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        title.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        pageView.setFinishTitle(title)
        pageView.setFinishSubTitle(SpannableStringBuilder(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        pageView.setBtnText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        pageView.setAdSlot(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }
}
