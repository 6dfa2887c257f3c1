package lib;

import static org.junit.Assert.*;

import app.core.AppContextHolder;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import org.junit.Test;

import reflect.compat.ClassReference;
import reflect.compat.LambdaBase;
import reflect.compat.SyntheticSetter;

/** Job 16: the Kotlin reference copies (reflect/compat). */
public class KotlinPiecesTest {

    static final class Twice extends LambdaBase implements Function1 {
        Twice() {
            super(1);
        }

        @Override
        public Object invoke(Object value) {
            return 2 * (Integer) value;
        }
    }

    @Test
    public void theApplicationPropertyNamesItselfAndCannotBeSetWithoutReflection() {
        KProperty property = AppContextHolder.delegates[0];
        assertEquals("application", property.getName());
        assertEquals(new SyntheticSetter(), property);
        assertEquals(new SyntheticSetter().hashCode(), property.hashCode());
        assertEquals("property application (Kotlin reflection is not available)", property.toString());
        assertEquals(new kotlin.jvm.internal.ClassReference(AppContextHolder.class), ((SyntheticSetter) property).getOwner());
        try {
            ((SyntheticSetter) property).set(null);
            throw new AssertionError("set needs kotlin-reflect");
        } catch (KotlinReflectionNotSupportedError expected) {
        }
    }

    @Test
    public void classReferencesMatchOnTheJavaClassOnly() {
        ClassReference first = new ClassReference(String.class, "first");
        assertEquals(first, new ClassReference(String.class, "other"));
        assertEquals(String.class.hashCode(), first.hashCode());
        assertNotEquals(first, new ClassReference(Integer.class, "first"));
        assertEquals("class java.lang.String (Kotlin reflection is not available)", first.toString());
    }

    @Test
    public void lambdaKeepsItsArityAndRendersItsFunctionType() {
        Twice twice = new Twice();
        assertEquals(1, twice.getArity());
        assertEquals(6, twice.invoke(3));
        assertEquals("interface kotlin.jvm.functions.Function1", twice.toString());
    }
}
