/*
 * Stores its five constructor values unchanged and builds a declaration container from the class c
 * each time c() is called.
 */
package app.jvm;

import java.io.Serializable;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.ClassReference;
import kotlin.reflect.KCallable;

public abstract class CallableReference implements KCallable, Serializable {
    public transient KCallable a;

    public final Object b;

    public final Class c;

    public final String d;

    public final String e;

    public final boolean f;

    public CallableReference(Object b, Class c, String d, String e, boolean f) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    /**
     * A null class gives null; f true wraps it as a PackageReference, f false as a ClassReference,
     * a new object on every call.
     */
    public final ClassBasedDeclarationContainer c() {
        Class cls = this.c;
        if (cls == null) {
            return null;
        }
        return this.f ? new PackageReference(cls) : new ClassReference(cls);
    }
}
