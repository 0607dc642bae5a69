/*
 * Binds the three child views of layout item_medicine_type under a ConstraintLayout root, either
 * after inflating it through inflate or by calling bind on an existing root. bind throws an
 * exception naming the first required id it cannot find, so a returned instance always holds all
 * three views.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotra.dog.R;

import androidx.viewbinding.ViewBindings;

public final class MedicineTypeBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView favoriteImageView;

    @NonNull
    public final AppCompatTextView medicineName;

    /**
     * Bound from the id named view, not dividerView; the field name and the id differ, so searches
     * of the layout by id must use view.
     */
    @NonNull
    public final View dividerView;

    private MedicineTypeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView favoriteImageView, @NonNull AppCompatTextView medicineName,
            @NonNull View dividerView) {
        this.rootView = rootView;
        this.favoriteImageView = favoriteImageView;
        this.medicineName = medicineName;
        this.dividerView = dividerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent is passed to inflate with false, so it only shapes the root's layout params. When
     * attachToParent is true, parent must be non-null, since addView is then called on it
     * directly.
     */
    @NonNull
    public static MedicineTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_medicine_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MedicineTypeBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id leaves the block.
        int id;
        missingId: {
            id = R.id.favoriteImageView;
            ImageView favoriteImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (favoriteImageView == null) {
                break missingId;
            }

            id = R.id.medicineName;
            AppCompatTextView medicineName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (medicineName == null) {
                break missingId;
            }

            id = R.id.view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            return new MedicineTypeBinding((ConstraintLayout) rootView, favoriteImageView,
                    medicineName, dividerView);
        }
        // The root is cast to ConstraintLayout only on success; a missing id ends here, with its
        // resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
