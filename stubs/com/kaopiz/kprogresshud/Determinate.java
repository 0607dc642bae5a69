/*
 * Stand-in for KProgressHUD's Determinate: a progress view with a maximum and a progress. The
 * tree's library remnants AnnularView and BarView implement it under the obfuscated name c_2
 * (a(int) = setMax).
 */
package com.kaopiz.kprogresshud;

interface Determinate {
    void setMax(int max);
    void setProgress(int progress);
}
