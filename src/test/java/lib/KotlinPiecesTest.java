/*
 * Checks the Kotlin reference classes in reflect.compat and the sequence classes in
 * app.rx.sequence with plain JUnit assertions. A small FunctionBase factory and the Twice lambda
 * supply the objects under test. Equality, hash codes and toString are compared against expected
 * values, and operations that need full reflection are expected to throw
 * KotlinReflectionNotSupportedError. The sequence test passes MatchSequence through
 * TransformSequence and TakeSequence and collects each result with SequenceUtils.toList.
 */
package lib;

import static org.junit.Assert.*;

import app.core.AppContextHolder;
import app.rx.sequence.SequenceIterable;
import app.rx.sequence.SequenceUtils;
import app.rx.sequence.TakeSequence;
import app.rx.sequence.TransformSequence;
import app.text.match.MatchSequence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;


import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import location.LocationRequest2;

import org.junit.Test;

import reflect.compat.ClassReference;
import reflect.compat.FunctionBase;
import reflect.compat.LambdaBase;
import reflect.compat.SyntheticSetter;

/** The Kotlin reference copies (reflect/compat) and the sequence copies (app/rx/sequence). */
public class KotlinPiecesTest {
    /**
     * Builds an anonymous FunctionBase with arity 1, owner String.class and a signature of the
     * name plus "()I". Two calls with the same receiver and name give references the equality test
     * expects to be equal.
     */
    static FunctionBase function(Object receiver, String name) {
        return new FunctionBase(1, receiver, String.class, name, name + "()I") {};
    }

    /**
     * One-argument lambda whose constructor passes arity 1 to LambdaBase, which the arity test
     * reads back through getArity.
     */
    static final class Twice extends LambdaBase implements Function1 {
        Twice() {
            super(1);
        }

        @Override
        public Object invoke(Object value) {
            // Unboxes the argument as Integer, so any other type fails with ClassCastException; 3
            // gives 6.
            return 2 * (Integer) value;
        }
    }

    @Test
    public void functionReferencesCompareByNameSignatureReceiverAndOwner() {
        FunctionBase length = function(null, "length");
        assertEquals(length, function(null, "length"));
        assertEquals(length.hashCode(), function(null, "length").hashCode());
        // A non-null receiver alone breaks equality, even with the same name and signature.
        assertNotEquals(length, function("a receiver", "length"));
        assertNotEquals(length, function(null, "trim"));
        assertEquals("function length (Kotlin reflection is not available)", length.toString());
        // The name "<init>" is rendered as "constructor" rather than as "function <init>".
        assertEquals("constructor (Kotlin reflection is not available)", function(null, "<init>").toString());
        // Calling needs full Kotlin reflection, so call throws KotlinReflectionNotSupportedError
        // and the empty catch takes that as a pass; reaching the next line fails the test.
        try {
            length.call();
            throw new AssertionError("call needs kotlin-reflect");
        } catch (KotlinReflectionNotSupportedError expected) {
        }
    }

    @Test
    public void theApplicationPropertyNamesItselfAndCannotBeSetWithoutReflection() {
        // Reads the first entry of the static delegates array, which is expected to hold the
        // property named application.
        KProperty property = AppContextHolder.delegates[0];
        assertEquals("application", property.getName());
        // A fresh SyntheticSetter equals the property and has the same hash, so equality does not
        // rest on identity.
        assertEquals(new SyntheticSetter(), property);
        assertEquals(new SyntheticSetter().hashCode(), property.hashCode());
        assertEquals("property application (Kotlin reflection is not available)", property.toString());
        // The owner is compared with the Kotlin runtime's own ClassReference, not the
        // reflect.compat one imported above, hence the fully qualified name.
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
        // The second constructor argument takes no part in equality: "first" and "other" compare
        // equal for the same Java class.
        assertEquals(first, new ClassReference(String.class, "other"));
        // The hash is exactly the Java class's hash, which keeps it consistent with equality that
        // compares only the class.
        assertEquals(String.class.hashCode(), first.hashCode());
        assertNotEquals(first, new ClassReference(Integer.class, "first"));
        assertEquals("class java.lang.String (Kotlin reflection is not available)", first.toString());
    }

    @Test
    public void lambdaKeepsItsArityAndRendersItsFunctionType() {
        Twice twice = new Twice();
        assertEquals(1, twice.getArity());
        assertEquals(6, twice.invoke(3));
        // toString renders the implemented function interface, not the lambda's own class name.
        assertEquals("interface kotlin.jvm.functions.Function1", twice.toString());
    }

    @Test
    public void sequencesSplitTransformTakeAndCollect() {
        String text = "rain,wind,,lightning";
        // Splitting on "," gives four matches, including the empty piece between the two commas;
        // each match is passed through a LocationRequest2 built on the same text.
        TransformSequence pieces = new TransformSequence(new MatchSequence(text, ","), new LocationRequest2(text));
        assertEquals(Arrays.asList("rain", "wind", "", "lightning"), SequenceUtils.toList(pieces));
        // Both takes start again at "rain" on the same pieces instance, so TransformSequence can
        // be iterated more than once.
        assertEquals(Arrays.asList("rain", "wind"), SequenceUtils.toList(new TakeSequence(pieces, 2)));
        assertEquals(Collections.singletonList("rain"), SequenceUtils.toList(new TakeSequence(pieces, 1)));
        ArrayList all = new ArrayList();
        // SequenceIterable adapts a sequence to Iterable so that forEach works; "a b" split on " "
        // gives two pieces.
        new SequenceIterable(new MatchSequence("a b", " ")).forEach(all::add);
        assertEquals(2, all.size());
        try {
            // The constructor rejects a negative count before any iteration, with the exact
            // message checked below.
            new TakeSequence(pieces, -1);
            throw new AssertionError("negative count");
        } catch (IllegalArgumentException expected) {
            assertEquals("count must be non-negative, but was -1.", expected.getMessage());
        }
    }
}
