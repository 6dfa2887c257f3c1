package tasks

/**
 * A shared marker object told apart by [kind].
 */
class TaskMapper(@JvmField val kind: Int)
