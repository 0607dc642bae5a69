package com.kaopiz.kprogresshud;

// Layout resource ids
public final class k_2 {

    /**
     * Must name a layout resource.
     */
    public static final int a = 2131493013;
}
