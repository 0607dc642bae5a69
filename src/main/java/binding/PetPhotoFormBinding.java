/*
 * Binds the camera and gallery buttons, title text and photo image of layout
 * item_form_pack_pet_photo under a RelativeLayout root. inflate creates the layout and forwards
 * its root to bind, which can also take a root inflated elsewhere. bind requires all four children
 * and throws naming the first absent id, so an instance never holds null.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnotra.dog.R;

import androidx.viewbinding.ViewBindings;

public final class PetPhotoFormBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Bound from id camera_button; the ids in this layout use underscores, except photoView.
     */
    @NonNull
    public final Button cameraButton;

    @NonNull
    public final Button galleryButton;

    @NonNull
    public final TextView petPhotoTitle;

    @NonNull
    public final ImageView photoView;

    private PetPhotoFormBinding(@NonNull RelativeLayout rootView, @NonNull Button cameraButton,
            @NonNull Button galleryButton, @NonNull TextView petPhotoTitle,
            @NonNull ImageView photoView) {
        this.rootView = rootView;
        this.cameraButton = cameraButton;
        this.galleryButton = galleryButton;
        this.petPhotoTitle = petPhotoTitle;
        this.photoView = photoView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Callers always pass parent and attachToParent here. parent must be non-null when
     * attachToParent is true, because addView is called on it after inflating with false.
     */
    @NonNull
    public static PetPhotoFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_form_pack_pet_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PetPhotoFormBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id leaves the block.
        int id;
        missingId: {
            id = R.id.camera_button;
            // Cast to Button; a view of another class with this id throws ClassCastException
            // instead of the missing-id error.
            Button cameraButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cameraButton == null) {
                break missingId;
            }

            id = R.id.gallery_button;
            Button galleryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (galleryButton == null) {
                break missingId;
            }

            id = R.id.pet_photo_title;
            TextView petPhotoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (petPhotoTitle == null) {
                break missingId;
            }

            id = R.id.photoView;
            ImageView photoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            return new PetPhotoFormBinding((RelativeLayout) rootView, cameraButton, galleryButton,
                    petPhotoTitle, photoView);
        }
        // getResourceName renders the failed id by name, for example package:id/photoView when
        // only the photo view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
