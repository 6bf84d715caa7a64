/*
 * Base of function objects whose arity is fixed at construction and whose text comes from Kotlin's
 * lambda renderer.
 */
package app.jvm;

import java.io.Serializable;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public abstract class Lambda implements FunctionBase, Serializable {
    public final int a;

    public Lambda(int a) {
        this.a = a;
    }

    @Override
    public final int getArity() {
        return this.a;
    }

    @Override
    public final String toString() {
        String rendered = Reflection.renderLambdaToString(this);
        // Fails if the renderer returned null instead of passing null on.
        Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(this)");
        return rendered;
    }
}
