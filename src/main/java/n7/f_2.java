package n7;

import java.io.Serializable;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public abstract class f_2 implements FunctionBase, Serializable {
    public final int a;

    public f_2(int a) {
        this.a = a;
    }

    @Override // n7.d_2
    public final int getArity() {
        return this.a;
    }

    @Override
    public final String toString() {
        String rendered = Reflection.renderLambdaToString(this);
        Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(this)");
        return rendered;
    }
}
