/*
 * Minimal declaration container for a Java class, used when Kotlin reflection is absent. It keeps
 * only the Class object, compares and hashes by it, and throws KotlinReflectionNotSupportedError
 * from getMembers.
 */
package reflect.compat;

import java.util.Collection;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.Intrinsics;

public final class ClassReference implements JavaClassContainer {
    public final Class<?> jClass;

    /**
     * The name argument is not kept, so two references to the same Class are equal whatever names
     * they were built with; a null jClass throws.
     */
    public ClassReference(Class<?> jClass, String name) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        this.jClass = jClass;
    }

    @Override
    public final Class<?> getJClass() {
        return this.jClass;
    }

    @Override
    public final Collection getMembers() {
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ClassReference
                && Intrinsics.areEqual(this.jClass, ((ClassReference)other).jClass);
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        // Example: for String.class this yields "class java.lang.String (Kotlin reflection is not
        // available)".
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
