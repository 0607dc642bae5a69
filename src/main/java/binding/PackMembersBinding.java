/*
 * Binds the toolbar, its title and back button, and the member list view of layout
 * activity_pack_members under a RelativeLayout root. The one-argument inflate delegates to the
 * three-argument one with no parent; that one inflates the layout and hands the root to bind. bind
 * looks up each required child in turn and throws, naming the first absent id, so an instance
 * never holds a null view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.pelnotra.dog.R;

import androidx.viewbinding.ViewBindings;

public final class PackMembersBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView backButton;

    /**
     * Filled from id members_list_view, whose name differs from the field.
     */
    @NonNull
    public final ListView membersListView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    private PackMembersBinding(@NonNull RelativeLayout rootView, @NonNull TextView backButton,
            @NonNull ListView membersListView, @NonNull Toolbar toolbar,
            @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.membersListView = membersListView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container and is left detached; the
     * caller must add getRoot to a hierarchy itself.
     */
    @NonNull
    public static PackMembersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PackMembersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pack_members, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PackMembersBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id leaves the block.
        int id;
        missingId: {
            id = R.id.backButton;
            TextView backButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.members_list_view;
            ListView membersListView = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (membersListView == null) {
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

            // The root is cast to RelativeLayout only after all four lookups succeed, so a wrong
            // root type surfaces as ClassCastException, not as the missing-id error.
            return new PackMembersBinding((RelativeLayout) rootView, backButton, membersListView,
                    toolbar, toolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
