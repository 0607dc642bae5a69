/*
 * Zero-argument function object that DateEditClickListener hands to the date picker as its
 * follow-up. Invoking it opens the time picker on the receiver fragment with no further step.
 */
package com.pelnotra.dog.ui.fragment;

import kotlin.jvm.internal.AdaptedFunctionReference;

import kotlin.Unit;

final class OpenTimePickerFunction extends AdaptedFunctionReference implements kotlin.jvm.functions.Function0 {
    OpenTimePickerFunction(Object receiver) {
        // Arity 0, the fragment as receiver, and the owner class, name and signature of the
        // referenced openTimePicker method.
        super(0, receiver, ConfirmEventFragment.class, "openTimePicker", "openTimePicker(Lkotlin/jvm/functions/Function0;)V", 0);
    }

    public static final Object getReceiver(OpenTimePickerFunction function) {
        return function.receiver;
    }

    @Override
    public Object invoke() {
        openTimePicker();
        return Unit.INSTANCE;
    }

    public final void openTimePicker() {
        // The receiver is cast back to ConfirmEventFragment, and mask 1 drops the callback
        // argument.
        ConfirmEventFragment.openTimePicker$default((ConfirmEventFragment) getReceiver(this), null, 1, null);
    }
}
