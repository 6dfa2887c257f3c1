/*
 * Each test builds its own objects and checks them only by what can be observed: recorded order
 * and thread names, queue sizes, map membership and printed text. The PurgeTask test is the one
 * that touches shared state, the static SchedulerPools.POOLS map, and it clears that map when
 * done.
 */
package lib;

import static org.junit.Assert.*;

import app.tasks.PurgeTask;
import app.tasks.SchedulerPools;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import taskrunner.CallbackTask;
import taskrunner.Task;
import taskrunner.TaskExecutor;
import taskrunner.TaskQueue;
import taskrunner.TaskRunner;
import util.concurrent.NamedThreadFactory;
import util.log.LinePrinter;

/** The task runner loop, NamedThreadFactory, PurgeTask, and LinePrinter. */
@RunWith(RobolectricTestRunner.class)
public class ConcurrencyTest {
    @Test
    public void taskLoopRunsQueuedTasksInTimeOrderAndRepeatsOnRequest() throws Exception {
        // The assertion below expects each task to run on a thread named after the task, such as
        // "repeat", not the factory's default name.
        TaskRunner runner = new TaskRunner(new TaskExecutor(Executors.defaultThreadFactory()));
        TaskQueue queue = new TaskQueue(runner, "Q");
        List<String> order = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(4);
        // Scheduled 20 ms out, after the immediate callback and the 5 ms failing task. Each run
        // records itself and returns 1000 ns to run again or -1 to stop; left starting at 2 gives
        // exactly two runs.
        queue.schedule(new Task("repeat", true) {
            int left = 2;

            @Override
            public long nextRunDelayNs() {
                order.add("repeat " + Thread.currentThread().getName());
                done.countDown();
                return --left > 0 ? 1000L : -1L;
            }
        }, 20_000_000L);
        queue.schedule(new CallbackTask(() -> {
            order.add("callback");
            done.countDown();
            return Unit.INSTANCE;
        }, "callback"), 0L);
        // Counts down before throwing, so the latch still reaches four.
        queue.schedule(new CallbackTask(() -> {
            done.countDown();
            throw new IllegalStateException("task failed");
        }, "failing"), 5_000_000L);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The callback runs first at 0 ns, then the two repeat runs; the failing task adds no
        // entry, and the later runs show the loop carried on past its exception.
        assertEquals(List.of("callback", "repeat repeat", "repeat repeat"), order);
    }

    @Test
    public void namedThreadFactoryNamesEveryThreadAndRunsTheTask() throws Exception {
        AtomicReference<String> ranOn = new AtomicReference<>();
        Thread thread = new NamedThreadFactory("worker").newThread(() -> ranOn.set(Thread.currentThread().getName()));
        thread.start();
        thread.join();
        // The thread carries exactly the given name, with no numeric suffix.
        assertEquals("worker", ranOn.get());
    }

    @Test
    public void purgeTaskDropsShutDownPoolsAndPurgesCancelledTasks() {
        ScheduledThreadPoolExecutor live = new ScheduledThreadPoolExecutor(1);
        ScheduledThreadPoolExecutor stopped = new ScheduledThreadPoolExecutor(1);
        stopped.shutdown();
        SchedulerPools.POOLS.put(live, live);
        SchedulerPools.POOLS.put(stopped, stopped);
        // A cancelled task stays in the pool's queue until purged, as the size of 1 shows.
        ScheduledFuture<?> cancelled = live.schedule(() -> { }, 1, TimeUnit.HOURS);
        cancelled.cancel(false);
        assertEquals(1, live.getQueue().size());
        // Kind 1 purges the live pool's cancelled task and drops the shut-down pool from POOLS;
        // kind 0 only reports its name below.
        new PurgeTask(1).run();
        assertEquals(0, live.getQueue().size());
        assertTrue(SchedulerPools.POOLS.containsKey(live));
        assertFalse(SchedulerPools.POOLS.containsKey(stopped));
        assertEquals("EmptyRunnable", new PurgeTask(0).toString());
        // Shuts down the pool and empties POOLS so later tests start without these pools.
        live.shutdownNow();
        SchedulerPools.POOLS.clear();
    }

    @Test
    public void linePrinterWritesToAStreamOrAWriterByKind() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Kind 0 writes to the PrintStream and kind 1 to the PrintWriter, each ending the text
        // with the platform line separator.
        new LinePrinter(0, new PrintStream(bytes, true)).print("to stream");
        StringWriter text = new StringWriter();
        new LinePrinter(1, new PrintWriter(text, true)).print("to writer");
        assertEquals("to stream" + System.lineSeparator(), bytes.toString());
        assertEquals("to writer" + System.lineSeparator(), text.toString());
    }

}
