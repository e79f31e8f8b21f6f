/*
 * Runs a timed "speed up" screen that fills a progress bar, spins four icons one after another and
 * loads an interstitial ad in parallel, then swaps to a finish page when that ad closes or fails.
 * The finish page shows text with a random percentage and a random count, gets an ad slot, and
 * loads a second ad that shows itself once ready. The isFinishShown flag keeps the finish page
 * from being built more than once across the ad callbacks. Back is ignored, so the page can only
 * be left through the finish page button or the close icon.
 */
package com.a.c.ac

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.qwd.dq.base.common.ad.LGAdRequest
import com.we.b.R
import com.we.b.databinding.ActivityLaunchSppedUpBinding
import com.zzz.xx.base.activity.AbstractActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdConfig
import unnamed.AdError
import unnamed.AdListener
import unnamed.AdLoader
import unnamed.AdManager
import unnamed.FinishAd
import unnamed.Stats
import unnamed.StatusBarHelper
import unnamed.StringDecoder
import unnamed.ViewUtils
import java.util.Random

/**
 * 启动加速页
 */
@Route(path = "/wifi/LaunchSpeedUpActivity")
class LaunchSpeedUpActivity : AbstractActivity<ActivityLaunchSppedUpBinding>() {

    /**
     * Created in loadAd and released in onDestroy.
     */
    private var adLoader: AdLoader? = null

    /**
     * Created only once the finish page is built, so it stays null until then; onDestroy's safe
     * call covers that case.
     */
    private var finishAd: FinishAd? = null

    /**
     * Read and set in showFinishPage so that the close, error and failure callbacks together build
     * the finish page at most once.
     */
    @Volatile
    private var isFinishShown = false

    override fun onDestroy() {
        super.onDestroy()
        adLoader?.destroy()
        finishAd?.destroy()
    }

    override fun initData() {
        // Runs in lifecycleScope, so the loop is cancelled when the activity is destroyed. There
        // are 100 steps of 100 ms each, so the bar is full after about 10 s. The finish page does
        // not wait for this loop.
        lifecycleScope.launch(Dispatchers.IO) {
            for (i in 0 until 100) {
                delay(100)
                withContext(Dispatchers.Main) {
                    // View updates go to the main thread; i + 1 makes the values run 1 to 100.
                    binding.progressBar.progress = i + 1
                }
            }
        }
        // Starts the ad request at the same time as the progress loop, not after it.
        loadAd()
    }

    private fun loadAd() {
        adLoader = AdLoader(
            this,
            LGAdRequest(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
            null,
            object : AdListener() {

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // The ad is shown as soon as it has loaded.
                    adLoader?.show(this@LaunchSpeedUpActivity)
                }

                override fun onAdShown() {
                    super.onAdShown()
                    AdConfig.isInterstitialAdShown = true
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    // Closing, an error and a failure all end in showFinishPage, so the user
                    // reaches the finish page whatever the ad does.
                    showFinishPage()
                }

                override fun onAdError(error: AdError?) {
                    super.onAdError(error)
                    showFinishPage()
                }

                override fun onAdFailed(failedMsg: String?) {
                    super.onAdFailed(failedMsg)
                    showFinishPage()
                }

            })
        adLoader?.load()
    }

