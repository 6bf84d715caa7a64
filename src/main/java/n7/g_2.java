package n7;

import java.util.Collection;
import java.util.Collections;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;

public final class g_2 implements ClassBasedDeclarationContainer {
    public final Class a;

    public g_2(Class jClass) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        this.a = jClass;
    }

    @Override // n7.b_2
    public final Class getJClass() {
        return this.a;
    }

    /**
     * Without Kotlin reflection no members are known, so the collection is empty.
     */
    @Override
    public final Collection getMembers() {
        return Collections.emptyList();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof g_2) {
            if (Intrinsics.areEqual(this.a, ((g_2) obj).a)) {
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
