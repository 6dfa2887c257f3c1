package app.eventloop

/**
 * Ring buffer of an EventLoop's tasks: [a] is the head index, [b] the tail index and [c] the
 * slots, whose count stays a power of two.
 */
class ArrayQueue {
    @JvmField
    var c: Array<Any?> = arrayOfNulls(16)

    @JvmField
    var a: Int = 0

    @JvmField
    var b: Int = 0
}
