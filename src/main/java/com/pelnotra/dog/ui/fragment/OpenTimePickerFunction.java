package com.pelnotra.dog.ui.fragment;

import util.collection.a_2;

import sd.v_2;

/**
 * Follow-up step given to showDatePicker by the edit icon; it opens the time picker on the
 * fragment it holds.
 */
final class OpenTimePickerFunction extends a_2 implements ce.a_2 {
    OpenTimePickerFunction(Object receiver) {
        super(0, receiver, ConfirmEventFragment.class, "openTimePicker", "openTimePicker(Lkotlin/jvm/functions/Function0;)V", 0);
    }

    public static final Object getReceiver(OpenTimePickerFunction function) {
        return function.a;
    }

    @Override
    public Object b() {
        openTimePicker();
        return v_2.a;
    }

    public final void openTimePicker() {
        ConfirmEventFragment.openTimePicker$default((ConfirmEventFragment) getReceiver(this), null, 1, null);
    }
}
