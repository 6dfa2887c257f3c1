/*
 * Dispatcher base that keeps a packed use counter, a shutdown flag and a lazily created
 * ring-buffer queue of Runnables. enqueueTask writes at tail and grows the buffer when full, and
 * processNextTask takes one task from head and runs it, so a caller drains the queue by calling it
 * until it returns false.
 */
package app.eventloop

import kotlinx.coroutines.CoroutineDispatcher

public abstract class EventLoop : CoroutineDispatcher() {
    // Unconfined uses are counted in the upper 32 bits, shared uses in the lower bits.
    public var useCount = 0L

    public var shutdownRequested = false

    public var taskQueue: ArrayQueue? = null

    public abstract val thread: Thread

    public abstract fun shutdown()

    public fun incrementUseCount(unconfined: Boolean) {
        useCount += if (unconfined) (1L shl 32) else 1L
        // Only a shared (non-unconfined) use sets the flag that later lets decrementUseCount call
        // shutdown.
        if (!unconfined) shutdownRequested = true
    }

    public fun decrementUseCount() {
        useCount -= (1L shl 32)
        // Zero or below counts as released, so shutdown runs on every such decrement while the
        // flag is set.
        if (useCount <= 0) {
            if (shutdownRequested) shutdown()
        }
    }

    public fun enqueueTask(task: Runnable) {
        val queue = taskQueue ?: ArrayQueue().also { taskQueue = it }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        // The mask wraps the index and works only while the buffer size is a power of two, which
        // doubling preserves.
        queue.tail = (tail + 1) and (elements.size - 1)
        // Queue is full: double the ring buffer and move the head to index 0.
        val head = queue.head
        if (queue.tail == head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            // With size 8 and head 3, slots 3..7 go to 0..4 and slots 0..2 go to 5..7, so head
            // becomes 0 and tail becomes 8.
            elements.copyInto(newElements, 0, head, elements.size)
            val current = queue.elements
            val currentHead = queue.head
            current.copyInto(newElements, current.size - currentHead, 0, currentHead)
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }

    public fun processNextTask(): Boolean {
        val queue = taskQueue ?: return false
        var element: Any? = null
        val head = queue.head
        if (head != queue.tail) {
            val elements = queue.elements
            val first = elements[head]
            // Clearing the slot drops the queue's reference to a task once it is taken.
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
            element = first!!
        }
        val task = element as Runnable?
        task?.run()
        return task != null
    }

    companion object {
        @JvmStatic
        public fun dispatchDelayed(time: Long, task: DelayedTask) {
            DelayedExecutor.schedule(time, task)
        }
    }
}
