package app.location;

import app.entity.ScenarioRainfallRecord;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import tw.gov.zenlalix.ncdr.data.model.RainfallScenario;

import java.util.ArrayList;

public final class RainfallNowContinuation extends SuspendBlock implements Function2<Object, Object, Object> {

    public final LocationRepo repository;

    public RainfallNowContinuation(LocationRepo repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Continuation a(Continuation completion) {
        return new RainfallNowContinuation(repository, completion);
    }

    @Override
    public final Object f(Object s, Object s2) {
        return ((RainfallNowContinuation) a((Continuation) s2)).h(Unit.INSTANCE);
    }

    @Override
    public final Object h(Object it) {
        ResultKt.throwOnFailure(it);
        ArrayList list = this.repository.loadWeatherCache();
        ScenarioRainfallRecord last = (ScenarioRainfallRecord) CollectionsKt.last(list);

        // Only last is checked, and there is no age check, so a stale record still counts. Any
        // scenario ranked at or above Now returns true.
        return last.rainfallScenario >= RainfallScenario.Now.getResult();
    }
}
