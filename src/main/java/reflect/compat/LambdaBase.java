package reflect.compat;

import java.io.Serializable;

import common.Assertions;

/**
 * Arity is fixed at construction; toString renders through LambdaRenderer and checks the result is
 * not null.
 */
public abstract class LambdaBase implements FunctionArity, Serializable {
    public final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        String rendered = LambdaRenderer.render(this);
        Assertions.checkNotNullExpressionValue(rendered, "renderLambdaToString(this)");
        return rendered;
    }
}
