/*
 * Holds the views of layout activity_pack_remove_member under a RelativeLayout root: a toolbar
 * with its title and back button, a member list view and a remove control. inflate builds the
 * layout and passes the root to bind. bind finds each required child by id in order and throws,
 * naming the first absent one. Its lookup ids match those of PackMembersBinding, apart from the
 * extra remove view.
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

public final class PackRemoveMemberBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView backButton;

    /**
     * Bound from id members_list_view, the same id PackMembersBinding uses for its list.
     */
    @NonNull
    public final ListView membersListView;

    /**
     * Bound from the id remove, not removeButton.
     */
    @NonNull
    public final TextView removeButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    private PackRemoveMemberBinding(@NonNull RelativeLayout rootView, @NonNull TextView backButton,
            @NonNull ListView membersListView, @NonNull TextView removeButton,
            @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.membersListView = membersListView;
        this.removeButton = removeButton;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and false, so the root stays detached and gets no container
     * layout params.
     */
    @NonNull
    public static PackRemoveMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PackRemoveMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told false, so parent, when present, only sets the root's layout params.
        // Attaching is done by addView below, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_pack_remove_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PackRemoveMemberBinding bind(@NonNull View rootView) {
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

            id = R.id.remove;
            // A view with id remove that is not a TextView fails this cast with
            // ClassCastException.
            TextView removeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (removeButton == null) {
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

            return new PackRemoveMemberBinding((RelativeLayout) rootView, backButton, membersListView,
                    removeButton, toolbar, toolbarTitle);
        }
        // Reached only through a break; id still holds the lookup that failed, for example remove
        // if that view alone is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
