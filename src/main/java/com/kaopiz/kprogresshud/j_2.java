/*
 * Groups four integer constants used as view ids.
 */
package com.kaopiz.kprogresshud;

// View id resources
public final class j_2 {

    public static final int a = 2131296378;

    public static final int b = 2131296484;

    public static final int c = 2131296532;

    public static final int d = 2131296775;
}
