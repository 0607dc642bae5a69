/*
 * Paired callbacks for moving to the next or previous step.
 */
package com.pelnotra.dog.presentation.interactor;

public interface StepSequenceInteractor {
    void handleNextStep();
    void handlePreviousStep();
}
