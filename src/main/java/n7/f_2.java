package n7;

import java.io.Serializable;

public abstract class f_2 implements d_2, Serializable {
    public final int a;

    public f_2(int a) {
        this.a = a;
    }

    @Override // n7.d_2
    public final int b() {
        return this.a;
    }

    @Override
    public final String toString() {
        String rendered = m_2.a(this);
        b5.a_2.v(rendered, "renderLambdaToString(this)");
        return rendered;
    }
}
