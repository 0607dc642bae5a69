/*
 * Holds picker bounds, unit labels and one-decimal conversions for weight, food and temperature,
 * and finds the newest weight or temperature event. Labels are matched by position. A unit's index
 * in the PetInfo enum selects the label at the same index in the UI lists, and the reverse lookups
 * index back into the enum, so both orders must stay aligned. A null or unmatched unit gives index
 * -1, and the list lookup then throws.
 */
package com.pelnotra.dog.ui.helper

import com.pelnotra.dog.constants.EventType
import com.pelnotra.dog.domain.model.Event
import com.pelnotra.dog.domain.model.PetInfo
import java.util.Locale

object UnitsUtils {

    const val WEIGHT_FIRST_MIN = 0
    const val WEIGHT_FIRST_DEFAULT = 0
    const val WEIGHT_FIRST_MAX = 150
    const val WEIGHT_SECOND_MIN = 0
    const val WEIGHT_SECOND_DEFAULT = 0
    const val WEIGHT_SECOND_MAX = 9

    private val foodUnits = PetInfo.FoodUnit.values().map { it.value }
    private val foodSecondValues = listOf(".0", ".25", ".33", ".5", ".66", ".75")

    fun getFoodUnits() = foodUnits

    fun getFoodSecondValues() = foodSecondValues


    const val FOOD_FIRST_MIN = 0
    const val FOOD_FIRST_DEFAULT = 0
    const val FOOD_FIRST_MAX = 100

    const val FOOD_SECOND_MIN = 0
    const val FOOD_SECOND_DEFAULT = 0
    /**
     * Indexes into the six entries of foodSecondValues, so 5 selects ".75".
     */
    const val FOOD_SECOND_MAX = 5

    private val weightUnitsUI = listOf("Pounds", "Kilograms")
    private val weightUnitsUIShort = listOf("LBS", "KG")

    fun getWeightUnitsUIShort() = weightUnitsUIShort

    fun convertKgToPound(kg: Double) = String.format(Locale.US,"%.1f", (kg * 2.20462262185)).toDouble()

    fun convertPoundToKg(pound: Double) = String.format(Locale.US,"%.1f", (pound / 2.20462262185)).toDouble()

    fun convertWeightToShortDisplayValue(units: String?) =
        PetInfo.WeightUnit.values().map { it.value }.indexOfFirst { it == units }
            .let { weightUnitsUIShort[it] }

    fun convertWeightToDisplayValue(units: String?) =
        PetInfo.WeightUnit.values().map { it.value }.indexOfFirst { it == units }
            .let { weightUnitsUI[it] }

    /**
     * Reverses the short-label lookup: "KG" is at index 1, so the second WeightUnit value is
     * returned.
     */
    fun convertWeightToServerValue(units: String?): String =
        weightUnitsUIShort.indexOfFirst { it == units }
            .let { PetInfo.WeightUnit.values()[it].value }

    /**
     * Returns the newest weight event by date, or null if there is none; the stable sort lets the
     * later input item win a date tie.
     */
    fun getLastWeightEvent(events: List<Event>): Event? {
        return events.filter {
            it.displayType == EventType.WEIGHT.ordinal
        }.sortedBy { it.date }.lastOrNull()
    }

    /**
     * Returns the tenths digit after one-decimal rounding: 72.46 formats as "72.5" and yields 5,
     * and a missing or unparsable fraction gives 0.
     */
    fun getFraction(value: Double): Int {
        val stringWeight = String.format(Locale.US, "%.1f", value)
        return stringWeight.split(".").getOrNull(1)?.toIntOrNull() ?: 0
    }

    const val TEMP_FIRST_MIN = 0
    const val TEMP_FIRST_DEFAULT = 0
    const val TEMP_FIRST_MAX = 110
    const val TEMP_SECOND_MIN = 0
    const val TEMP_SECOND_DEFAULT = 0
    const val TEMP_SECOND_MAX = 9

    private val tempUnitsUI = listOf("Fahrenheit", "Celsius")
    private val tempUnitsUIShort = listOf("℉", "℃")

    fun getTempUnitsUIShort() = tempUnitsUIShort

    /**
     * 37.0 ℃ gives 37 × 1.8 + 32 = 98.6 ℉.
     */
    fun convertCtoF(value: Double) = String.format(Locale.US,"%.1f", (value * 1.8 + 32)).toDouble()

    fun convertFtoC(value: Double) = String.format(Locale.US,"%.1f", ((value - 32) / 1.8)).toDouble()

    fun convertTempToShortDisplayValue(units: String?) =
        PetInfo.TemperatureUnit.values().map { it.value }.indexOfFirst { it == units }
            .let { tempUnitsUIShort[it] }

    fun convertTempToDisplayValue(units: String?) =
        PetInfo.TemperatureUnit.values().map { it.value }.indexOfFirst { it == units }
            .let { tempUnitsUI[it] }

    fun convertTempToServerValue(units: String?): String =
        tempUnitsUIShort.indexOfFirst { it == units }
            .let { PetInfo.TemperatureUnit.values()[it].value }

    /**
     * Works like getLastWeightEvent, but matches the TEMPERATURE ordinal.
     */
    fun getLastTemperatureEvent(events: List<Event>): Event? {
        return events.filter {
            it.displayType == EventType.TEMPERATURE.ordinal
        }.sortedBy { it.date }.lastOrNull()
    }

}
