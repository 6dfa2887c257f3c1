package app.mainthread

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import app.mainthread.a_2

/**
 * Any failure creating the handler, reflection errors included, leaves this null instead of
 * throwing during initialization.
 */
val mainHandler = try {
    Result.success(a_2(Looper.getMainLooper().createHandler()))
} catch (t: Throwable) {
    Result.failure<a_2>(t)
}.getOrNull()

@Volatile
private var choreographer: Choreographer? = null


@SuppressLint("DiscouragedPrivateApi")
fun Looper.createHandler(): Handler {
    // From API 28 Handler.createAsync is looked up by reflection; earlier
    // versions use the hidden async constructor.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return Handler::class.java
            .getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, this) as Handler
    }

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
