/*
 * Checks static helpers of DragCallback and NotificationHelper. Robolectric runs the tests so that
 * Android classes such as the android.icu TimeZone are available. The tests cover binary search
 * results, header name and value checks, zero-padded date formatting, hex decoding, an AES round
 * trip, a lookup of dotted labels in a newline-separated sorted list, and the tag names of
 * NotificationHelper kinds.
 */
package lib;

import static org.junit.Assert.*;

import app.drag.DragCallback;
import app.log.NotificationHelper;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.TimeZone;

import okhttp3.Headers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The statics of DragCallback and NotificationHelper. */
@RunWith(RobolectricTestRunner.class)
public class StaticsTest {
    @Test
    public void binarySearchesFindTheIndexOrTheInvertedInsertionPoint() {
        int[] ints = {2, 4, 8, 16, 99};
        // Only the first 4 elements {2, 4, 8, 16} are searched; 8 is at index 2, so that index is
        // returned.
        assertEquals(2, DragCallback.binarySearchInt(4, 8, ints));
        // 9 would be inserted at index 3, so the result is ~3, which is -4, and a miss shows as a
        // negative number.
        assertEquals(~3, DragCallback.binarySearchInt(4, 9, ints));
        // 99 lies beyond the searched length of 4, so it is reported as a miss with insertion
        // point 4, even though the array holds it at index 4.
        assertEquals(~4, DragCallback.binarySearchInt(4, 99, ints));
        long[] longs = {-5L, 0L, 7L};
        // The argument order differs from binarySearchInt: the array comes first, then the length,
        // then the key.
        assertEquals(0, DragCallback.binarySearchLong(longs, 3, -5L));
        // -6 is below every element, so the insertion point is 0 and the result is ~0, which is
        // -1.
        assertEquals(~0, DragCallback.binarySearchLong(longs, 3, -6L));
    }

    @Test
    public void headerChecksTrimAndRejectBadCharacters() {
        // The arguments alternate between name and value; spaces around both are trimmed, and a
        // tab inside a value is accepted.
        Headers headers = DragCallback.headersOf(" Accept ", " text/plain ", "X-Tab", "a\tb");
        assertEquals("text/plain", headers.get("Accept"));
        assertEquals("a\tb", headers.get("X-Tab"));
        // The message gives the rejected char as two hex digits, its index and the whole name; a
        // space at index 1 is not allowed in a name.
        assertEquals("Unexpected char 0x20 at 1 in header name: a b",
                assertThrows(IllegalArgumentException.class, () -> DragCallback.checkName("a b")).getMessage());
        // A value is rejected for a newline at index 1, and the message names the header that the
        // value belongs to.
        assertEquals("Unexpected char 0x0a at 1 in Accept value: x\ny",
                assertThrows(IllegalArgumentException.class, () -> DragCallback.checkValue("x\ny", "Accept")).getMessage());
        // An odd number of arguments leaves a name without a value, so headersOf rejects it.
        assertThrows(IllegalArgumentException.class, () -> DragCallback.headersOf("odd"));
    }

    @Test
    public void formattersWriteDateAndTimeWithZeroPadding() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MARCH is the zero-based month 2 and is written back as 03; each single-digit
        // field is padded to two digits.
        calendar.set(2024, Calendar.MARCH, 5, 7, 8, 9);
        assertEquals("2024-03-05 07:08:09", DragCallback.formatCalendar(calendar));
        // Both the java.util and the ICU default zones are set to UTC, so the expected text does
        // not depend on the host zone; 86400000 ms is one day after the epoch.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        android.icu.util.TimeZone.setDefault(android.icu.util.TimeZone.getTimeZone("UTC"));
        assertEquals("1970-01-02 00:00:00", DragCallback.Companion.formatTimestamp("86400000"));
    }

    @Test
    public void hexDecodesEitherCaseAndRejectsOddLength() {
        // Hex digits of either case decode: "0f", "A0" and "7b" give 0x0f, 0xa0 and 0x7b.
        assertArrayEquals(new byte[] {0x0f, (byte) 0xa0, 0x7B}, NotificationHelper.decodeHex("0fA07b").toByteArray());
        // Odd length is rejected, and the next line shows that a non-hex character is rejected as
        // well.
        assertThrows(IllegalArgumentException.class, () -> NotificationHelper.decodeHex("abc"));
        assertThrows(IllegalArgumentException.class, () -> NotificationHelper.decodeHex("zz"));
        assertEquals("héllo", NotificationHelper.Companion.encodeUtf8("héllo").utf8());
    }

    @Test
    public void aesRoundTripGivesBackThePlainText() throws Exception {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        byte[] iv = new byte[16];
        byte[] plain = "25.03,121.56".getBytes(StandardCharsets.UTF_8);
        byte[] secret = NotificationHelper.encryptAes(iv, key, plain);
        // The 12-byte plain text comes back as 16 bytes, a single padded AES block.
        assertEquals(16, secret.length);
        assertArrayEquals(plain, NotificationHelper.decryptAes(iv, key, secret));
    }

    @Test
    public void findLineLooksUpDottedLabelsInSortedLines() {
        // The lines are in sorted order, and each one, including the last, ends with a newline.
        byte[] list = "ac.jp\ncom.tw\ngov.tw\nnet\n".getBytes(StandardCharsets.UTF_8);
        byte[][] govTw = {"gov".getBytes(StandardCharsets.UTF_8), "tw".getBytes(StandardCharsets.UTF_8)};
        // The labels are joined with dots from the start index, so index 0 of {gov, tw} looks up
        // "gov.tw".
        assertEquals("gov.tw", NotificationHelper.findLine(list, govTw, 0));
        byte[][] net = {"x".getBytes(StandardCharsets.UTF_8), "net".getBytes(StandardCharsets.UTF_8)};
        // Start index 1 skips the leading "x", so only "net" is looked up.
        assertEquals("net", NotificationHelper.findLine(list, net, 1));
        byte[][] org = {"org".getBytes(StandardCharsets.UTF_8)};
        // A label with no matching line gives null rather than an exception.
        assertNull(NotificationHelper.findLine(list, org, 0));
    }

    @Test
    public void helperKindsGiveTheirTagNames() {
        // The single-argument constructor takes a kind number: kinds 9 and 10 give these tags, and
        // the two-argument form gives the tags for kinds 15 and 14.
        assertEquals("WakeUpBroadcastReceiver", new NotificationHelper(9).getTagName());
        assertEquals("LocationRepo", new NotificationHelper(10).getTagName());
        assertEquals("Utils", new NotificationHelper(15, 0).getTagName());
        assertEquals("BackgroundWorker", new NotificationHelper(14, 0).getTagName());
    }
}
