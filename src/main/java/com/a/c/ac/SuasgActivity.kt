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
import com.we.b.databinding.ActivityWifiSpeedUpBinding
import com.we.b.toolmodel.adapter.FunctionLoadingAdapter
import com.we.b.toolmodel.vm.FunctionViewModel
import com.zzz.xx.base.activity.AbstractActivity
import java.util.Random
import unnamed.AnimHelper
import unnamed.FinishDialog
import unnamed.LoadingItem
import unnamed.LoadingItems
import unnamed.PermissionUtils
import unnamed.StatusBarHelper
import unnamed.StringDecoder

@Route(path = "/wifi/SpeedUpActivity")
class SuasgActivity : AbstractActivity<ActivityWifiSpeedUpBinding>() {
    private val viewModel by viewModels<FunctionViewModel>()

    @Autowired
    @JvmField
    var guideMode = false

    @Autowired
    @JvmField
    var needsPermissionCheck = false

    private lateinit var adapter: FunctionLoadingAdapter

    private var isExiting = false

    override fun inflateBinding(inflater: LayoutInflater): ActivityWifiSpeedUpBinding {
        return ActivityWifiSpeedUpBinding.inflate(inflater)
    }

    override fun initData() {
        viewModel.progress.observe(this) { progress ->
            val text = binding.content.progressText
            text.text = viewModel.progressText(StringDecoder.decode(byteArrayOf(), byteArrayOf()), progress)
            binding.content.progressBar.progress = progress
        }

        viewModel.start()

        val content = binding.content
        content.title.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        content.subtitle.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        content.lottie.setAnimation(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        content.lottie.repeatCount = -1
        content.lottie.playAnimation()

        adapter.setItems(LoadingItems.createItems(arrayOf<LoadingItem>()))
        adapter.startLoading(this)

        viewModel.loadData(this, StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            lifecycleScope.launchWhenResumed {
                showResult()
            }
        }

        viewModel.resultState.observe(this) {
            setupGuidePage(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.guidePage.release()
        binding.finishPage.release()
    }

    // Back is only handled once the result is shown
    override fun onBackPressed() {
        if (isExiting) {
            startSpeedUp()
        }
    }

    override fun initView() {
        viewModel.report(guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        StatusBarHelper.setLightMode(this, false)

        val recycler = binding.content.recycler
        adapter = FunctionLoadingAdapter()
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        binding.ivBack.setOnClickListener {
            startSpeedUp()
        }
    }

    private fun showFinishDialog(dialog: FinishDialog) {
        dialog.setFinishTip(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val color = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        dialog.setFinishTitle(SpannableStringBuilder().apply {
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val count = "${Random().nextInt(50) + 1}%"
            append(count)
            setSpan(ForegroundColorSpan(color), length - count.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        })
        dialog.setFinishSubTitle(SpannableStringBuilder().apply {
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val count = "${Random().nextInt(10) + 1}"
            append(count)
            setSpan(ForegroundColorSpan(color), length - count.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        })
        dialog.setBtnText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        dialog.show(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun showResult() {
        viewModel.report(guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        isExiting = true
        if (!needsPermissionCheck || !PermissionUtils.isGranted()) {
            viewModel.stop(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        AnimHelper.startAnim(binding.ivBack)
        AnimHelper.fadeOut(binding.content.root)
        binding.content.lottie.cancelAnimation()
        if (guideMode) {
            AnimHelper.startAnim(binding.guidePage)
            showFinishDialog(binding.guidePage)
            if (FunctionViewModel.count() > 0) {
                viewModel.showAd(this, guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        } else {
            AnimHelper.startAnim(binding.finishPage)
            binding.finishPage.setBtnClickListener {
                startSpeedUp()
            }
            showFinishDialog(binding.finishPage)
        }
    }

    private fun setupGuidePage(nextGuide: FunctionViewModel.NextGuide) {
        binding.guidePage.setNextGuide(nextGuide)
        binding.guidePage.setBtnClickListener {
            viewModel.exit(nextGuide, guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            finish()
        }
    }

    private fun startSpeedUp() {
        viewModel.cancel(this, guideMode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }
}
