package n7;

public final class g_2 implements b_2 {
    public final Class a;

    public g_2(Class jClass) {
        b5.a_2.w(jClass, "jClass");
        this.a = jClass;
    }

    @Override // n7.b_2
    public final Class a() {
        return this.a;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof g_2) {
            if (b5.a_2.h(this.a, ((g_2) obj).a)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.a.hashCode();
    }

    @Override
    public final String toString() {
        return this.a + " (Kotlin reflection is not available)";
    }
}
