/*
 * observe wraps the callback in a type check and registers it through subscribe, which also
 * removes it on ON_DESTROY. post calls every subscriber whose key matches, in subscription order,
 * on the caller's thread.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// Events by key: an observer gets the values of its type posted after it observes, until its owner is destroyed
object EventBus {
    private class Subscriber(val key: String, val onEvent: (Any) -> Unit)

    private val subscribers = mutableListOf<Subscriber>()

    inline fun <reified T> observe(key: String, owner: LifecycleOwner, crossinline onEvent: (T) -> Unit) {
        /**
         * Because T is reified, the type check works at runtime, and a String posted on an Int
         * listener's key is skipped rather than throwing.
         */
        subscribe(key, owner) { if (it is T) onEvent(it) }
    }

    @PublishedApi
    internal fun subscribe(key: String, owner: LifecycleOwner, onEvent: (Any) -> Unit) {
        // A destroyed owner would never send ON_DESTROY, so it is not added at all.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val subscriber = Subscriber(key, onEvent)
        subscribers += subscriber
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) subscribers -= subscriber
        })
    }

    fun post(key: String, value: Any) {
        // filter copies the matches first, so a callback that subscribes during post does not
        // disturb the loop.
        subscribers.filter { it.key == key }.forEach { it.onEvent(value) }
    }
}
