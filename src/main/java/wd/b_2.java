package wd;

import ce.l_2;
import ce.p_2;

/**
 * Static facade that forwards each call to c_2 or d_2.
 */
public final class b_2 extends d_2 {
    /**
     * Each method only delegates; arguments pass through unchanged, in the same order.
     */
    public static vd.d_2 a(l_2 callback, vd.d_2 flow) {
        return c_2.a(callback, flow);
    }

    public static vd.d_2 b(p_2 callback, Object value, vd.d_2 flow) {
        return c_2.b(callback, value, flow);
    }

    public static vd.d_2 c(vd.d_2 flow) {
        return c_2.c(flow);
    }

    public static Object d() {
        return d_2.d();
    }
}
