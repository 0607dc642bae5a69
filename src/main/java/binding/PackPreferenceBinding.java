/*
 * Holds the views of layout activity_pack_preference under a LinearLayout root: eleven TextViews,
 * two plain separator Views and a Toolbar. inflate creates the layout, with or without a parent,
 * and passes its root to bind; bind may also be called on a root inflated elsewhere. bind looks up
 * each child by id in a fixed order. It either builds the instance from all fourteen views or
 * throws, naming the first id not found. Every field is final and non-null once an instance
 * exists.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.pelnotra.dog.R;

import androidx.viewbinding.ViewBindings;

public final class PackPreferenceBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addPetButton;

    @NonNull
    public final TextView backButton;

    @NonNull
    public final TextView changePackNameButton;

    @NonNull
    public final TextView changePetNameButton;

    @NonNull
    public final TextView changePictureButton;

    @NonNull
    public final TextView deleteGroupButton;

    @NonNull
    public final TextView inviteButton;

    @NonNull
    public final TextView removeMembersButton;

    /**
     * A plain View, so bind applies no cast; a view of any class carrying this id is accepted.
     */
    @NonNull
    public final View removeMembersSeparator;

    @NonNull
    public final TextView removePetButton;

    /**
     * Also taken uncast, like removeMembersSeparator.
     */
    @NonNull
    public final View removePetFromPackSeparator;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final TextView viewPackMembersButton;

    /**
     * Called only from bind after all fourteen lookups succeed. Parameters are positional, so
     * swapping two TextView arguments would compile but bind the wrong views.
     */
    private PackPreferenceBinding(@NonNull LinearLayout rootView, @NonNull TextView addPetButton,
            @NonNull TextView backButton, @NonNull TextView changePackNameButton,
            @NonNull TextView changePetNameButton, @NonNull TextView changePictureButton,
            @NonNull TextView deleteGroupButton, @NonNull TextView inviteButton,
            @NonNull TextView removeMembersButton, @NonNull View removeMembersSeparator,
            @NonNull TextView removePetButton, @NonNull View removePetFromPackSeparator,
            @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
            @NonNull TextView viewPackMembersButton) {
        this.rootView = rootView;
        this.addPetButton = addPetButton;
        this.backButton = backButton;
        this.changePackNameButton = changePackNameButton;
        this.changePetNameButton = changePetNameButton;
        this.changePictureButton = changePictureButton;
        this.deleteGroupButton = deleteGroupButton;
        this.inviteButton = inviteButton;
        this.removeMembersButton = removeMembersButton;
        this.removeMembersSeparator = removeMembersSeparator;
        this.removePetButton = removePetButton;
        this.removePetFromPackSeparator = removePetFromPackSeparator;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.viewPackMembersButton = viewPackMembersButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root gets no layout params from a container and stays
     * detached until the caller adds getRoot somewhere.
     */
    @NonNull
    public static PackPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it.
     * Inflating with false first and adding afterwards keeps the returned root as the layout root
     * rather than the parent.
     */
    @NonNull
    public static PackPreferenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pack_preference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PackPreferenceBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id leaves the block.
        int id;
        // id is updated before each lookup, so after any break it holds the id that failed. The
        // fourteen lookups run in declaration order, so if both inviteButton and toolbar are
        // absent, the message names inviteButton, since it is checked first.
        missingId: {
            id = R.id.addPetButton;
            // findChildViewById searches beneath rootView, and the cast throws ClassCastException
            // if the view with this id is not a TextView.
            TextView addPetButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addPetButton == null) {
                break missingId;
            }

            id = R.id.backButton;
            TextView backButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.changePackNameButton;
            TextView changePackNameButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (changePackNameButton == null) {
                break missingId;
            }

            id = R.id.changePetNameButton;
            TextView changePetNameButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (changePetNameButton == null) {
                break missingId;
            }

            id = R.id.changePictureButton;
            TextView changePictureButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (changePictureButton == null) {
                break missingId;
            }

            id = R.id.deleteGroupButton;
            TextView deleteGroupButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deleteGroupButton == null) {
                break missingId;
            }

            id = R.id.inviteButton;
            TextView inviteButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (inviteButton == null) {
                break missingId;
            }

            id = R.id.removeMembersButton;
            TextView removeMembersButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (removeMembersButton == null) {
                break missingId;
            }

            id = R.id.removeMembersSeparator;
            // No cast here, matching the View-typed field.
            View removeMembersSeparator = ViewBindings.findChildViewById(rootView, id);
            if (removeMembersSeparator == null) {
                break missingId;
            }

            id = R.id.removePetButton;
            TextView removePetButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (removePetButton == null) {
                break missingId;
            }

            id = R.id.removePetFromPackSeparator;
            View removePetFromPackSeparator = ViewBindings.findChildViewById(rootView, id);
            if (removePetFromPackSeparator == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.viewPackMembersButton;
            TextView viewPackMembersButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (viewPackMembersButton == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after every child was found, so a root
            // of another type throws ClassCastException instead of the missing-id error.
            return new PackPreferenceBinding((LinearLayout) rootView, addPetButton, backButton,
                    changePackNameButton, changePetNameButton, changePictureButton, deleteGroupButton,
                    inviteButton, removeMembersButton, removeMembersSeparator, removePetButton,
                    removePetFromPackSeparator, toolbar, toolbarTitle, viewPackMembersButton);
        }
        // getResourceName gives the full name of the failed id, for example
        // package:id/deleteGroupButton, which goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception leaves bind, and through it inflate, so no partial binding is ever
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
