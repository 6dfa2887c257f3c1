package app.setting;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import tw.gov.zenlalix.ncdr.data.model.SettingConfigData;

/**
 * Adapts a {@link Function1} to the consumer and function callbacks.
 */
public final class ResultAdapter implements Consumer, Function {
    public final int index;
    public final Function1 mapper;

    public ResultAdapter(Function1 mapper, int index) {
        this.index = index;
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object value) {
        // Index 4 casts the result to Unit; every other index casts to SettingConfigData, so
        // a mapper returning another type fails with ClassCastException.
        switch (this.index) {
            case 4:
                return (Unit) mapper.invoke(value);
            default:
                return (SettingConfigData) mapper.invoke(value);
        }
    }

    @Override
    public final void accept(Object value) {
        // Every variant forwards the value to the wrapped function.
        mapper.invoke(value);
    }
}
