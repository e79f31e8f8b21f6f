/*
 * Exercises the guide page GnydActivity: the count text and row states as functions finish by
 * themselves, through a tap or through an EventBus post, and the defend button. It also checks
 * FunctionViewModel's shared pending list and EventBus delivery rules directly.
 */
package com.we.b

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.a.c.ac.GnydActivity
import com.we.b.toolmodel.type.FunctionGuideItemType.TYPE_SIGNAL_OPT
import com.we.b.toolmodel.type.FunctionGuideItemType.TYPE_TRAFFIC_SAFE
import com.we.b.toolmodel.type.FunctionGuideItemType.TYPE_WIFI_DEFEND
import com.we.b.toolmodel.type.FunctionGuideItemType.TYPE_WIFI_SAFE
import com.we.b.toolmodel.vm.FunctionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.EventBus

@RunWith(RobolectricTestRunner::class)
class GuidePageTest {

    /**
     * Reads the state label of the first four child rows, which assumes all four rows are laid
     * out.
     */
    private fun GnydActivity.states() = (0 until 4).map {
        binding.recyclerView.getChildAt(it).requireViewById<TextView>(R.id.tvState).text.toString()
    }

    @Test
    fun defendFinishesByItselfAndAFinishedFunctionSyncsTheRows() {
        val activity = Robolectric.buildActivity(GnydActivity::class.java).setup().get()
        // The count starts at the four values of FunctionGuideItemType.
        assertEquals("4", activity.binding.countText.text.toString())
        assertEquals(listOf("Pending", "Pending", "Pending", "Pending"), activity.states())

        // After 5.6 s with no tap, the defend row turns Done and the count drops to 3.
        idle(5600)
        assertEquals("3", activity.binding.countText.text.toString())
        assertEquals(listOf("Done", "Pending", "Pending", "Pending"), activity.states())
        // The highlight shows on the next pending function
        assertEquals(View.VISIBLE, activity.binding.lottieView.visibility)

        // The other functions finish on their own pages, which post the guide's event
        listOf(TYPE_WIFI_SAFE, TYPE_SIGNAL_OPT, TYPE_TRAFFIC_SAFE).forEach(FunctionViewModel::select)
        // Posted on the same key that pages use when a function finishes; the page then shows the
        // now-empty pending list.
        EventBus.post(hiddenKey(), 0)
        idle(100)
        assertEquals("0", activity.binding.countText.text.toString())
        assertEquals(listOf("Done", "Done", "Done", "Done"), activity.states())
        assertEquals(View.GONE, activity.binding.titleText.visibility)
        assertEquals(View.VISIBLE, activity.binding.iconImage.visibility)
        assertEquals(
            R.drawable.wifi_bg_function_guide_finish,
            shadowOf(activity.binding.statusImage.drawable).createdFromResId
        )
    }

    @Test
    fun aTappedRowFinishesAndTheDefendButtonLeavesWithTheExitEvent() {
        val activity = Robolectric.buildActivity(GnydActivity::class.java).setup().get()
        val exits = mutableListOf<String>()
        EventBus.observe<String>(hiddenKey(), activity) { exits += it }

        // The child index equals the ordinal because rows follow enum order, so this taps the
        // TYPE_SIGNAL_OPT row.
        activity.binding.recyclerView.getChildAt(TYPE_SIGNAL_OPT.ordinal).performClick()
        idle(600)
        assertEquals("3", activity.binding.countText.text.toString())
        assertEquals(listOf("Pending", "Pending", "Done", "Pending"), activity.states())
        // A tap turns defend on, so it does not finish by itself
        idle(5000)
        assertEquals("3", activity.binding.countText.text.toString())

        // The String listener ignores Int posts on the same key, so exactly one exit event is
        // counted.
        activity.binding.defendButton.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(1, exits.size)
    }

    @Test
    fun guideStateKeepsThePendingFunctionsInOrder() {
        // load resets the shared list, so this test does not depend on selects made in other
        // tests.
        FunctionViewModel.load()
        FunctionViewModel.select(TYPE_WIFI_DEFEND)
        // pendingTypes returns a copy, so the select that follows leaves this snapshot unchanged.
        val pending = FunctionViewModel.pendingTypes()
        FunctionViewModel.select(TYPE_SIGNAL_OPT)

        assertEquals(listOf(TYPE_WIFI_SAFE, TYPE_SIGNAL_OPT, TYPE_TRAFFIC_SAFE), pending)
        assertEquals(listOf(TYPE_WIFI_SAFE, TYPE_TRAFFIC_SAFE), FunctionViewModel.pendingTypes())
        assertEquals(TYPE_WIFI_SAFE, FunctionViewModel.currentType())
        // A second load refills all four types even after selects.
        FunctionViewModel.load()
        assertEquals(4, FunctionViewModel.count())
    }

    @Test
    fun eventBusGivesObserversTheirTypeOnTheirKeyUntilDestroyed() {
        // A hand-made owner lets the test set the lifecycle state directly.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle() = registry
        }
        owner.registry.currentState = Lifecycle.State.STARTED
        val got = mutableListOf<Int>()
        // Posted before observe, so it is never received.
        EventBus.post("k", 1)
        EventBus.observe<Int>("k", owner) { got += it }

        // Neither the String nor the other key reaches the Int listener.
        EventBus.post("k", "text")
        EventBus.post("other", 2)
        EventBus.post("k", 3)
        // Moving to DESTROYED dispatches ON_DESTROY, which unsubscribes the listener, so 4 is
        // dropped.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        EventBus.post("k", 4)
        assertEquals(listOf(3), got)
    }
}
