/*
 * Holds direct references to the child views of one feed row built from layout item_feed_row,
 * whose root is a SwipeLayout. Callers either inflate the layout through inflate, which hands the
 * new root to bind, or pass an existing root straight to bind. bind looks up each required child
 * by id in a fixed order. It returns an instance only when all of them are found; otherwise it
 * throws, naming the first id that was absent. The fields are final and set once by the private
 * constructor, so a returned instance never holds a null view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.textview.MaterialTextView;
import com.pelnotra.dog.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private; nothing here keeps the inflater
 * or parent after binding.
 */
public final class FeedRowBinding {
    /**
     * Root of the row and the same object as swipeLayout; it is exposed through getRoot rather
     * than as a public field.
     */
    @NonNull
    private final SwipeLayout rootView;

    @NonNull
    public final AppCompatImageView actionStop;

    @NonNull
    public final ConstraintLayout actionsLayout;

    /**
     * Declared as plain View, so bind applies no cast and accepts a view of any class that carries
     * this id.
     */
    @NonNull
    public final View borderView;

    @NonNull
    public final TextView commentCounterTextView;

    @NonNull
    public final AppCompatImageView commentImageView;

    @NonNull
    public final TextView eventCommentTextView;

    @NonNull
    public final FrameLayout eventDeleteButton;

    @NonNull
    public final FrameLayout eventEditButton;

    @NonNull
    public final ImageView eventImageView;

    @NonNull
    public final TextView eventInfoTextView;

    @NonNull
    public final TextView eventPetNameTextView;

    @NonNull
    public final AppCompatImageView eventPhotoImageView;

    /**
     * Not looked up by id: bind fills it by casting the root itself, so it is always the same
     * object as rootView.
     */
    @NonNull
    public final SwipeLayout swipeLayout;

    @NonNull
    public final TextView eventTimeTextView;

    @NonNull
    public final TextView glucoseLevelTxt;

    @NonNull
    public final FrameLayout imageLayout;

    @NonNull
    public final TextView likeCounterTextView;

    @NonNull
    public final AppCompatImageView likeImageView;

    @NonNull
    public final TextView measuredValueTextView;

    @NonNull
    public final ConstraintLayout photoLayout;

    @NonNull
    public final AppCompatImageView shareImageView;

    @NonNull
    public final LinearLayout textLayout;

    @NonNull
    public final MaterialTextView tvDuration;

    @NonNull
    public final MaterialTextView tvQuantity;

    @NonNull
    public final MaterialTextView tvSpecificEventField;

    @NonNull
    public final MaterialTextView tvVaccineExpDate;

    /**
     * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
     * Parameters are positional, so two same-typed arguments swapped would still compile but bind
     * the wrong views.
     */
    private FeedRowBinding(@NonNull SwipeLayout rootView, @NonNull AppCompatImageView actionStop,
            @NonNull ConstraintLayout actionsLayout, @NonNull View borderView,
            @NonNull TextView commentCounterTextView, @NonNull AppCompatImageView commentImageView,
            @NonNull TextView eventCommentTextView, @NonNull FrameLayout eventDeleteButton,
            @NonNull FrameLayout eventEditButton, @NonNull ImageView eventImageView,
            @NonNull TextView eventInfoTextView, @NonNull TextView eventPetNameTextView,
            @NonNull AppCompatImageView eventPhotoImageView, @NonNull SwipeLayout swipeLayout,
            @NonNull TextView eventTimeTextView, @NonNull TextView glucoseLevelTxt,
            @NonNull FrameLayout imageLayout, @NonNull TextView likeCounterTextView,
            @NonNull AppCompatImageView likeImageView, @NonNull TextView measuredValueTextView,
            @NonNull ConstraintLayout photoLayout, @NonNull AppCompatImageView shareImageView,
            @NonNull LinearLayout textLayout, @NonNull MaterialTextView tvDuration,
            @NonNull MaterialTextView tvQuantity, @NonNull MaterialTextView tvSpecificEventField,
            @NonNull MaterialTextView tvVaccineExpDate) {
        this.rootView = rootView;
        this.actionStop = actionStop;
        this.actionsLayout = actionsLayout;
        this.borderView = borderView;
        this.commentCounterTextView = commentCounterTextView;
        this.commentImageView = commentImageView;
        this.eventCommentTextView = eventCommentTextView;
        this.eventDeleteButton = eventDeleteButton;
        this.eventEditButton = eventEditButton;
        this.eventImageView = eventImageView;
        this.eventInfoTextView = eventInfoTextView;
        this.eventPetNameTextView = eventPetNameTextView;
        this.eventPhotoImageView = eventPhotoImageView;
        this.swipeLayout = swipeLayout;
        this.eventTimeTextView = eventTimeTextView;
        this.glucoseLevelTxt = glucoseLevelTxt;
        this.imageLayout = imageLayout;
        this.likeCounterTextView = likeCounterTextView;
        this.likeImageView = likeImageView;
        this.measuredValueTextView = measuredValueTextView;
        this.photoLayout = photoLayout;
        this.shareImageView = shareImageView;
        this.textLayout = textLayout;
        this.tvDuration = tvDuration;
        this.tvQuantity = tvQuantity;
        this.tvSpecificEventField = tvSpecificEventField;
        this.tvVaccineExpDate = tvVaccineExpDate;
    }

