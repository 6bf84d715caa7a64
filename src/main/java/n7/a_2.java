package n7;

import java.io.Serializable;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.ClassReference;
import kotlin.reflect.KCallable;

public abstract class a_2 implements KCallable, Serializable {
    public transient KCallable a;

    public final Object b;

    public final Class c;

    public final String d;

    public final String e;

    public final boolean f;

    public a_2(Object b, Class c, String d, String e, boolean f) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public final ClassBasedDeclarationContainer c() {
        Class cls = this.c;
        if (cls == null) {
            return null;
        }
        return this.f ? new g_2(cls) : new ClassReference(cls);
    }
}
