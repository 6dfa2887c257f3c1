/*
 * Decides whether lightning has just started to be forecast. The newest weather cache record must
 * say Coming, while every earlier record from the last four hours says None. invokeSuspend loads
 * the cache from LocationRepo, splits off the last record, filters the rest by age and then checks
 * both conditions. Each invoke() runs a fresh instance made by create().
 */
package app.location;

import app.core.CacheTimes;
import app.entity.ScenarioRainfallRecord;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tw.gov.zenlalix.ncdr.data.model.LightingProbability;

import java.util.ArrayList;
import java.util.Iterator;

public final class LightingComingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LocationRepo repository;

    public LightingComingContinuation(LocationRepo repository, Continuation completion) {
        super(2, completion);
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LightingComingContinuation(repository, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((LightingComingContinuation) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        long now = System.currentTimeMillis();
        ArrayList cacheList = repository.loadWeatherCache();
        ScenarioRainfallRecord last = (ScenarioRainfallRecord) CollectionsKt.last(cacheList);

        // Removing the newest record keeps it out of the age filter and the None check. last()
        // throws on an empty cache.
        cacheList.remove(last);

        ArrayList validList = new ArrayList();
        for (Object element : cacheList) {
            // Age is now minus the record's time, parsed as epoch milliseconds. A record is kept
            // only if its age is below CacheTimes.FOUR_HOURS, and a non-numeric time throws
            // NumberFormatException.
            if (now - Long.parseLong(((ScenarioRainfallRecord) element).time) < CacheTimes.FOUR_HOURS) {
                validList.add(element);
            }
        }
        boolean predict = false;
        if (last.lightingProbability == LightingProbability.Coming.getResult()) {
            // If no earlier record is recent, the loop never runs and cacheAllNone stays true, so
            // a Coming record on its own yields true.
            boolean cacheAllNone = true;
            Iterator iterator = validList.iterator();
            while (true) {
                if (!iterator.hasNext()) break;
                if (((ScenarioRainfallRecord) iterator.next()).lightingProbability != LightingProbability.None.getResult()) {
                    cacheAllNone = false;
                    break;
                }
            }
            if (cacheAllNone) {
                predict = true;
            }
        }
        return predict;
    }
}
