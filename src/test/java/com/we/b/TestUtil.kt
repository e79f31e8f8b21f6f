/*
 * Helpers shared by the tests: idle advances Robolectric's main looper by the given milliseconds,
 * running everything due in that span.
 */
package com.we.b

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoder
import java.time.Duration

fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

// The key the pages hide: extras, EventBus and Sp keys all meet on it
fun hiddenKey() = StringDecoder.decode(byteArrayOf(), byteArrayOf())
