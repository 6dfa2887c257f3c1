package location;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/**
 * Maps an index range of the input to that piece of the input.
 */
public final class LocationRequest2 implements Function1 {
    public final CharSequence input;

    public LocationRequest2(CharSequence input) {
        this.input = input;
    }

    @Override
    public final Object invoke(Object range) {
        return StringsKt.substring(this.input, (IntRange) range);
    }
}
