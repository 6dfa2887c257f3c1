/*
 * Exercises OperatorWrapper's int mode argument on RxJava 2 streams. Mode 0 subscribes upstream on
 * a scheduler, mode 1 disposes upstream on a scheduler, and mode 2 maps each item with a function.
 * TestScheduler runs queued work only at triggerActions, so the tests can look at state before and
 * after that work runs. One test installs a global error handler, and resetPlugins runs after each
 * test so that the handler is removed.
 */
package lib;

import static org.junit.Assert.*;

import app.rx.observer.OperatorWrapper;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** OperatorWrapper's three modes, through its DisposableObserver and OnceObserver. */
public class RxOperatorsTest {
    @After
    public void resetPlugins() {
        // RxJavaPlugins holds static hooks, so without this reset the list-backed error handler
        // from the mode 1 test would stay active for later tests in the same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void modeZeroSubscribesUpstreamOnTheScheduler() {
        TestScheduler scheduler = new TestScheduler();
        TestObserver<Object> observer = new OperatorWrapper(Observable.just(1, 2), scheduler, 0).test();
        // No value has arrived yet, because the subscription to Observable.just is queued on the
        // TestScheduler rather than made during test().
        observer.assertNoValues();
        scheduler.triggerActions();
        observer.assertValues(1, 2).assertComplete();

        TestObserver<Object> disposedFirst = new OperatorWrapper(Observable.just(3), scheduler, 0).test();
        // Disposing before the queued subscription runs means upstream is never subscribed, so
        // triggering actions afterwards delivers nothing.
        disposedFirst.dispose();
        scheduler.triggerActions();
        disposedFirst.assertNoValues();
    }

    @Test
    public void modeOneDisposesUpstreamOnTheSchedulerAndDropsLateEvents() {
        TestScheduler scheduler = new TestScheduler();
        PublishSubject<Integer> source = PublishSubject.create();
        TestObserver<Object> observer = new OperatorWrapper(source, scheduler, 1).test();
        source.onNext(1);
        // Disposal is deferred too: the subject keeps its observer until the scheduler runs the
        // queued dispose.
        observer.dispose();
        assertTrue(source.hasObservers());
        scheduler.triggerActions();
        assertFalse(source.hasObservers());

        List<Throwable> reported = new ArrayList<>();
        // Collects errors that reach no observer; RxJava sends an onError that arrives after
        // disposal to this handler.
        RxJavaPlugins.setErrorHandler(reported::add);
        PublishSubject<Integer> late = PublishSubject.create();
        TestObserver<Object> second = new OperatorWrapper(late, scheduler, 1).test();
        // Without triggerActions, upstream stays subscribed, so the later onNext and onError still
        // reach the wrapper, which must not pass them on.
        second.dispose();
        late.onNext(2);
        late.onError(new IllegalStateException("late"));
        // The first observer holds only the value sent before it was disposed.
        observer.assertValues(1);
        second.assertNoValues().assertNoErrors();
        assertEquals("late", reported.get(0).getMessage());
    }

    @Test
    public void otherModesMapEachItemAndFailOnANullResult() {
        // The cast to RxJava's Function selects the mapping constructor; 2 and 3 become 20 and 30.
        new OperatorWrapper(Observable.just(2, 3), (io.reactivex.functions.Function<Integer, Object>) v -> v * 10, 2)
                .test().assertValues(20, 30).assertComplete();
        // A mapper that returns null ends the stream with NullPointerException instead of emitting
        // null.
        new OperatorWrapper(Observable.just(1), (io.reactivex.functions.Function<Integer, Object>) v -> null, 2)
                .test().assertError(NullPointerException.class);
    }
}
