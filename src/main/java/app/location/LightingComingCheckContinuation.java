package app.location;

import app.entity.ScenarioRainfallRecord;
import e6.i_2;
import f4.b_2;
import f6.n_2;
import i6.e_2;
import k6.f_2;
import p6.p_2;
import tw.gov.zenlalix.ncdr.data.model.LightingProbability;

import java.util.ArrayList;

public final class LightingComingCheckContinuation extends f_2 implements p_2 {

    public final LocationRepo repository;

    public LightingComingCheckContinuation(LocationRepo repository, e_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final e_2 a(e_2 completion) {
        return new LightingComingCheckContinuation(repository, completion);
    }

    @Override
    public final Object f(Object s, Object s2) {
        return ((LightingComingCheckContinuation) a((e_2) s2)).h(i_2.a);
    }

    /**
     * Only the record held in last is checked. Unlike LightingComingContinuation, older entries
     * and their age are ignored.
     */
    @Override
    public final Object h(Object it) {
        b_2.g0(it);
        ArrayList list = this.repository.loadWeatherCache();
        ScenarioRainfallRecord last = (ScenarioRainfallRecord) n_2.E(list);
        if (last.lightingProbability == LightingProbability.Coming.getResult()) {
            // The result is returned as a boxed Boolean.
            return true;
        }
        return false;
    }
}
