package app.location;

import app.entity.HistoryRecord;
import app.log.NotificationHelper;
import e6.i_2;
import f4.b_2;
import f6.n_2;
import i6.e_2;
import k6.f_2;
import p6.p_2;
import tw.gov.zenlalix.ncdr.data.model.WeatherInfo;

public final class WeatherFetchContinuation extends f_2 implements p_2 {

    public final LocationRepo repository;

    public WeatherFetchContinuation(LocationRepo repository, e_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final e_2 a(e_2 completion) {
        return new WeatherFetchContinuation(repository, completion);
    }

    /**
     * Each call creates a fresh instance through a() before running h, so every invocation starts
     * with its own state.
     */
    @Override
    public final Object f(Object s, Object s2) {
        return ((WeatherFetchContinuation) a((e_2) s2)).h(i_2.a);
    }

    @Override
    public final Object h(Object it) {
        b_2.g0(it);
        this.repository.sendLocationLog("v", LocationRepo.logger.getTagName(), "getWeatherInfoWithLastLocation start");
        // Any Exception, whether from reading the cache, the request or saving, is logged at level
        // "w" and answered with a placeholder WeatherInfo.
        try {
            HistoryRecord lastLocation = (HistoryRecord) n_2.E(this.repository.getCachedInfos());
            WeatherInfo weatherInfo = new WeatherInfo(LocationRepo.requestWeather(this.repository, lastLocation.latitude, lastLocation.longitude));
            NotificationHelper.logWarning(LocationRepo.logger.getTagName(), "getWeatherInfo weatherInfo " + weatherInfo);
            this.repository.sendLocationLog("v", LocationRepo.logger.getTagName(), "getWeatherInfo weatherInfo " + weatherInfo);
            LocationRepo.saveWeatherInfo(this.repository, weatherInfo);
            return weatherInfo;
        } catch (Exception e) {
            this.repository.sendLocationLog("w", LocationRepo.logger.getTagName(), "getWeatherInfoWithLastLocation Exception: " + e);
            // This placeholder goes through the same constructor as live data but is never passed
            // to saveWeatherInfo.
            return new WeatherInfo("0.0,0.0,0,0,0,0,null,null");
        }
    }
}
