/*
 * Wraps a Class as a declaration container whose identity is that class: equality and hash follow
 * the class, the member list is always empty, and toString marks that reflection is unavailable.
 */
package app.jvm;

import java.util.Collection;
import java.util.Collections;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;

public final class PackageReference implements ClassBasedDeclarationContainer {
    public final Class a;

    public PackageReference(Class jClass) {
        // Rejects a null class at construction, so hashCode never meets null.
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        this.a = jClass;
    }

    @Override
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
        // Any other type, including a ClassReference for the same class, compares unequal.
        if (obj instanceof PackageReference) {
            if (Intrinsics.areEqual(this.a, ((PackageReference) obj).a)) {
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
