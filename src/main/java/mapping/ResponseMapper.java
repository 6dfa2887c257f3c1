/*
 * Provides two shared parsers that can be passed wherever a Kotlin Function1 from a JSON string to
 * a model is expected.
 */
package mapping;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function1;
import tw.gov.zenlalix.ncdr.data.model.SubscribeResponse;
import tw.gov.zenlalix.ncdr.data.model.UserLanguageConfig;

/**
 * Reads a backend answer {"ok":...,"message":...} into its model with Gson: INSTANCE into
 * SubscribeResponse, LANGUAGE into UserLanguageConfig.
 */
public final class ResponseMapper implements Function1<Object, Object> {
    public static final ResponseMapper INSTANCE = new ResponseMapper(SubscribeResponse.class);
    public static final ResponseMapper LANGUAGE = new ResponseMapper(UserLanguageConfig.class);

    public final Class type;

    public ResponseMapper(Class type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object json) {
        // A new Gson is built on each call. fromJson returns null for null or empty input, which
        // is turned into an IllegalStateException so callers never get a null model. Malformed
        // JSON throws Gson's own JsonSyntaxException, and input that is not a String fails at the
        // cast.
        Object value = new Gson().fromJson((String) json, type);
        if (value == null) {
            throw new IllegalStateException("Empty answer for " + type.getSimpleName());
        }
        return value;
    }
}
