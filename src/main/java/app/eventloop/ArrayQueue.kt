package app.eventloop

/**
 * Ring buffer of an EventLoop's tasks: [head] is the head index, [tail] the tail index and
 * [elements] the slots, whose count stays a power of two.
 */
class ArrayQueue {
    @JvmField
    var elements: Array<Any?> = arrayOfNulls(16)

    @JvmField
    var head: Int = 0

    @JvmField
    var tail: Int = 0
}
