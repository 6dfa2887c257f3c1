/*
 * Dispatches on kind. Kind 0 takes a HistoryRecord, posts a LocationNotify(true, record) to the
 * owner's liveData and returns the same record. Every other kind sends the log line "gL-
 * removeCallback Success" through LocationRepo.sendLocationLog at level "v".
 */
package app.location;

import app.entity.HistoryRecord;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import reflect.compat.LambdaBase;
import tw.gov.zenlalix.ncdr.data.model.LocationNotify;

public final class LocationNotifyCallback extends LambdaBase implements Function1 {

    public final LocationRepo owner;
    public final int kind;

    public LocationNotifyCallback(LocationRepo owner, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                HistoryRecord it = (HistoryRecord) value;
                // A null record throws here, before anything is posted.
                Intrinsics.checkNotNullParameter(it, "it");
                owner.liveData.postValue(new LocationNotify(true, it));
                return it;
            }
            // Other kinds ignore value and only log that the callback was removed.
            default: {
                owner.sendLocationLog("v", LocationRepo.logger.getTagName(), "gL- removeCallback Success");
                return Unit.INSTANCE;
            }
        }
    }
}
