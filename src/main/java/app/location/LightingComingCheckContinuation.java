/*
 * Reports whether the newest weather cache record marks lightning as coming. Like the other
 * continuations here, create() builds a fresh instance bound to the same LocationRepo, and
 * invoke() runs it at once with Unit. invokeSuspend then reads the cache through loadWeatherCache
 * and compares only its last record.
 */
package app.location;

import app.entity.ScenarioRainfallRecord;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tw.gov.zenlalix.ncdr.data.model.LightingProbability;

import java.util.ArrayList;

public final class LightingComingCheckContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LocationRepo repository;

    public LightingComingCheckContinuation(LocationRepo repository, Continuation completion) {
        super(2, completion);
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LightingComingCheckContinuation(repository, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((LightingComingCheckContinuation) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ArrayList list = this.repository.loadWeatherCache();
        // CollectionsKt.last throws NoSuchElementException on an empty list, so the cache must
        // hold at least one record.
        ScenarioRainfallRecord last = (ScenarioRainfallRecord) CollectionsKt.last(list);
        // Older records are ignored here, unlike LightingComingContinuation, which also checks
        // earlier entries. The Boolean result is boxed to Object.
        if (last.lightingProbability == LightingProbability.Coming.getResult()) {
            return true;
        }
        return false;
    }
}
