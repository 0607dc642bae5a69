/*
 * Represents a food portion as a whole count, an optional fraction string and a unit string, and
 * renders it as text; every field is mutable through setters.
 */
package com.pelnotra.dog.domain.model;

public class FoodAmount {
    private int numbers;
    private String fraction;
    private String capacity;

    public FoodAmount(){}

    /**
     * Leaves fraction null, so toString prints only the count and the unit.
     */
    public FoodAmount(int numbers, String amount) {
        this.numbers = numbers;
        this.capacity = amount;
    }

    public FoodAmount(int amount, String fraction, String capacity) {
        this.numbers = amount;
        this.fraction = fraction;
        this.capacity = capacity;
    }

    @Deprecated
    public FoodAmount(FoodAmount other) {
        setCapacity(other.getCapacity());
        setNumbers(other.getNumbers());
        setFraction(other.getFraction());
    }

    public String getCapacity() {
        return capacity;
    }

    public String getFraction() {
        return fraction;
    }

    public int getNumbers() {
        return numbers;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public void setFraction(String fraction) {
        this.fraction = fraction;
    }

    public void setNumbers(int amount) {
        this.numbers = amount;
    }

    /**
     * Example: numbers 3, fraction null and capacity "CUPS" give "3 CUPS". A non-empty fraction is
     * appended right after the count with no space. A zero count with no fraction gives an empty
     * string.
     */
    @Override
    public String toString() {
        // If no info is added display nothing
        if (numbers == 0 && (fraction == null || fraction.isEmpty())) {
            return "";
        }

        return (fraction == null || fraction.isEmpty() ? String.valueOf(numbers) : numbers + fraction)
                + " " + capacity;
    }
}
