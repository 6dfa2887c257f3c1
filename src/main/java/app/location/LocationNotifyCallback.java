package app.location;

import app.entity.HistoryRecord;
import e6.i_2;
import f4.b_2;
import p6.l_2;
import reflect.compat.h_2;
import tw.gov.zenlalix.ncdr.data.model.LocationNotify;

public final class LocationNotifyCallback extends h_2 implements l_2 {

    public final LocationRepo owner;
    public final int kind;

    public LocationNotifyCallback(LocationRepo owner, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object d(Object p) {
        switch (kind) {
            // Kind 0 posts LocationNotify(true, it) to liveData and passes the record through
            // unchanged.
            case 0: {
                HistoryRecord it = (HistoryRecord) p;
                b_2.k(it, "it");
                owner.liveData.f(new LocationNotify(true, it));
                return it;
            }
            // Other kinds ignore p and only log that the callback was removed.
            default: {
                owner.sendLocationLog("v", LocationRepo.logger.getTagName(), "gL- removeCallback Success");
                return i_2.a;
            }
        }
    }
}
