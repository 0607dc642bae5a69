package com.kaopiz.kprogresshud;

// Drawable resource ids
public final class i_2 {

    /**
     * Must name a drawable resource.
     */
    public static final int a = 2131231053;
}
