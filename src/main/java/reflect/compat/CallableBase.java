package reflect.compat;

import java.io.Serializable;

import reflection.KCallable;
import reflection.KDeclarationContainer;

public abstract class CallableBase implements KCallable, Serializable {
    public final Object receiver;

    /**
     * Transient, so it is null after deserialization and is filled again on first use.
     */
    public transient KCallable cachedReflection;

    public final Class ownerClass;
    public final String name;
    public final String signature;
    public final boolean isJavaProperty;

    public CallableBase(
            final Object receiver,
            final Class ownerClass,
            final String name,
            final String signature,
            final boolean isJavaProperty
    ) {
        this.receiver = receiver;
        this.ownerClass = ownerClass;
        this.name = name;
        this.signature = signature;
        this.isJavaProperty = isJavaProperty;
    }

    public abstract KCallable reflect();

    public String getName() {
        return this.name;
    }

    /**
     * Java properties get a ClassReference and everything else an OwnerClassReference; a null
     * owner class yields a null owner.
     */
    public KDeclarationContainer getOwner() {
        Class ownerClass = this.ownerClass;
        if(ownerClass == null) {
            return null;
        } else {
            return this.isJavaProperty
                    ? new ClassReference(ownerClass, "")
                    : new OwnerClassReference(ownerClass);
        }
    }

    public String getSignature() {
        return this.signature;
    }
}
