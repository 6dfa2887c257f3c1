/*
 * Builds a coroutine dispatcher over an async Handler on the main Looper, picking a reflective
 * creation path by API level.
 */
package app.mainthread

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Any throwable while making the handler or dispatcher is caught, so the value is null instead of
 * an exception escaping.
 */
val mainHandler = try {
    Result.success(Looper.getMainLooper().createHandler().asCoroutineDispatcher())
} catch (t: Throwable) {
    Result.failure<HandlerDispatcher>(t)
}.getOrNull()

@Volatile
private var choreographer: Choreographer? = null


@SuppressLint("DiscouragedPrivateApi")
fun Looper.createHandler(): Handler {
    // From API 28 Handler.createAsync is looked up by reflection; earlier
    // versions use the hidden async constructor.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // The receiver is null because createAsync is static.
        return Handler::class.java
            .getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, this) as Handler
    }

    // Only NoSuchMethodException falls back, so other reflection failures propagate to the caller.
    return try {
        Handler::class.java
            .getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
            .newInstance(this, null, true)
    } catch (ignored: NoSuchMethodException) {
        // Hidden constructor absent. Fall back to non-async constructor.
        return Handler(this)
    }
}
