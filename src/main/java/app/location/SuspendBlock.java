package app.location;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The shape of a compiled withContext block: a suspend lambda of one receiver whose create, invoke
 * and invokeSuspend are the subclass's a, f and h. LocationRepo runs the *Continuation checks
 * through it on its dispatcher.
 */
public abstract class SuspendBlock extends SuspendLambda implements Function2<Object, Object, Object> {

    public SuspendBlock(Continuation completion) {
        super(2, completion);
    }

    public abstract Continuation a(Continuation completion);

    public abstract Object f(Object receiver, Object completion);

    public abstract Object h(Object result);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return a(completion);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return h(result);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return f(receiver, completion);
    }
}
