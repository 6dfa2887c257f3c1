package app.core;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * A property delegate that must be set before it is read (NcdrApp.instanceDelegate holds the
 * running Application). AppContextHolder.getApplication reads value directly.
 */
public final class NotNullDelegate implements ReadWriteProperty<Object, Object> {
    public volatile Object value;

    @Override
    public final Object getValue(Object thisRef, KProperty<?> property) {
        Object current = this.value;
        if (current == null) {
            throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
        }
        return current;
    }

    @Override
    public final void setValue(Object thisRef, KProperty<?> property, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }
}
