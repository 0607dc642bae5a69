/*
 * Callback that delivers a Uri produced as some operation's result.
 */
package com.pelnotra.dog.presentation.interactor;

import android.net.Uri;

public interface DataOnResultChangedInteractor {
    void onResult(Uri uri);
}
