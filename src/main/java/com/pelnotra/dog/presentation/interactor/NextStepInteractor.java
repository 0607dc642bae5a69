/*
 * Contract that toggles a next-step control and opens the premium screen.
 */
package com.pelnotra.dog.presentation.interactor;

public interface NextStepInteractor {
    void setNextStepEnabled(boolean enabled);
    void openPremiumActivity();
}
