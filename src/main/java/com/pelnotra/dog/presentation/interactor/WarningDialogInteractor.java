/*
 * Callback that displays a warning dialog built from PromptDetails.
 */
package com.pelnotra.dog.presentation.interactor;

import com.pelnotra.dog.constants.PromptDetails;

public interface WarningDialogInteractor {
    void showWarningDialog(PromptDetails promptDetails);
}
