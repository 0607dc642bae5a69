/*
 * A dialog built from an init model passed in its arguments. create stores the model in the
 * bundle, and onViewCreated reads it back to choose the unit list, the second picker's values and
 * the starting selections. The model's subclass decides everything that differs by type, and only
 * SecondaryListInitModel switches the second picker from digits to fraction suffixes. Results go
 * back through the target-fragment mechanism, so without a target fragment Save just dismisses.
 */
package com.pelnotra.dog.ui.fragment.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import app.chart.PetUnitConverter
import binding.DialogNumbersAndUnitsPickerBinding
import java.io.Serializable

/**
 * Picks a value as a whole number, a second part (a decimal digit, or a fraction for food) and a
 * unit. Save sends them to the target fragment's onActivityResult, under its request code, as
 * EXTRA_FIRST_SELECTED (Int), EXTRA_SECOND_SELECTED and EXTRA_UNITS_SELECTED (String).
 */
class NumbersAndUnitsPickerDialog : DialogFragment() {

    companion object {
        fun create(initModel: Factory.InitModel): NumbersAndUnitsPickerDialog {
            val dialog = NumbersAndUnitsPickerDialog()
            // The model is Serializable, so it is restored with the arguments when the fragment is
            // recreated.
            dialog.arguments = Bundle().apply { putSerializable("ARG_INIT_MODEL", initModel) }
            return dialog
        }
    }

    /**
     * The starting values: the unit as the event or profile stores it, the whole part and the
     * second part.
     */
    object Factory {
        /**
         * second is a String so that a fraction suffix and a decimal digit can share the same
         * field.
         */
        abstract class InitModel(val unit: String?, val first: Int, val second: String?) : Serializable

        /**
         * The digit models turn their decimal Int into text, so 5 becomes "5" and can be matched
         * against the "0".."9" picker values.
         */
        class WeightInitModel(unit: String?, whole: Int, decimals: Int) : InitModel(unit, whole, decimals.toString())

        class TemperatureInitModel(unit: String?, whole: Int, decimals: Int) : InitModel(unit, whole, decimals.toString())

        /**
         * This model has no branch of its own in onViewCreated, so it gets glucoseUnits and the
         * digit picker.
         */
        class ListInitModel(unit: String?, whole: Int, decimals: Int) : InitModel(unit, whole, decimals.toString())

        class SecondaryListInitModel(unit: String?, numbers: Int, fraction: String?) : InitModel(unit, numbers, fraction)
    }

    /**
     * Non-null only between onCreateView and onDestroyView, which the !! uses rely on.
     */
    private var binding: DialogNumbersAndUnitsPickerBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogNumbersAndUnitsPickerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that the fragment does not hold the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the dialog was made without create, because the argument is then
        // absent.
        val model = arguments?.getSerializable("ARG_INIT_MODEL") as Factory.InitModel
        val converter = PetUnitConverter.INSTANCE
        // Weight and temperature are stored as unit values and shown as abbreviations; glucose
        // and food units are shown as stored.
        val units: List<String> = when (model) {
            is Factory.WeightInitModel -> converter.weightAbbrevs
            is Factory.TemperatureInitModel -> converter.temperatureSymbols
            is Factory.SecondaryListInitModel -> converter.foodUnitValues
            else -> converter.glucoseUnits
        }
        // A null or empty stored unit becomes null, which matches no list entry, so the spinner
        // falls back to the first unit.
        val shownUnit = when {
            model.unit.isNullOrEmpty() -> null
            model is Factory.WeightInitModel -> converter.toWeightAbbrev(model.unit)
            model is Factory.TemperatureInitModel -> converter.toTemperatureSymbol(model.unit)
            else -> model.unit
        }
        val secondValues: List<String> =
            if (model is Factory.SecondaryListInitModel) converter.fractionSuffixes else (0..9).map { it.toString() }

        val b = binding!!
        b.firstNumberPicker.minValue = 0
        b.firstNumberPicker.maxValue = 999
        b.firstNumberPicker.value = model.first
        b.secondNumberPicker.minValue = 0
        // The displayed values must cover minValue..maxValue, so for digits the range is 0..9 over
        // ten strings.
        b.secondNumberPicker.maxValue = secondValues.size - 1
        b.secondNumberPicker.displayedValues = secondValues.toTypedArray()
        // indexOf gives -1 when the second part is not in the list, for example a decimal of 12 or
        // a null fraction, and maxOf turns that into the first entry.
        b.secondNumberPicker.value = maxOf(secondValues.indexOf(model.second), 0)

        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, units)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        b.unitsSpinner.adapter = adapter
        b.unitsSpinner.setSelection(maxOf(units.indexOf(shownUnit), 0))

        b.cancelButton.setOnClickListener { dismiss() }
        b.saveResultButton.setOnClickListener {
            val result = Intent()
            result.putExtra("EXTRA_FIRST_SELECTED", b.firstNumberPicker.value)
            // The picker's value is an index, so it is mapped back to the shown string: index 5 on
            // the digit list sends "5".
            result.putExtra("EXTRA_SECOND_SELECTED", secondValues[b.secondNumberPicker.value])
            // Sends the shown unit text, for weight an abbreviation, rather than the stored unit
            // value.
            result.putExtra("EXTRA_UNITS_SELECTED", b.unitsSpinner.selectedItem as String)
            @Suppress("DEPRECATION")
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, result)
            dismiss()
        }
    }
}
