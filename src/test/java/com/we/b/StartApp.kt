/*
 * Opens one screen the way its host would and prints what it shows. With no route property, it
 * opens the package's launch activity; otherwise it opens the activity that ARouter resolves for
 * the route. Robolectric creates and sets up that activity from the intent and advances the main
 * looper by the given seconds. It then walks the decor view depth first, printing each visible
 * view's class, id name and text.
 */
package com.we.b

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.we.b.toolmodel.vm.FunctionViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoder
import java.time.Duration

// The start example, not a test: starts a screen as its host does and prints what it shows.
// mvn -q test -Dtest=StartApp [-Droute=/wifi/SpeedUpActivity] [-DguideMode=true] [-Dseconds=12]
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val route = System.getProperty("route").orEmpty()
        // In guide mode the functions are pending, as when the guide page opened them
        if (System.getProperty("guideMode") == "true") FunctionViewModel.load()
        val intent = if (route.isEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        } else {
            // ARouter starts the activity from the application context, and Robolectric records
            // that intent instead of launching it, so the next line reads it back. The guide-mode
            // flag goes in as a boolean extra under the decoded key.
            ARouter.getInstance().build(route)
                .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), System.getProperty("guideMode") == "true")
                .navigation(app)
            shadowOf(app).nextStartedActivity
        }
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        // Defaults to 12 seconds; a value that is not a whole number makes toLong throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(System.getProperty("seconds", "12").toLong()))
        println("== ${screen.simpleName}${if (activity.isFinishing) " (finished)" else ""}")
        print(activity.window.decorView, 0)
    }

    private fun print(view: View, depth: Int) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden pages never show
        // up in the dump.
        if (view.visibility != View.VISIBLE) return
        // Only positive ids have resource names; a failed lookup leaves the name blank. For
        // example, a TextView tvTitle showing 50% at depth 2 prints as four spaces, then TextView
        // tvTitle "50%".
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" }.orEmpty()
        println("${"  ".repeat(depth)}${view.javaClass.simpleName} $id$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
