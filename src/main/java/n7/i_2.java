package n7;

import java.io.Serializable;

public final class i_2 implements Serializable {
    public boolean a;

    @Override
    public final String toString() {
        return String.valueOf(this.a);
    }
}
