package app.eventloop

/**
 * A task due at [nanoTime] (System.nanoTime).
 */
class DelayedTask(@JvmField val nanoTime: Long, private val block: Runnable) : Runnable {
    override fun run() = block.run()
}
