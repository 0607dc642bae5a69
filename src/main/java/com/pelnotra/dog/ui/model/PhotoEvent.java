/*
 * Photo-posting event built with 10, a localized label and an add icon taken from the application
 * context, then flagged as a photo event.
 */
package com.pelnotra.dog.ui.model;

import com.pelnotra.dog.R;
import com.pelnotra.dog.core.DogLogApplication;

public class PhotoEvent extends EventUi {

    public PhotoEvent() {
        super(10,
                DogLogApplication.getAppContext().getString(R.string.event_photo_post),
                DogLogApplication.getAppContext().getDrawable(R.drawable.add_icon));
        super.setPhotoevent(true);


    }
}
