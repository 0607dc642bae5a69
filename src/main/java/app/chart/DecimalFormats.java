/*
 * Holds one shared DecimalFormat "#.##": at most two fraction digits, trailing zeros dropped, e.g.
 * 3.10 → "3.1", 2.0 → "2". Companion.getFormat returns that same static instance.
 */
package app.chart;

import java.text.DecimalFormat;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DecimalFormats {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private static final DecimalFormat format = new DecimalFormat("#.##");

    public static final DecimalFormat getFormat() {
        return format;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }

        public final DecimalFormat getFormat() {
            return DecimalFormats.getFormat();
        }
    }
}
