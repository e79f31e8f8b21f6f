/*
 * Runs three function pages under Robolectric, reaching two of them through their routes and the
 * shared pending list, and calls idle between steps. Each test checks which of the loading section
 * and the finish pages is visible, what EventBus delivers on the hidden key, and when back or the
 * button ends the page.
 */
package com.we.b

import android.content.Context
import android.net.wifi.WifiManager
import android.view.View
import android.widget.TextView
import com.a.c.ac.SuasgActivity
import com.a.c.ac.WangluoanquanActivity
import com.a.c.ac.WasdjActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.we.b.toolmodel.type.FunctionGuideItemType.TYPE_WIFI_DEFEND
import com.we.b.toolmodel.type.FunctionGuideItemType.TYPE_WIFI_SAFE
import com.we.b.toolmodel.vm.FunctionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AdConfig
import unnamed.EventBus

@RunWith(RobolectricTestRunner::class)
class FunctionPagesTest {

    private val app get() = RuntimeEnvironment.getApplication()

    // Opens a page by its route, as the app does, and hands back the intent ARouter starts
    private fun navigate(route: String, guideMode: Boolean) = ARouter.getInstance().build(route)
        .withBoolean(hiddenKey(), guideMode).navigation(app).let { shadowOf(app).nextStartedActivity }

    @Test
    fun speedUpPageLoadsThenShowsTheFinishPageAndBackLeaves() {
        // setup takes the activity through create, start and resume. The page opens without
        // extras, so its injected fields keep their defaults.
        val activity = Robolectric.buildActivity(SuasgActivity::class.java).setup().get()
        val finished = mutableListOf<Int>()
        // Registering after setup still catches the finish event, which is posted later; EventBus
        // delivers only posts made after observe.
        EventBus.observe<Int>(hiddenKey(), activity) { finished += it }

        idle(1000)
        // Back during loading is ignored: the page stays open and the finish page stays hidden.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(View.GONE, activity.binding.finishPage.visibility)

        idle(4000)
        assertEquals(100, activity.binding.content.progressBar.progress)
        assertEquals(View.GONE, activity.binding.content.root.visibility)
        assertEquals(View.VISIBLE, activity.binding.finishPage.visibility)
        assertEquals(View.VISIBLE, activity.binding.ivBack.visibility)
        // A single event shows the finish step ran once, even though back was pressed during
        // loading.
        assertEquals(1, finished.size)
        // Once the finish page is showing, back ends the page.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun trafficPageInGuideModeOpensTheNextFunctionInGuideMode() {
        // After load and select, the three functions after TYPE_WIFI_DEFEND are pending, with
        // TYPE_WIFI_SAFE first.
        FunctionViewModel.load()
        FunctionViewModel.select(TYPE_WIFI_DEFEND)
        // The route build puts the guide flag in the intent, so guideMode being true shows the
        // extra reached the field through injection.
        val intent = navigate("/wifi/TrafficSafeActivity", true)
        val activity = Robolectric.buildActivity(WangluoanquanActivity::class.java, intent).setup().get()
        assertTrue(activity.guideMode)

        idle(5000)
        val page = activity.binding.guideFinishPage
        assertEquals(View.VISIBLE, page.visibility)
        assertEquals(View.GONE, activity.binding.finishPage.visibility)
        assertEquals(View.GONE, activity.binding.loadingLayout.root.visibility)
        // The next row names the first pending type, TYPE_WIFI_SAFE.
        assertEquals(app.getString(R.string.guide_wifi_safe), page.requireViewById<TextView>(R.id.tvNext).text)

        // The click ends this page, removes TYPE_WIFI_SAFE from the pending list and starts the
        // WasdjActivity route with the guide flag still true.
        page.requireViewById<View>(R.id.btn).performClick()
        assertTrue(activity.isFinishing)
        assertFalse(FunctionViewModel.pendingTypes().contains(TYPE_WIFI_SAFE))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(WasdjActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra(hiddenKey(), false))
    }

    @Test
    fun wifiSafePageGoesOnAfterTheInsertAdFails() {
        // The flag is global and outlives any one page, so it is reset to let the insert ad be
        // tried.
        AdConfig.isInterstitialAdShown = false
        FunctionViewModel.load()
        // Selects every type from a copy, leaving nothing pending, so count is 0.
        listOf(*FunctionViewModel.pendingTypes().toTypedArray()).forEach(FunctionViewModel::select)
        // guideMode, needInsertAd and autoScan share the hidden key; Wi-Fi off stops the auto scan
        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = false
        val intent = navigate("/wifi/WiFiSafeActivity", true)
        // The observer goes in between building and setup, so it is in place before the page can
        // post during setup.
        val controller = Robolectric.buildActivity(WasdjActivity::class.java, intent)
        val activity = controller.get()
        val finished = mutableListOf<Int>()
        EventBus.observe<Int>(hiddenKey(), activity) { finished += it }
        controller.setup()
        assertTrue(activity.needInsertAd && activity.autoScan)
        idle(100)
        assertEquals(View.VISIBLE, activity.binding.guideFinishPage.visibility)
        assertEquals(View.GONE, activity.binding.loadingLayout.root.visibility)
        // Nothing is pending, so no next function is offered
        assertEquals(View.GONE, activity.binding.guideFinishPage.requireViewById<View>(R.id.tvNext).visibility)
        // 0 is the pending count, because every type was selected above.
        assertEquals(listOf(0), finished)
        activity.binding.ivBack.performClick()
        assertTrue(activity.isFinishing)
    }
}