    private fun showFinishPage() {

        // Later callbacks return here once the page has been built.
        if (isFinishShown) return

        Stats.page(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        isFinishShown = true

        binding.apply {
            resultHeader.reset()
            ViewUtils.hide(rootLayout)
            ViewUtils.show(finishPage)
            ViewUtils.show(ivClose)
            finishPage.setFinishTip(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // If parsing the decoded colour text throws, R.color.highlight is used instead.
            val colorPrimary = runCatching { Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }.getOrDefault(getColor(R.color.highlight))
            val firstContent = SpannableStringBuilder().apply {
                append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // nextInt(50) + 1 gives 1 to 50; for example, 37 becomes "37%".
                val subString = "${Random().nextInt(50) + 1}%"
                append(subString)
                // The span covers only the number. For example, a 10-character prefix plus "37%"
                // gives a length of 13, so the index is 10 and the span runs from 10 to 13.
                val index = length - subString.length
                setSpan(ForegroundColorSpan(colorPrimary), index, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            finishPage.setFinishTitle(firstContent)

            val secondContent = SpannableStringBuilder().apply {
                append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // Gives a whole number from 1 to 10, with no percent sign.
                val subString = "${Random().nextInt(10) + 1}"
                append(subString)
                val index = length - subString.length
                setSpan(ForegroundColorSpan(colorPrimary), index, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // This text is appended after the span is set, and SPAN_EXCLUSIVE_EXCLUSIVE keeps
                // it uncoloured.
                append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            finishPage.setFinishSubTitle(secondContent)

            finishPage.setAdSlot(this@LaunchSpeedUpActivity, StringDecoder.decode(byteArrayOf(), byteArrayOf()))

            // The second ad is requested only after the finish page is visible.
            loadAndShowFinishInsertAd()
        }
    }

    private fun loadAndShowFinishInsertAd() {
        finishAd = AdManager.createFinishAd(
            this,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            null,
            {
                // Called back when the finish ad is ready, and shows it right away.
                finishAd?.show(this@LaunchSpeedUpActivity)
            }
        )
        AdManager.load(finishAd)
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityLaunchSppedUpBinding {
        return ActivityLaunchSppedUpBinding.inflate(inflater)
    }

    override fun initView() {
        Stats.page(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // Passing 0, 0 turns off the enter transition animation.
        overridePendingTransition(0, 0)
        StatusBarHelper.setLightMode(this, false)
        bindListener()

        binding.apply {

            // Chains the icons. Each one shows the loading image while it spins, then switches to
            // the finish image, and only then does the next icon start. All four take 8 to 16 s in
            // total.
            ivSpeedIcon.setImageResource(R.drawable.wifi_icon_launch_speed_up_loading)
            startAnimation(ivSpeedIcon) {
                ivSpeedIcon.setImageResource(R.drawable.wifi_icon_launch_speed_up_finish)
                ivStatusIcon.setImageResource(R.drawable.wifi_icon_launch_speed_up_loading)
                startAnimation(ivStatusIcon) {
                    ivStatusIcon.setImageResource(R.drawable.wifi_icon_launch_speed_up_finish)
                    ivStatusIcon2.setImageResource(R.drawable.wifi_icon_launch_speed_up_loading)
                    startAnimation(ivStatusIcon2) {
                        ivStatusIcon2.setImageResource(R.drawable.wifi_icon_launch_speed_up_finish)
                        ivStatusIcon3.setImageResource(R.drawable.wifi_icon_launch_speed_up_loading)
                        startAnimation(ivStatusIcon3) {
                            ivStatusIcon3.setImageResource(R.drawable.wifi_icon_launch_speed_up_finish)
                        }
                    }
                }
            }
        }
    }

    private fun bindListener() {
        binding.finishPage.setBtnClickListener {
            exitPage()
        }
        binding.ivClose.setOnClickListener {
            Stats.page(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            exitPage()
        }
    }

    /**
     * Records a stats event before closing, for both the finish page button and the close icon.
     */
    private fun exitPage() {
        Stats.event(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        finish()
    }

    /**
     * Rotates the view one full turn around its own centre, then runs block once the animation
     * ends.
     */
    private fun startAnimation(view: View, block: () -> Unit) {

        val animation = RotateAnimation(
            0F,
            360F,
            Animation.RELATIVE_TO_SELF,
            .5F,
            Animation.RELATIVE_TO_SELF,
            .5F
        )
        // 随机动画时长
        animation.duration = 1000L * (Random().nextInt(2) + 1)
        // A repeatCount of 1 plays the turn twice, so with a duration of 1 or 2 s each icon spins
        // for 2 or 4 s.
        animation.repeatCount = 1
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // Running block in lifecycleScope on Main means the next step of the chain is
                // dropped if the activity is already destroyed.
                lifecycleScope.launch(Dispatchers.Main) {
                    block.invoke()
                }
            }
        })
        view.startAnimation(animation)
    }

    /**
     * Because super is not called, the system back action does nothing here.
     */
    override fun onBackPressed() {
        // Back navigation is disabled on this page
    }
}
