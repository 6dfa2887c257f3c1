package app.location;

import a7.y_2;
import a7.z_2;
import b7.c_2;
import f4.b_2;

import java.util.concurrent.TimeUnit;

public abstract class NetworkConfig {

    public static final z_2 defaultConfig;

    static {
        // defaultConfig is built once, when the class loads. Every builder field must be set
        // before z_2 is constructed from the builder.
        y_2 builder = new y_2();

        TimeUnit timeUnit = TimeUnit.SECONDS;
        b_2.l(timeUnit, "unit");

        builder.r = c_2.b(timeUnit);
        builder.t = c_2.b(timeUnit);
        builder.s = c_2.b(timeUnit);

        builder.f = true;

        defaultConfig = new z_2(builder);
    }

}
