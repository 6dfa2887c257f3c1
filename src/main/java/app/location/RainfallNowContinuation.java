/*
 * Reports whether the newest weather cache record's rainfall scenario is at or above
 * RainfallScenario.Now. invoke() builds a fresh instance through create() and runs invokeSuspend
 * with Unit. Only the last record returned by loadWeatherCache is read, and no age check applies.
 */
package app.location;

import app.entity.ScenarioRainfallRecord;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tw.gov.zenlalix.ncdr.data.model.RainfallScenario;

import java.util.ArrayList;

public final class RainfallNowContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LocationRepo repository;

    public RainfallNowContinuation(LocationRepo repository, Continuation completion) {
        super(2, completion);
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RainfallNowContinuation(repository, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((RainfallNowContinuation) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ArrayList list = this.repository.loadWeatherCache();
        ScenarioRainfallRecord last = (ScenarioRainfallRecord) CollectionsKt.last(list);

        // The test compares numbers from getResult(), so any scenario value above Now's value also
        // yields true. An empty cache makes last() throw.
        return last.rainfallScenario >= RainfallScenario.Now.getResult();
    }
}
