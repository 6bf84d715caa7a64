package n7;

import java.io.Serializable;

public final class j_2 implements Serializable {
    public int a;

    @Override
    public final String toString() {
        return String.valueOf(this.a);
    }
}
