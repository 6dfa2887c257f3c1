/*
 * Defines the callback contract a drag controller uses to clamp a dragged view's position, ask for
 * drag ranges and report capture, state changes, movement and release; the two range getters and
 * onViewPositionChanged have defaults, while every other callback must be implemented. Its
 * companion gathers static helpers shared by Java and Kotlin callers: sorted-array binary searches
 * that return inverted insertion points, header name and value validation that headersOf runs on
 * every pair before building OkHttp Headers, a Room builder that rejects blank names, and
 * timestamp formatting. The empty arrays and the two TaskMapper instances are created once and
 * shared through static fields.
 */
package app.drag

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.view.View
import androidx.room.Room
import androidx.room.RoomDatabase
import okhttp3.Headers
import okhttp3.internal.format
import tasks.TaskMapper
import java.util.Calendar
import java.util.Date

abstract class DragCallback {
    abstract fun clampViewPositionHorizontal(child: View, left: Int): Int

    abstract fun clampViewPositionVertical(child: View, top: Int): Int

    /**
     * Both range getters default to 0 unless a subclass overrides them.
     */
    open fun getViewHorizontalDragRange(child: View): Int = 0

    open fun getViewVerticalDragRange(): Int = 0

    abstract fun onViewCaptured(capturedChild: View, activePointerId: Int, left: Int)

    abstract fun onViewDragStateChanged(state: Int)

    open fun onViewPositionChanged(changedView: View, top: Int) = Unit

    abstract fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float)

    abstract fun tryCaptureView(child: View, pointerId: Int): Boolean

    companion object {
        @JvmField
        val EMPTY_INT_ARRAY: IntArray = IntArray(0)

        @JvmField
        val EMPTY_OBJECT_ARRAY: Array<Any?> = arrayOfNulls(0)

        private const val POOL_SIZE: Int = 4

        @JvmField
        val POOL_SIZE_4: TaskMapper = TaskMapper(POOL_SIZE)

        private const val POOL_SIZE_6_INTERNAL: Int = 6

        @JvmField
        val POOL_SIZE_6: TaskMapper = TaskMapper(POOL_SIZE_6_INTERNAL)

        // Returns the index of [value] among the first [size] sorted entries, or the inverted insertion point.
        @JvmStatic
        fun binarySearchInt(size: Int, value: Int, array: IntArray): Int {
            var low = 0
            var high = size - 1
            while (low <= high) {
                // The unsigned shift halves the sum correctly even if low + high overflows Int.
                val middle = (low + high) ushr 1
                val middleValue = array[middle]
                if (middleValue < value) {
                    low = middle + 1
                } else {
                    // Here middleValue is already known to be at least value, so this test is true
                    // only on an exact match.
                    if (middleValue <= value) {
                        return middle
                    }
                    high = middle - 1
                }
            }
            // Only the first size entries are searched. For [10, 20, 30], size 3 and value 25, low
            // stops at 2 and -3 is returned; applying inv again gives back insertion point 2. Size
            // 0 returns -1.
            return low.inv()
        }

        /**
         * Same search as binarySearchInt over a LongArray, with the array passed first.
         */
        @JvmStatic
        fun binarySearchLong(values: LongArray, size: Int, value: Long): Int {
            var low = 0
            var high = size - 1
            while (low <= high) {
                val middle = (low + high) ushr 1
                val middleValue = values[middle]
                if (middleValue < value) {
                    low = middle + 1
                } else {
                    if (middleValue <= value) {
                        return middle
                    }
                    high = middle - 1
                }
            }
            return low.inv()
        }

        @JvmStatic
        fun checkName(name: String) {
            require(name.isNotEmpty()) { "name is empty" }
            for (i in 0 until name.length) {
                val c = name[i]
                // Only '!' through '~' pass, so spaces, control characters and non-ASCII are
                // rejected; a space is reported as 0x20 along with its index.
                if (c < '!' || c > '~') {
                    throw IllegalArgumentException(
                        format("Unexpected char %#04x at %d in header name: %s", c.code, i, name)
                    )
                }
            }
        }

        @JvmStatic
        fun checkValue(value: String, name: String) {
            for (i in 0 until value.length) {
                val c = value[i]
                // Tab and space through '~' pass, so an empty value is accepted while a newline is
                // rejected.
                if (c != '\t' && (c < ' ' || c > '~')) {
                    throw IllegalArgumentException(
                        format("Unexpected char %#04x at %d in %s value: %s", c.code, i, name, value)
                    )
                }
            }
        }

        @JvmStatic
        fun <T : RoomDatabase> createDatabaseBuilder(context: Context, klass: Class<T>, name: String): RoomDatabase.Builder<T> {
            // Empty or whitespace-only names throw; any other name goes straight to
            // Room.databaseBuilder.
            return if (name.isBlank()) {
                throw IllegalArgumentException(
                    "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
                )
            } else {
                Room.databaseBuilder(context, klass, name)
            }
        }

        @JvmStatic
        fun headersOf(vararg input: String): Headers {
            // An odd count would leave a name without a value.
            require(input.size % 2 == 0) { "Expected alternating header names and values" }
            @Suppress("UNCHECKED_CAST")
            val output = input.clone() as Array<String>
            for (i in output.indices) {
                require(output[i] != null) { "Headers cannot be null" }
                output[i] = output[i].trim()
            }
            val nameIndices = 0 until output.size step 2
            val first = nameIndices.first
            val last = nameIndices.last
            val step = nameIndices.step
            // Names sit at even indices and each value follows at index + 1; with no input the
            // range is empty and no checks run. For ("Accept", " text/html ") the value is trimmed
            // to "text/html" before both checks pass.
            val isEmpty = if (step >= 0) first > last else first < last
            if (!isEmpty) {
                var index = first
                while (true) {
                    val name = output[index]
                    val value = output[index + 1]
                    checkName(name)
                    checkValue(value, name)
                    if (index == last) {
                        break
                    }
                    index += step
                }
            }
            return Headers.headersOf(*output)
        }

        @JvmStatic
        fun String.formatTimestamp(): String {
            // The receiver must parse as epoch milliseconds, or toLong throws
            // NumberFormatException; formatting uses the device's default time zone.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            return sdf.format(Date(this.toLong()))
        }

        @JvmStatic
        fun formatCalendar(calendar: Calendar): String {
            val year = calendar.get(Calendar.YEAR)
            // Calendar.MONTH counts from 0, so January becomes 1 and prints as "01".
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            val second = calendar.get(Calendar.SECOND)
            return String.format("%d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second)
        }
    }
}
