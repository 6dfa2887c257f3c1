/*
 * Creates notification channels for a service and records an integer type code that picks the log
 * tag used in warnings. Each channel is created only when no channel with that id exists yet, so
 * repeated calls leave it as it is. The companion holds unrelated static helpers: no-op logging, a
 * binary search for a dot-joined label sequence in a sorted newline-separated byte list, a wait
 * loop step over a shared TimeoutNode queue, hex decoding, AES encryption and decryption in ECB
 * mode, and okio ByteString conversions. The timeout step reads and unlinks nodes from the queue
 * head that TimeoutNode holds, so it must run while holding the TimeoutNode class monitor.
 */
package app.log

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import okio.ByteString
import okio.ByteString.Companion.toByteString
import java.io.UnsupportedEncodingException
import java.security.InvalidAlgorithmParameterException
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class NotificationHelper(@JvmField var type: Int) {
    /**
     * The second argument is ignored. Codes 1–13 and 15–19 are kept, and anything else, including
     * 14, becomes 0, which getTagName reports as "BackgroundWorker".
     */
    constructor(type: Int, unused: Int) : this(
        when (type) {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15, 16, 17, 18, 19 -> type
            else -> 0
        }
    )

    fun createAlertChannel(service: Service, channelId: String) {
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel's name and description use the same text.
        if (manager.getNotificationChannel(channelId) == null) {
            logWarning(getTagName(), "createNotificationChannel null")
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
            val channel = NotificationChannel(channelId, "天氣通知", NotificationManager.IMPORTANCE_DEFAULT).apply {
                description = "天氣通知"
                // The pattern waits 0 ms, vibrates for 1000 ms, pauses for 500 ms and vibrates for
                // 1000 ms more.
                vibrationPattern = longArrayOf(0L, 1000L, 500L, 1000L)
                enableVibration(true)
                // Plays the device's default notification sound with the speech attributes built
                // above.
                setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes)
            }
            manager.createNotificationChannel(channel)
        }
    }

    fun createProgressChannel(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id is fixed, and the channel uses low importance and shows no launcher badge.
        if (manager.getNotificationChannel("progress_channel") == null) {
            logWarning(getTagName(), "createNotificationChannel null")
            val channel = NotificationChannel("progress_channel", "天氣更新通知", NotificationManager.IMPORTANCE_LOW).apply {
                description = "天氣更新通知"
                setShowBadge(false)
            }
            manager.createNotificationChannel(channel)
        }
    }

    // Log tag of the component this instance stands for.
    fun getTagName(): String = when (type) {
        9 -> "WakeUpBroadcastReceiver"
        10 -> "LocationRepo"
        15 -> "Utils"
        else -> "BackgroundWorker"
    }

    companion object {
        // Logging is disabled; both calls do nothing.
        @JvmStatic
        fun logDebug(tag: String, message: String) {
        }

        @JvmStatic
        fun logWarning(tag: String, message: String) {
        }

        // Binary search over the newline-separated lines of [bytes] for the line equal to the
        // labels of [pattern], starting at label [offset], joined with dots.
        @JvmStatic
        fun findLine(bytes: ByteArray, pattern: Array<ByteArray>, offset: Int): String? {
            var start = 0
            var end = bytes.size
            // Searches the half-open byte range [start, end). Every line, including the last, must
            // end with a newline (byte 10).
            while (start < end) {
                val middle = (start + end) / 2
                var lineStart = middle
                // Steps back to the previous newline, or to -1 when the line is the first one in
                // the array.
                while (lineStart > -1 && bytes[lineStart] != 10.toByte()) {
                    lineStart--
                }
                val startIndex = lineStart + 1
                var endIndex = startIndex + 1
                // The scan begins one byte past the line start, so lines are assumed to be
                // non-empty.
                while (bytes[endIndex] != 10.toByte()) {
                    endIndex++
                }
                var patternIndex = offset
                var position = startIndex
                var patternOffset = 0
                var skipDot = false
                var comparison = 0
                while (true) {
                    // When a label runs out, a dot (46) is compared before the next label.
                    // patternOffset is set to -1 so that the increment after the dot brings it
                    // back to 0.
                    val nextByte = if (skipDot) {
                        skipDot = false
                        46
                    } else {
                        pattern[patternIndex][patternOffset].toInt() and 0xff
                    }
                    comparison = nextByte - (bytes[position].toInt() and 0xff)
                    if (comparison != 0) {
                        break
                    }
                    position++
                    patternOffset++
                    if (position == endIndex) {
                        break
                    }
                    if (pattern[patternIndex].size == patternOffset) {
                        if (patternIndex == pattern.size - 1) {
                            break
                        }
                        patternIndex++
                        skipDot = true
                        patternOffset = -1
                    }
                }
                // A negative comparison means the pattern sorts before this line, so the search
                // keeps the earlier half; a positive one keeps the later half.
                if (comparison < 0) {
                    end = lineStart
                } else if (comparison > 0) {
                    start = endIndex + 1
                } else {
                    // If every compared byte matched, the remaining lengths decide the order. For
                    // labels ["a", "b"] against the line "a.bc", the pattern ends with 1 line byte
                    // left, so it sorts earlier. Against the line "a", 1 pattern byte remains, so
                    // it sorts later. Equal remainders return the line decoded as UTF-8, and null
                    // means no line matched.
                    val lineBytesLeft = endIndex - position
                    val remainingPattern = pattern[patternIndex].size - patternOffset
                    val totalRemaining = remainingPattern + (patternIndex + 1 until pattern.size).sumOf { pattern[it].size }
                    if (totalRemaining < lineBytesLeft) {
                        end = lineStart
                    } else if (totalRemaining > lineBytesLeft) {
                        start = endIndex + 1
                    } else return String(bytes, startIndex, endIndex - startIndex, StandardCharsets.UTF_8)
                }
            }
            return null
        }

        // Waits for the first queued timeout and removes it from the queue once it has expired.
        @JvmStatic
        fun awaitTimeout(): TimeoutNode? {
            val head = TimeoutNode.head
            if (head != null) {
                val next = head.next
                val startNanos = System.nanoTime()
                if (next == null) {
                    (TimeoutNode::class.java as java.lang.Object).wait(TimeoutNode.IDLE_TIMEOUT_MILLIS)
                    val headAfterWait = TimeoutNode.head!!
                    if (headAfterWait.next == null && System.nanoTime() - startNanos >= TimeoutNode.IDLE_TIMEOUT_NANOS) {
                        return TimeoutNode.head
                    }
                    return null
                }
                // timeoutAt uses System.nanoTime units. The wait is split into milliseconds and
                // leftover nanoseconds, so 2,500,000 ns becomes 2 ms plus 500,000 ns. Returning
                // null lets the caller check again after waking.
                val waitTime = next.timeoutAt - startNanos
                if (waitTime > 0L) {
                    val milliseconds = waitTime / 1000000L
                    val nanos = waitTime - 1000000L * milliseconds
                    (TimeoutNode::class.java as java.lang.Object).wait(milliseconds, nanos.toInt())
                    return null
                }
                // The first node has expired, so it is unlinked right after the head and returned
                // with its next pointer cleared.
                val queueHead = TimeoutNode.head
                if (queueHead != null) {
                    queueHead.next = next.next
                    next.next = null
                    return next
                }
            }
            // Reached when the shared head is null.
            throw NullPointerException()
        }

        @JvmStatic
        fun decodeHex(hex: String): ByteString {
            // Each output byte needs two digits.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }
            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                val high = decodeHexDigit(hex[i * 2])
                val low = decodeHexDigit(hex[i * 2 + 1])
                // The first digit supplies the high four bits, so "1f" becomes 1 * 16 + 15 = 31.
                result[i] = ((high shl 4) + low).toByte()
            }
            return result.toByteString()
        }

        @JvmStatic
        @Throws(
            InvalidAlgorithmParameterException::class, UnsupportedEncodingException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun decryptAes(iv: ByteArray, key: ByteArray, data: ByteArray): ByteArray {
            val ivSpec = IvParameterSpec(iv)
            val keySpec = SecretKeySpec(key, "AES")
            // A key that is not a valid AES length fails in init, and a wrong key or corrupted
            // data usually fails in doFinal with BadPaddingException.
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec)
            return cipher.doFinal(data)
        }

        @JvmStatic
        fun String.encodeUtf8(): ByteString {
            // Encodes the receiver as UTF-8 bytes wrapped in a ByteString.
            val byteString = this.toByteArray(Charsets.UTF_8).toByteString()
            byteString.utf8()
            return byteString
        }

        @JvmStatic
        @Throws(
            InvalidAlgorithmParameterException::class, UnsupportedEncodingException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun encryptAes(iv: ByteArray, key: ByteArray, data: ByteArray): ByteArray {
            val ivSpec = IvParameterSpec(iv)
            val keySpec = SecretKeySpec(key, "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            // Encrypts the whole input in one doFinal call, and padding makes the output a
            // multiple of 16 bytes.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec)
            return cipher.doFinal(data)
        }

        @JvmStatic
        fun fromBytes(bytes: ByteArray): ByteString {
            // The check covers the full array, and copyOfRange takes a copy, so later writes to
            // bytes do not reach the result.
            checkOffsetAndCount(bytes.size, 0, bytes.size)
            return bytes.copyOfRange(0, bytes.size).toByteString()
        }

        // The value of one hex digit, either case.
        @JvmStatic
        fun decodeHexDigit(c: Char): Int = when (c) {
            in '0'..'9' -> c - '0'
            in 'a'..'f' -> c - 'a' + 10
            in 'A'..'F' -> c - 'A' + 10
            else -> throw IllegalArgumentException("Unexpected hex digit: $c")
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Int, offset: Int, byteCount: Int) {
            // The bitwise or is negative when either offset or byteCount is negative, so one test
            // covers both. Size 10 with offset 4 and count 7 throws because only 6 bytes remain.
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }
    }
}
