/*
 * Base for a property reference fixed to one target: the application property of AppContextHolder,
 * with its getter signature and NoReceiver as receiver. Queries that need reflection go through
 * CallableBase.reflected(). Equality uses owner, name, signature and receiver, and hashing leaves
 * out the receiver. resolveReflected() caches this object as its own reflected form, for toString
 * and for comparison with other KProperty objects.
 */
package reflect.compat;

import app.core.AppContextHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;

public abstract class PropertyBase extends CallableBase implements KProperty {
    /**
     * Always false here, so resolveReflected and SyntheticSetter.resolveSetter always take their
     * non-synthetic branch.
     */
    public final boolean isSynthetic;

    public PropertyBase() {
        super(
                NoReceiver.INSTANCE,
                AppContextHolder.class,
                "application",
                "getApplication()Landroid/app/Application;",
                false
        );
        this.isSynthetic = false;
    }

    // Caches this instance as its own reflection unless the property is synthetic.
    public final KCallable resolveReflected() {
        if(this.isSynthetic) {
            return this;
        } else {
            KCallable reflected = this.cachedReflection;
            if(reflected == null) {
                this.reflect();
                this.cachedReflection = this;
                reflected = this;
            }
            return reflected;
        }
    }

    public KProperty.Getter getGetter() {
        return ((KProperty)this.reflected()).getGetter();
    }

    public boolean isLateinit() {
        return ((KProperty)this.reflected()).isLateinit();
    }

    public boolean isConst() {
        return ((KProperty)this.reflected()).isConst();
    }

    @Override
    public final int hashCode() {
        return this.computeHashCode();
    }

    @Override
    public final boolean equals(Object other) {
        return this.equalsProperty(other);
    }

    public final boolean equalsProperty(Object other) {
        if(other == this) {
            return true;
        } else if(other instanceof PropertyBase) {
            // ownerClass is always AppContextHolder.class, so getOwner() is never null and is
            // compared directly; receivers compare through Intrinsics.areEqual.
            return !this.getOwner().equals(((PropertyBase)other).getOwner()) ? false : (!this.name.equals(
                    ((PropertyBase)other).name) ? false : (!this.signature.equals(((PropertyBase)other).signature) ? false : Intrinsics.areEqual(
                    this.receiver,
                    ((PropertyBase)other).receiver
            )));
        } else if(other instanceof KProperty) {
            // Against another KProperty, the answer comes from that object's equals applied to
            // this property's cached reflected form.
            return other.equals(this.resolveReflected());
        } else {
            return false;
        }
    }

    public final int computeHashCode() {
        // Example: owner hash h, name hash n and signature hash s give (h*31 + n)*31 + s; the
        // receiver is left out.
        return (this.getOwner().hashCode() * 31 + this.name.hashCode()) * 31 + this.signature.hashCode();
    }

    public final String renderString() {
        KCallable reflected = this.resolveReflected();
        if(reflected != this) {
            return reflected.toString();
        }

        // Since the name is always "application", this yields "property application (Kotlin
        // reflection is not available)".
        return "property " + this.name + " (Kotlin reflection is not available)";
    }

    @Override
    public final String toString() {
        return this.renderString();
    }
}