    /**
     * Returns the SwipeLayout the row was bound to; this is the view to place in a hierarchy when
     * inflate was called with attachToParent false.
     */
    @NonNull
    public SwipeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent forced to false so that parent, if given, only supplies layout
     * params for the root, and the returned view is the row root rather than the parent.
     * Attaching, when asked, is done afterwards with addView, so parent must be non-null whenever
     * attachToParent is true. The new root then goes through bind, so a layout missing any
     * required child fails here.
     */
    @NonNull
    public static FeedRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_feed_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root whose subtree holds the required ids, but rootView itself must be a
     * SwipeLayout. Each lookup also casts to the declared type, so a view with the right id but an
     * unrelated class fails with ClassCastException rather than the missing-id error.
     */
    @NonNull
    public static FeedRowBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id leaves the block.
        int id;
        // id always holds the id being looked up, so after a break it names the view that was not
        // found. Lookups run in field order, so when several views are absent only the first is
        // reported: with both tvDuration and tvQuantity missing, the error names tvDuration.
        missingId: {
            id = R.id.actionStop;
            // findChildViewById searches the descendants of rootView, not rootView itself.
            AppCompatImageView actionStop = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (actionStop == null) {
                break missingId;
            }

            id = R.id.actionsLayout;
            ConstraintLayout actionsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            id = R.id.borderView;
            // Kept as plain View, matching the field, so no cast is applied.
            View borderView = ViewBindings.findChildViewById(rootView, id);
            if (borderView == null) {
                break missingId;
            }

            id = R.id.commentCounterTextView;
            TextView commentCounterTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (commentCounterTextView == null) {
                break missingId;
            }

            id = R.id.commentImageView;
            AppCompatImageView commentImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (commentImageView == null) {
                break missingId;
            }

            id = R.id.eventCommentTextView;
            TextView eventCommentTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (eventCommentTextView == null) {
                break missingId;
            }

            id = R.id.eventDeleteButton;
            FrameLayout eventDeleteButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (eventDeleteButton == null) {
                break missingId;
            }

            id = R.id.eventEditButton;
            FrameLayout eventEditButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (eventEditButton == null) {
                break missingId;
            }

            id = R.id.eventImageView;
            ImageView eventImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (eventImageView == null) {
                break missingId;
            }

            id = R.id.eventInfoTextView;
            TextView eventInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (eventInfoTextView == null) {
                break missingId;
            }

            id = R.id.eventPetNameTextView;
            TextView eventPetNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (eventPetNameTextView == null) {
                break missingId;
            }

            id = R.id.eventPhotoImageView;
            AppCompatImageView eventPhotoImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (eventPhotoImageView == null) {
                break missingId;
            }

            // The root is the swipe layout itself, so this needs no lookup and no id, and it can
            // never be the view reported as missing. The cast is only reached once the twelve
            // lookups above have succeeded, and it throws ClassCastException if the root is some
            // other type.
            SwipeLayout swipeLayout = (SwipeLayout) rootView;

            id = R.id.eventTimeTextView;
            TextView eventTimeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (eventTimeTextView == null) {
                break missingId;
            }

            id = R.id.glucoseLevelTxt;
            TextView glucoseLevelTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (glucoseLevelTxt == null) {
                break missingId;
            }

            id = R.id.imageLayout;
            FrameLayout imageLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.likeCounterTextView;
            TextView likeCounterTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (likeCounterTextView == null) {
                break missingId;
            }

            id = R.id.likeImageView;
            AppCompatImageView likeImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (likeImageView == null) {
                break missingId;
            }

            id = R.id.measuredValueTextView;
            TextView measuredValueTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (measuredValueTextView == null) {
                break missingId;
            }

            id = R.id.photoLayout;
            ConstraintLayout photoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (photoLayout == null) {
                break missingId;
            }

            id = R.id.shareImageView;
            AppCompatImageView shareImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (shareImageView == null) {
                break missingId;
            }

            id = R.id.textLayout;
            LinearLayout textLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (textLayout == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            MaterialTextView tvDuration = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tvQuantity;
            MaterialTextView tvQuantity = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvQuantity == null) {
                break missingId;
            }

            id = R.id.tvSpecificEventField;
            MaterialTextView tvSpecificEventField = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSpecificEventField == null) {
                break missingId;
            }

            id = R.id.tvVaccineExpDate;
            MaterialTextView tvVaccineExpDate = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVaccineExpDate == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root is passed twice, once as rootView
            // and once as swipeLayout, and all arguments must follow the constructor's parameter
            // order.
            return new FeedRowBinding((SwipeLayout) rootView, actionStop, actionsLayout, borderView,
                    commentCounterTextView, commentImageView, eventCommentTextView,
                    eventDeleteButton, eventEditButton, eventImageView, eventInfoTextView,
                    eventPetNameTextView, eventPhotoImageView, swipeLayout, eventTimeTextView,
                    glucoseLevelTxt, imageLayout, likeCounterTextView, likeImageView,
                    measuredValueTextView, photoLayout, shareImageView, textLayout, tvDuration,
                    tvQuantity, tvSpecificEventField, tvVaccineExpDate);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full name,
        // of the form package:id/tvDuration, so the message identifies the missing view by name
        // rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound row;
        // inflate lets the exception pass through unchanged.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
