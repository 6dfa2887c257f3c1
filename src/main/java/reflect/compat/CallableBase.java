/*
 * Base for callable references that work without kotlin-reflect. It stores the receiver, owning
 * class, name and JVM signature, and answers getName, getSignature and getOwner from those fields.
 * Every other KCallable member goes through reflected(): it calls the subclass's reflect() once,
 * caches the result in cachedReflection and delegates to it. When reflect() returns the object
 * itself, as in FunctionBase and SyntheticSetter, those members all throw
 * KotlinReflectionNotSupportedError.
 */
package reflect.compat;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.reflect.KCallable;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KParameter;
import kotlin.reflect.KType;
import kotlin.reflect.KVisibility;

public abstract class CallableBase implements KCallable, Serializable {
    /**
     * The bound receiver; PropertyBase passes NoReceiver.INSTANCE.
     */
    public final Object receiver;

    /**
     * Transient, so it is not serialized; after deserialization it is null and reflected()
     * recomputes it on first use.
     */
    public transient KCallable cachedReflection;

    public final Class ownerClass;
    public final String name;
    public final String signature;
    /**
     * Decides which owner reference getOwner builds; FunctionBase and PropertyBase both pass
     * false.
     */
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

    /**
     * Subclasses return the full reflective callable, or this when none is available.
     */
    public abstract KCallable reflect();

    public String getName() {
        return this.name;
    }

    /**
     * Java properties get a ClassReference and everything else a kotlin.jvm.internal.ClassReference;
     * a null owner class yields a null owner.
     */
    public KDeclarationContainer getOwner() {
        Class ownerClass = this.ownerClass;
        if(ownerClass == null) {
            return null;
        } else {
            return this.isJavaProperty
                    ? new ClassReference(ownerClass, "")
                    : new kotlin.jvm.internal.ClassReference(ownerClass);
        }
    }

    public String getSignature() {
        return this.signature;
    }

    // The reflected form; without kotlin-reflect it is this instance, and then no call can be served.
    public KCallable reflected() {
        KCallable reflected = this.cachedReflection;
        if(reflected == null) {
            reflected = this.reflect();
            this.cachedReflection = reflected;
        }
        // The check runs after caching, so reflect() is called only once, and every later call on
        // an unsupported instance throws without calling it again.
        if(reflected == this) {
            throw new KotlinReflectionNotSupportedError();
        }
        return reflected;
    }

    /**
     * The argument array is handed unchanged to the reflected callable's call.
     */
    public Object call(Object... args) {
        return this.reflected().call(args);
    }

    public Object callBy(Map args) {
        return this.reflected().callBy(args);
    }

    public List<KParameter> getParameters() {
        return this.reflected().getParameters();
    }

    public KType getReturnType() {
        return this.reflected().getReturnType();
    }

    public List getTypeParameters() {
        return this.reflected().getTypeParameters();
    }

    public KVisibility getVisibility() {
        return this.reflected().getVisibility();
    }

    public List<Annotation> getAnnotations() {
        return this.reflected().getAnnotations();
    }

    public boolean isFinal() {
        return this.reflected().isFinal();
    }

    public boolean isOpen() {
        return this.reflected().isOpen();
    }

    public boolean isAbstract() {
        return this.reflected().isAbstract();
    }

    public boolean isSuspend() {
        return this.reflected().isSuspend();
    }
}
