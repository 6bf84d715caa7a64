package n7;

import java.io.Serializable;

public abstract class a_2 implements s7.a_2, Serializable {
    public transient s7.a_2 a;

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

    public final b_2 c() {
        Class cls = this.c;
        if (cls == null) {
            return null;
        }
        return this.f ? new g_2(cls) : new c_2(cls);
    }
}
