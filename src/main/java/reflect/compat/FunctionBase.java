/*
 * Function reference with no reflective form: reflect() returns this. The CallableBase cache
 * therefore holds the object itself, and every KFunction query routed through reflected() throws
 * KotlinReflectionNotSupportedError. Identity is defined by name, signature, flags, arity,
 * receiver and owner, and toString gives fixed text naming the function or constructor.
 */
package reflect.compat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;
import kotlin.reflect.KFunction;

public abstract class FunctionBase extends CallableBase implements kotlin.jvm.internal.FunctionBase, KFunction {
    /**
     * Always 0 from this constructor, but still compared in equals.
     */
    public final int flags;
    /**
     * Parameter count of the referenced function, reported by getArity.
     */
    public final int arity;

    public FunctionBase(int arity, Object receiver, Class<?> ownerClass, String name, String signature) {
        super(receiver, ownerClass, name, signature, false);
        this.arity = arity;
        this.flags = 0;
    }

    @Override
    public final KCallable reflect() {
        return this;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    public boolean isInline() {
        return ((KFunction)this.reflected()).isInline();
    }

    public boolean isExternal() {
        return ((KFunction)this.reflected()).isExternal();
    }

    public boolean isOperator() {
        return ((KFunction)this.reflected()).isOperator();
    }

    public boolean isInfix() {
        return ((KFunction)this.reflected()).isInfix();
    }

    @Override
    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(other instanceof FunctionBase) {
            // Equal only when name, signature, flags, arity, receiver and owner all match;
            // receiver and owner compare through Intrinsics.areEqual, so two nulls count as equal.
            return !this.getName().equals(((FunctionBase)other).getName()) ? false : (!this.getSignature()
                    .equals(((FunctionBase)other).getSignature()) ? false : (this.flags != ((FunctionBase)other).flags ? false : (this.arity != ((FunctionBase)other).arity ? false : (!Intrinsics.areEqual(this.receiver,
                    ((FunctionBase)other).receiver) ? false : Intrinsics.areEqual(this.getOwner(),
                    ((FunctionBase)other).getOwner())))));
        } else if(other instanceof KFunction) {
            // For any other KFunction, stores this as the cached reflection and asks that object,
            // so the answer rests on its equals.
            KCallable reflected = this.cachedReflection;
            if(reflected == null) {
                this.reflect();
                this.cachedReflection = this;
                reflected = this;
            }

            return other.equals(reflected);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Uses only owner, name and signature, with a null owner adding 0. Example: for owner hash
        // h, name hash n and signature hash s, the result is (h*31 + n)*31 + s.
        return ((this.getOwner() == null ? 0 : this.getOwner().hashCode() * 31) + this.getName().hashCode()) * 31 + this.getSignature()
                .hashCode();
    }

    @Override
    public final String toString() {
        KCallable reflected = this.cachedReflection;
        if(reflected == null) {
            this.reflect();
            this.cachedReflection = this;
            reflected = this;
        }

        // A name of "<init>" renders as a constructor; any other name renders as "function <name>
        // (Kotlin reflection is not available)".
        return reflected != this
                ? reflected.toString()
                : "<init>".equals(this.getName()) ? "constructor (Kotlin reflection is not available)" : "function " + this.getName() + " (Kotlin reflection is not available)";
    }
}
