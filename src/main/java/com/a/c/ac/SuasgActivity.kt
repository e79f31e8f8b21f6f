/*
 * Runs a loading screen and then a result screen. While loading, a progress LiveData from the view
 * model drives a label and bar, a looping Lottie animation plays, and the adapter runs its loading
 * list. When the view model's load callback fires, showResult fades the content out and shows
 * either the guide page or the finish page, chosen by guideMode. showResult also sets isExiting,
 * which unlocks the back key. The adapter is assigned in initView and used in initData, so
 * initView has to run first or the lateinit read throws.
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
import com.we.b.R
import com.we.b.databinding.ActivityWifiSpeedUpBinding
import com.we.b.toolmodel.adapter.FunctionLoadingAdapter
import com.we.b.toolmodel.vm.FunctionViewModel
import com.zzz.xx.base.activity.AbstractActivity
import java.util.Random
import unnamed.AnimHelper
import unnamed.FinishPageView
import unnamed.LoadingItem
import unnamed.PermissionUtils
import unnamed.StatusBarHelper
import unnamed.StringDecoder

@Route(path = "/wifi/SpeedUpActivity")
class SuasgActivity : AbstractActivity<ActivityWifiSpeedUpBinding>() {
    private val viewModel by viewModels<FunctionViewModel>()

    /**
     * Chooses between the guide page and the finish page in showResult, and is passed to every
     * tracking, guide and exit call.
     */
    @Autowired
    @JvmField
    var guideMode = false

    /**
     * When false, showResult always calls onFunctionFinish; when true, it calls it only if
     * PermissionUtils.isGranted() returns false.
     */
    @Autowired
    @JvmField
    var needsPermissionCheck = false

    private lateinit var adapter: FunctionLoadingAdapter

    /**
     * Starts false and is set to true only in showResult, never back, so the back key does nothing
     * until the result is shown.
     */
    private var isExiting = false

    override fun inflateBinding(inflater: LayoutInflater): ActivityWifiSpeedUpBinding {
        return ActivityWifiSpeedUpBinding.inflate(inflater)
    }

    override fun initData() {
        // The label and the bar are both set from the same emitted value, so they stay in step.
        viewModel.progressLiveData().observe(this) { progress ->
            binding.content.tvProgress.text = viewModel.formatProgress(StringDecoder.decode(byteArrayOf(), byteArrayOf()), progress)
            binding.content.progressBar.progress = progress
        }

        viewModel.onLoadingStart()

        val content = binding.content
        content.tvTitle.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        content.tvDesc.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        content.lottieView.setAnimation(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        content.lottieView.repeatCount = ValueAnimator.INFINITE
        content.lottieView.playAnimation()

        adapter.setItems(listOf<LoadingItem>())
        adapter.startLoading(this)

        // launchWhenResumed delays showResult until the activity is resumed, so a load that
        // finishes while paused builds the result page only on return.
        viewModel.loadData(this, StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            lifecycleScope.launchWhenResumed {
                showResult()
            }
        }

        // Emissions, requested through promptNextGuide in showResult, bind the guide page's button
        // to the offered guide.
        viewModel.nextGuideLiveData().observe(this) {
            setupGuidePage(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both pages are released, whichever one was actually shown.
        binding.guidePage.release()
        binding.finishPage.release()
    }

    // Back is only handled once the result is shown
    override fun onBackPressed() {
        // super.onBackPressed is never called, so the default back handling never runs and leaving
        // goes through requestExit.
        if (isExiting) {
            requestExit()
        }
    }

    override fun initView() {
        viewModel.trackEvent(guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        StatusBarHelper.setLightMode(this, false)

        val recycler = binding.content.recyclerView
        adapter = FunctionLoadingAdapter()
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        binding.ivBack.setOnClickListener {
            requestExit()
        }
    }

    private fun setupFinishPage(page: FinishPageView) {
        page.setFinishTip(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // If parseColor throws, runCatching falls back to R.color.highlight.
        val color = runCatching { Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }.getOrDefault(getColor(R.color.highlight))
        page.setFinishTitle(SpannableStringBuilder().apply {
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // nextInt(50) + 1 gives 1 to 50; for 37 the text is "37%", so the span covers the last
            // three characters.
            val percent = "${Random().nextInt(50) + 1}%"
            append(percent)
            setSpan(ForegroundColorSpan(color), length - percent.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        })
        page.setFinishSubTitle(SpannableStringBuilder().apply {
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // Gives 1 to 10; the span is set before the trailing text is appended, and
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps that later text uncoloured.
            val count = "${Random().nextInt(10) + 1}"
            append(count)
            setSpan(ForegroundColorSpan(color), length - count.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        })
        page.setBtnText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        page.setAdSlot(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun showResult() {
        viewModel.trackEvent(guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // This is set before the pages animate in, so back presses during the transition already
        // reach requestExit.
        isExiting = true
        if (!needsPermissionCheck || !PermissionUtils.isGranted()) {
            viewModel.onFunctionFinish(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        AnimHelper.startAnim(binding.ivBack)
        AnimHelper.fadeOut(binding.content.root)
        binding.content.lottieView.cancelAnimation()
        if (guideMode) {
            AnimHelper.startAnim(binding.guidePage)
            setupFinishPage(binding.guidePage)
            // A next guide is requested only when count() is above zero; otherwise the guide
            // page's button keeps no listener.
            if (FunctionViewModel.count() > 0) {
                viewModel.promptNextGuide(this, guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        } else {
            AnimHelper.startAnim(binding.finishPage)
            binding.finishPage.setBtnClickListener {
                requestExit()
            }
            setupFinishPage(binding.finishPage)
        }
    }

    private fun setupGuidePage(nextGuide: FunctionViewModel.NextGuide) {
        binding.guidePage.setNextGuide(nextGuide)
        // The guide is opened first and the activity then finishes, so this screen leaves the back
        // stack.
        binding.guidePage.setBtnClickListener {
            viewModel.openNextGuide(nextGuide, guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            finish()
        }
    }

    private fun requestExit() {
        // Both the back arrow and the finish button route here; the view model decides how the
        // exit happens.
        viewModel.onExit(this, guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }
}
