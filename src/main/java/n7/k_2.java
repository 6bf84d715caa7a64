package n7;

import java.io.Serializable;

public final class k_2 implements Serializable {
    public Object a;

    @Override
    public final String toString() {
        return String.valueOf(this.a);
    }
}
