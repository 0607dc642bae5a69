/*
 * Callback that reports a footer click along with its ItemAction value.
 */
package com.pelnotra.dog.presentation.interactor;

import com.pelnotra.dog.constants.ItemAction;

public interface ListFooterInteractor {
    void onFooterClicked(ItemAction itemAction);
}
