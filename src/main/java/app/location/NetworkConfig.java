package app.location;

import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public abstract class NetworkConfig {

    public static final OkHttpClient defaultConfig;

    static {
        // defaultConfig is built once, when the class loads. Every builder field must be set
        // before the OkHttpClient is constructed from the builder.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        TimeUnit timeUnit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(timeUnit, "unit");

        builder.connectTimeout(30L, timeUnit);
        builder.readTimeout(30L, timeUnit);
        builder.writeTimeout(30L, timeUnit);

        builder.retryOnConnectionFailure(true);
        builder.addInterceptor(new BackendUrl());

        defaultConfig = new OkHttpClient(builder);
    }

}
