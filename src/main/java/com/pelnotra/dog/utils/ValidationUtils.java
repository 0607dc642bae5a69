/*
 * Static helpers that validate user-entered text: phone and email through Android's built-in
 * Patterns, names through one shared regex plus length bounds, and comments by length alone. The
 * three name checks share namePattern and MIN_LENGTH and differ only in their upper limit.
 * getNameInputFilter builds a single InputFilter on first use and caches it in a static field.
 * While the user types, that filter strips disallowed characters, caps input at about 15
 * characters and stops spaces from doubling.
 */
package com.pelnotra.dog.utils;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Patterns;

import java.util.regex.Pattern;

public class ValidationUtils {

    private static final int MIN_LENGTH = 1;
    private static final int MAX_COMMENT_LENGTH = 250;

    public static boolean isValidMobile(String mobile) {
        return Patterns.PHONE.matcher(mobile).matches();
    }

    public static boolean isValidMail(String mail) {
        // Null or empty input returns false before the pattern runs.
        return (mail != null && !mail.isEmpty()) && Patterns.EMAIL_ADDRESS.matcher(mail).matches();
    }

    public static boolean isValidName(String name) {
        // The regex rejects leading spaces and double spaces but allows one trailing space, so
        // "Rex " (4 chars) passes while " Rex" and "Rex  Jr" fail; the bounds then allow 1 to 15
        // characters.
        return namePattern.matcher(name).matches()
                && name.length() >= MIN_LENGTH
                && name.length() <= 15;

    }

    public static boolean isValidProfileName(String name) {
        return namePattern.matcher(name).matches()
                && name.length() >= MIN_LENGTH
                && name.length() <= 100;

    }

    public static boolean isValidPetName(String name) {
        return namePattern.matcher(name).matches()
                && name.length() >= MIN_LENGTH
                && name.length() <= 15;
    }

    public static boolean isValidComment(String comment) {
        // There is no minimum length, so an empty comment is valid while null is not; 250
        // characters is the inclusive maximum.
        return (comment != null)
                && comment.length() <= MAX_COMMENT_LENGTH;

    }

    /**
     * Allow only "a-zA-Z0-9_'-", single spaces are allowed for separating names
     */
    private static final String NAME_REGEX = "^[a-zA-Z0-9_'-]+( [a-zA-Z0-9_'-]+)* ?$";
    /**
     * Tested one character at a time inside the filter; \s also admits tabs and newlines, which
     * NAME_REGEX rejects later.
     */
    private static final String ALLOWED_NAME_CHARS_REGEX = "[a-zA-Z0-9_'\\-\\s]+";
    public static final Pattern allowedNameCharsPattern = Pattern.compile(ALLOWED_NAME_CHARS_REGEX);
    private static final Pattern namePattern = Pattern.compile(NAME_REGEX);

    /**
     * Created on the first getNameInputFilter call and returned on every later call.
     */
    private static InputFilter filter;

    @Deprecated
    public static InputFilter getNameInputFilter() {
        if (filter == null) {
            filter = new InputFilter() {
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source instanceof SpannableStringBuilder) {
                        SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
                        // Walks backwards so that deleting a character does not shift the indices
                        // still to be checked. A character is removed if it is disallowed, if the
                        // kept part of dest is already 15 long (dest of 15 chars with no
                        // selection: 15 - 0 >= 15), or if the whole source is 15 or longer.
                        for (int i = end - 1; i >= start; i--) {
                            char currentChar = source.charAt(i);
                            String desireText = dest.toString();
                            String sourceText = source.toString();

                            if (!allowedNameCharsPattern.matcher(String.valueOf(currentChar)).matches()
                                    || desireText.length() - (dend - dstart) >= 15
                                    || sourceText.length() >= 15) {
                                sourceAsSpannableBuilder.delete(i, i + 1);
                            }
                        }
                        // Runs of spaces left in the edited source collapse to one.
                        return source.toString().replaceAll(" +", " ");
                    } else {
                        // Other sources are copied character by character, keeping only those that
                        // pass the same three tests.
                        StringBuilder filteredStringBuilder = new StringBuilder();
                        for (int i = start; i < end; i++) {
                            char currentChar = source.charAt(i);
                            String desireText = dest.toString();
                            String sourceText = source.toString();
                            if (allowedNameCharsPattern.matcher(String.valueOf(currentChar)).matches()
                                    && desireText.length() - (dend - dstart) < 15
                                    && sourceText.length() < 15) {
                                filteredStringBuilder.append(currentChar);
                            }
                        }
                        // Keep only the valid characters
                        String newText = filteredStringBuilder.toString();

                        // Do not allow multiple spaces between texts
                        if (dest.toString().length() > 0) {
                            String lastChar = String.valueOf(dest.toString().charAt(dest.toString().length() - 1));
                            if (lastChar.equals(" ") && filteredStringBuilder.toString().equals(" ")) {
                                newText = "";
                            }
                        }
                        return newText;
                    }
                }
            };
        }
        return filter;
    }

    public static int getInputTypeForName() {
        // Picks one of two fixed input-type values based on DeviceUtils' Samsung check.
        if(DeviceUtils.INSTANCE.isSamsung()) {
            return 540816;
        } else {
            return 540912;
        }
    }

}
