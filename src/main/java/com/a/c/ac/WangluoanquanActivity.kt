package com.a.c.ac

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
import com.we.b.databinding.ActivityWifiSafeBinding
import com.we.b.toolmodel.adapter.FunctionLoadingAdapter
import com.we.b.toolmodel.vm.FunctionViewModel
import com.zzz.xx.base.activity.AbstractActivity

import java.util.Random

import kotlin.jvm.JvmField

import unnamed.AnimUtils
import unnamed.FinishPageView
import unnamed.StatusBarUtils
import unnamed.StringDecoder

@Route(path = "/wifi/TrafficSafeActivity")
class WangluoanquanActivity : AbstractActivity<ActivityWifiSafeBinding>() {

    @JvmField
    @Autowired
    var guideMode = false
    var exiting = false
    val viewModel: FunctionViewModel by viewModels()
    lateinit var adapter: FunctionLoadingAdapter


    override fun onBackPressed() {
        if (this.exiting) {
            requestExit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.binding.guidePage.release()
        this.binding.finishPage.release()
    }

    override fun initData() {
        viewModel.progressData().observe(this) {
            binding.content.percentText.text = viewModel.formatProgress(StringDecoder.decode(byteArrayOf(), byteArrayOf()), it)
            binding.content.progressBar.progress = it
        }
        viewModel.startProgress()
        binding.content.titleText.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        binding.content.subtitleText.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        binding.content.animationView.setAnimation(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        binding.content.animationView.repeatCount = -1
        binding.content.animationView.playAnimation()
        adapter.setItems(listOf())
        adapter.attach(this)
        viewModel.requestExitWithCallback(this, StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            lifecycleScope.launchWhenResumed {
                showExitPage() // 只有activity处于活跃状态才会执行
            }
        }
        viewModel.guideStep().observe(this) { step ->
            binding.guidePage.setNextGuide(step)
            binding.guidePage.setBtnClickListener {
                viewModel.onGuideAction(step, guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                finish()
            }
        }
    }

    override fun initView() {
        viewModel.reportGuideClick(guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        StatusBarUtils.setLightStatusBar(this, false)

        binding.content.recyclerView.also {
            this.adapter = FunctionLoadingAdapter()
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = this.adapter
        }
        binding.closeButton.setOnClickListener {
            requestExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun requestExit() {
        viewModel.exit(this, guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityWifiSafeBinding {
        return ActivityWifiSafeBinding.inflate(inflater)
    }

    fun showExitPage() {
        viewModel.reportGuideClick(guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        this.exiting = true
        viewModel.loadGuide(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        AnimUtils.show(binding.closeButton)
        AnimUtils.fadeIn(binding.content.root)
        binding.content.animationView.cancelAnimation()
        if (guideMode) { // 引导模式
            AnimUtils.show(binding.guidePage)
            setupFinishView(binding.guidePage)
            if (FunctionViewModel.pendingCount() > 0) {
                viewModel.showNext(this, guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        } else {
            AnimUtils.show(binding.finishPage)
            binding.finishPage.setBtnClickListener {
                requestExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            setupFinishView(binding.finishPage)
        }
    }

    fun setupFinishView(pageView: FinishPageView) {
        pageView.setFinishTip(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val highlightColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val title = SpannableStringBuilder()
        title.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val percent = "${Random().nextInt(50) + 1}%"
        title.append(percent)
        title.setSpan(ForegroundColorSpan(highlightColor),
            title.length - percent.length,
            title.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        title.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        pageView.setFinishTitle(title)
        pageView.setFinishSubTitle(SpannableStringBuilder(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        pageView.setBtnText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        pageView.show(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }
}
