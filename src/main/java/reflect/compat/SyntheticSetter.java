/*
 * Mutable zero-argument property reference over the PropertyBase target, whose reflect() returns
 * the object itself. getGetter, getSetter and getDelegate go through reflected(), and get() and
 * invoke() read through getGetter. Without a reflective form, each of them throws
 * KotlinReflectionNotSupportedError. set() reaches the same error in resolveSetter, because the
 * cached form is this object.
 */
package reflect.compat;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.reflect.KCallable;
import kotlin.reflect.KMutableProperty0;
import kotlin.reflect.KProperty0;

public final class SyntheticSetter extends PropertyBase implements KMutableProperty0 {
    @Override
    public final KCallable reflect() {
        return this;
    }

    @Override
    public final void set(Object value) {
        resolveSetter();
        throw null;
    }

    @Override
    public final Object get() {
        // The getter comes from reflected(), which throws before call() is reached when no
        // reflective form exists.
        return this.getGetter().call();
    }

    @Override
    public final Object invoke() {
        return this.get();
    }

    @Override
    public final Object getDelegate() {
        return ((KProperty0)this.reflected()).getDelegate();
    }

    @Override
    public final KProperty0.Getter getGetter() {
        return ((KProperty0)this.reflected()).getGetter();
    }

    @Override
    public final KMutableProperty0.Setter getSetter() {
        return ((KMutableProperty0)this.reflected()).getSetter();
    }

    /**
     * Throws for synthetic properties; when the reflected form is this instance itself,
     * KotlinReflectionNotSupportedError is thrown instead of recursing.
     */
    public final void resolveSetter() {
        if(this.isSynthetic) {
            throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties");
        } else {
            KCallable reflected = this.resolveReflected();
            if(reflected == this) {
                throw new KotlinReflectionNotSupportedError();
            } else {
                ((SyntheticSetter)reflected).resolveSetter();
            }
        }
    }
}
