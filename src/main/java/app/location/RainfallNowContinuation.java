package app.location;

import app.entity.ScenarioRainfallRecord;
import e6.i_2;
import f4.b_2;
import f6.n_2;
import i6.e_2;
import k6.f_2;
import p6.p_2;
import tw.gov.zenlalix.ncdr.data.model.RainfallScenario;

import java.util.ArrayList;

public final class RainfallNowContinuation extends f_2 implements p_2 {

    public final LocationRepo repository;

    public RainfallNowContinuation(LocationRepo repository, e_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final e_2 a(e_2 completion) {
        return new RainfallNowContinuation(repository, completion);
    }

    @Override
    public final Object f(Object s, Object s2) {
        return ((RainfallNowContinuation) a((e_2) s2)).h(i_2.a);
    }

    @Override
    public final Object h(Object it) {
        b_2.g0(it);
        ArrayList list = this.repository.loadWeatherCache();
        ScenarioRainfallRecord last = (ScenarioRainfallRecord) n_2.E(list);

        // Only last is checked, and there is no age check, so a stale record still counts. Any
        // scenario ranked at or above Now returns true.
        return last.rainfallScenario >= RainfallScenario.Now.getResult();
    }
}
