/*
 * Checks LaunchSpeedUpActivity when its ad fails: after time passes, the progress bar has moved,
 * the main layout is gone, and the finish page shows a percent title and a close button.
 */
package com.we.b

import android.view.View
import android.widget.TextView
import com.a.c.ac.LaunchSpeedUpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchSpeedUpTest {

    @Test
    fun failedAdShowsTheFinishPageAndCloseLeaves() {
        val controller = Robolectric.buildActivity(LaunchSpeedUpActivity::class.java).setup()
        val activity = controller.get()
        val binding = activity.binding
        // The ad fails at once; the progress runs on its own thread in real time
        Thread.sleep(1000)
        // Runs main-looper work posted in the meantime before the checks, such as the failure that
        // AdLoader.load posts.
        idle(50)
        assertTrue(binding.progressBar.progress > 0)
        assertEquals(View.GONE, binding.rootLayout.visibility)
        assertEquals(View.VISIBLE, binding.finishPage.visibility)
        assertEquals(View.VISIBLE, binding.ivClose.visibility)
        assertTrue(binding.finishPage.requireViewById<TextView>(R.id.tvTitle).text.endsWith("%"))

        // Back does nothing on the finish page; only the close button finishes the screen.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        binding.ivClose.performClick()
        assertTrue(activity.isFinishing)
        controller.destroy()
    }
}
