/*
 * Decides whether rain is newly expected. The newest weather cache record must be at or above
 * RainfallScenario.Now, while no other record from the last four hours is above Negative.
 * invokeSuspend removes the newest record and filters the rest by age. It then logs each kept
 * record's time and forecastTime, plus a summary, before returning the Boolean.
 */
package app.location;

import app.core.CacheTimes;
import app.entity.ScenarioRainfallRecord;
import app.log.NotificationHelper;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tw.gov.zenlalix.ncdr.data.model.RainfallScenario;

import java.util.ArrayList;
import java.util.Iterator;

public final class RainfallComingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LocationRepo repository;

    public RainfallComingContinuation(LocationRepo repository, Continuation completion) {
        super(2, completion);
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RainfallComingContinuation(repository, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((RainfallComingContinuation) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        long now = System.currentTimeMillis();
        ArrayList cacheList = this.repository.loadWeatherCache();
        ScenarioRainfallRecord last = (ScenarioRainfallRecord) CollectionsKt.last(cacheList);

        // Removing the newest record keeps it out of both the age filter and the Negative check.
        // last() throws on an empty cache.
        cacheList.remove(last);

        ArrayList validList = new ArrayList();
        for (Object element : cacheList) {
            // Age is now minus the record's time, parsed as epoch milliseconds. Records whose age
            // reaches FOUR_HOURS or more are dropped.
            if (now - Long.parseLong(((ScenarioRainfallRecord) element).time) < CacheTimes.FOUR_HOURS) {
                validList.add(element);
            }
        }
        for (Object element : validList) {
            NotificationHelper.logWarning(LocationRepo.logger.getTagName(), "cache time " + ((ScenarioRainfallRecord) element).time + "/" + ((ScenarioRainfallRecord) element).forecastTime);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("isRainfallComing pre last ");
        boolean coming = true;
        // The summary reads, for example, "isRainfallComing pre last true&& cache all false". The
        // first flag is the newest-record test, and the second is true when no recent record is
        // above Negative.
        sb.append(last.rainfallScenario >= RainfallScenario.Now.getResult());
        sb.append("&& cache all ");
        // This scan only feeds the log line. The return value is computed again further down with
        // the same test.
        boolean anyAboveNegative;
        if (!validList.isEmpty()) {
            anyAboveNegative = false;
            Iterator iterator = validList.iterator();
            while (iterator.hasNext()) {
                if (((ScenarioRainfallRecord) iterator.next()).rainfallScenario > RainfallScenario.Negative.getResult()) {
                    anyAboveNegative = true;
                    break;
                }
            }
        } else {
            anyAboveNegative = false;
        }
        sb.append(!anyAboveNegative);

        NotificationHelper.logWarning(LocationRepo.logger.getTagName(), sb.toString());
        if (last.rainfallScenario >= RainfallScenario.Now.getResult()) {
            // An empty recent list leaves coming true, so a newest record at or above Now with no
            // recent history counts as coming.
            if (!validList.isEmpty()) {
                for (Object element : validList) {
                    if (((ScenarioRainfallRecord) element).rainfallScenario > RainfallScenario.Negative.getResult()) {
                        coming = false;
                        break;
                    }
                }
            }
        } else {
            coming = false;
        }
        return coming;
    }
}
