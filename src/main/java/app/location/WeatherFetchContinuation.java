/*
 * Fetches weather for the most recent cached location and stores it. invokeSuspend logs a start
 * line and takes the last HistoryRecord from LocationRepo.getCachedInfos. It passes that record's
 * latitude and longitude to requestWeather and wraps the response in WeatherInfo. It then saves
 * the result with saveWeatherInfo and returns it.
 */
package app.location;

import app.entity.HistoryRecord;
import app.log.NotificationHelper;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tw.gov.zenlalix.ncdr.data.model.WeatherInfo;

public final class WeatherFetchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LocationRepo repository;

    public WeatherFetchContinuation(LocationRepo repository, Continuation completion) {
        super(2, completion);
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new WeatherFetchContinuation(repository, completion);
    }

    /**
     * Each call creates a fresh instance through create() before running invokeSuspend, so every invocation starts
     * with its own state.
     */
    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((WeatherFetchContinuation) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.repository.sendLocationLog("v", LocationRepo.logger.getTagName(), "getWeatherInfoWithLastLocation start");
        try {
            // An empty cache makes last() throw NoSuchElementException, and the catch below turns
            // that into the fallback result.
            HistoryRecord lastLocation = (HistoryRecord) CollectionsKt.last(this.repository.getCachedInfos());
            WeatherInfo weatherInfo = new WeatherInfo(this.repository.requestWeather(lastLocation.latitude, lastLocation.longitude));
            // The same text goes to NotificationHelper and to the repository's own log.
            NotificationHelper.logWarning(LocationRepo.logger.getTagName(), "getWeatherInfo weatherInfo " + weatherInfo);
            this.repository.sendLocationLog("v", LocationRepo.logger.getTagName(), "getWeatherInfo weatherInfo " + weatherInfo);
            this.repository.saveWeatherInfo(weatherInfo);
            return weatherInfo;
        } catch (Exception e) {
            this.repository.sendLocationLog("w", LocationRepo.logger.getTagName(), "getWeatherInfoWithLastLocation Exception: " + e);
            return new WeatherInfo("0.0,0.0,0,0,0,0,null,null");
        }
    }
}
