/*
 * Holds one entry's title, editable name and photo Uri, and calls back its owner whenever the name
 * or the photo is replaced.
 */
package com.pelnotra.dog.ui.model;

import android.net.Uri;

import com.pelnotra.dog.utils.ValidationUtils;

public class MultipackItem {

    private String title;
    private String name;
    private Uri uri;

    private boolean isNameNotEmpty = false;
    private boolean isPhotoNotEmpty = false;

    private OnNameChangedListener nameChangedListener;
    private OnPhotoChangedListener photoChangedListener;

    public MultipackItem(String title, String name, Uri uri,
                         OnNameChangedListener nameChangedListener,
                         OnPhotoChangedListener photoChangedListener) {
        this.title = title;
        this.name = name;
        this.uri = uri;
        this.nameChangedListener = nameChangedListener;
        this.photoChangedListener = photoChangedListener;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // Fires on every call, even when the name is unchanged, so the listener passed to the
        // constructor must not be null.
        nameChangedListener.onNameChanged();
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
        // The flag is set only here, so a Uri given to the constructor leaves isPhotoNotEmpty
        // false until setUri is called.
        if (uri != null) {
            isPhotoNotEmpty = true;
        } else {
            isPhotoNotEmpty = false;
        }
        photoChangedListener.onPhotoChanged();
    }

    public boolean isNameValid() {
        // Validity is checked anew on each call against the current name.
        return ValidationUtils.isValidName(name);
    }

    public boolean isPhotoNotEmpty() {
        return isPhotoNotEmpty;
    }


    public interface OnNameChangedListener {
        void onNameChanged();
    }

    public interface OnPhotoChangedListener {
        void onPhotoChanged();
    }
}
