/*
 * Builds a vertical checkbox list of pets with a trailing All box and reports the checked pets to
 * a listener. Each pet box carries its Pet as a tag. Any check change rebuilds the selection from
 * the boxes in display order, sends it, and then syncs the All box. The All box checks or unchecks
 * every pet box through a click listener and a flag. It is clicked once during construction, so
 * every pet starts checked.
 */
package com.pelnotra.dog.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.Pet;

import java.util.ArrayList;
import java.util.List;

public class PetsList extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    private final float TEXT_SIZE = 20f;
    private final float CHECKBOX_SCALE = .85f;

    private CheckBox checkBoxAll;
    private SelectedItemsListener listener;
    private List<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * Records whether the All box last selected everything. The click handler reads this flag, not
     * the box's own checked state, to decide whether to check or uncheck all.
     */
    private boolean isAllOptionSelected = false;

    public PetsList(Context context, List<Pet> pets, SelectedItemsListener listener) {
        super(context);
        this.listener = listener;

        LinearLayout linearLayoutHorizontal = new LinearLayout(context);
        linearLayoutHorizontal.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayoutHorizontal.setOrientation(LinearLayout.VERTICAL);

        float scale = getResources().getDisplayMetrics().density;
        // Converts 10 dp to pixels with rounding: at density 2.0 this is 10 * 2 + 0.5 = 20.5,
        // truncated to 20 px of extra left padding.
        int dpAsPixels = (int) (10 * scale + 0.5f);

        for (Pet pet : pets) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setScaleX(CHECKBOX_SCALE);
            checkBox.setScaleY(CHECKBOX_SCALE);
            checkBox.setPadding(checkBox.getPaddingLeft() + (int) (dpAsPixels), checkBox.getPaddingTop(),
                    checkBox.getPaddingRight(),
                    checkBox.getPaddingBottom());
            checkBox.setButtonDrawable(R.drawable.checkbox);
            checkBox.setTextSize(TEXT_SIZE);
            checkBox.setText(pet.getName());
            // The tag is how notifyListener maps a checked box back to its Pet.
            checkBox.setTag(pet);
            checkBox.setTextColor(Color.BLACK);
            checkBox.setOnCheckedChangeListener(this);

            checkBoxes.add(checkBox);
            linearLayoutHorizontal.addView(checkBox);
        }

        //All Option
        checkBoxAll = new CheckBox(context);
        checkBoxAll.setScaleX(CHECKBOX_SCALE);
        checkBoxAll.setScaleY(CHECKBOX_SCALE);
        checkBoxAll.setText("All");
        checkBoxAll.setTextSize(TEXT_SIZE);
        checkBoxAll.setPadding(checkBoxAll.getPaddingLeft() + (int) (dpAsPixels), checkBoxAll.getPaddingTop(),
                checkBoxAll.getPaddingRight(),
                checkBoxAll.getPaddingBottom());
        checkBoxAll.setButtonDrawable(R.drawable.checkbox);

        linearLayoutHorizontal.addView(checkBoxAll);
        // Uses a click listener rather than a checked-change listener, so the syncing setChecked
        // call in onCheckedChanged does not re-trigger a select-all.
        checkBoxAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAllOptionSelected) {
                    isAllOptionSelected = true;
                    for (CheckBox ch : checkBoxes) {
                        ch.setChecked(true);
                    }
                } else {
                    isAllOptionSelected = false;
                    for (CheckBox ch : checkBoxes) {
                        ch.setChecked(false);
                    }
                }
            }
        });
        // Selects all pets initially
        checkBoxAll.callOnClick();


        super.addView(linearLayoutHorizontal);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        notifyListener();

        isAllOptionSelected = areAllChecked();
        checkBoxAll.setChecked(areAllChecked());

    }

    /**
     * An empty list of pet boxes yields true.
     */
    private boolean areAllChecked() {
        boolean areAllChecked = true;

        for (CheckBox ch : checkBoxes) {
            areAllChecked &= ch.isChecked();
        }

        return areAllChecked;
    }

    private void notifyListener() {
        List<Pet> pets = new ArrayList<>();

        for (CheckBox ch : checkBoxes) {
            if (ch.isChecked()) {
                pets.add((Pet) ch.getTag());
            }
        }

        // The listener must be non-null; it receives a new list on each call.
        listener.onItemsSelected(pets);
    }

    public interface SelectedItemsListener {
        void onItemsSelected(List<Pet> selectedPets);
    }
}
