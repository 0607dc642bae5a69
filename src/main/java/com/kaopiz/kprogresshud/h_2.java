/*
 * Holds two integer color id constants, of which AnnularView uses b.
 */
package com.kaopiz.kprogresshud;

// Color resource ids
public final class h_2 {

    public static final int a = 2131099823;

    public static final int b = 2131099824;
}
