package reflect.compat;

import errors.NotSupportedException;
import reflection.KCallable;
import reflection.KMutableProperty;
import reflection.KProperty;

public final class SyntheticSetter extends PropertyBase implements KMutableProperty {
    @Override
    public final KCallable reflect() {
        return this;
    }

    @Override
    public final Object set(Object obj) {
        resolveSetter();
        throw null;
    }

    /**
     * Throws for synthetic properties; when the reflected form is this instance itself,
     * NotSupportedException is thrown instead of recursing.
     */
    public final void resolveSetter() {
        if(this.isSynthetic) {
            throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties");
        } else {
            KCallable reflected = this.resolveReflected();
            if(reflected == this) {
                throw new NotSupportedException();
            } else {
                ((SyntheticSetter)((KMutableProperty)((KProperty)reflected))).resolveSetter();
            }
        }
    }
}
