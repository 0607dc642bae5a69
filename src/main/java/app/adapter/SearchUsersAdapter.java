/*
 * Shows user search results with a name, an email, a profile picture and a checkbox, and keeps the
 * set of checked users across rebinds and list changes. setUsers copies results into the adapter's
 * list, and each holder's bind reads its user by binding position and fills the text at once. It
 * then starts an asynchronous lookup through DatabaseRepository whose result chooses the picture.
 * Checkbox taps update selectedUsers, pass that list to the selection listener and redraw all rows
 * so every checkbox matches the selection.
 */
package app.adapter;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.dog.ui.helper.StringHelper;

import app.data.firebase.FirebasePaths;

import app.dog.sync.DatabaseRepository;

import binding.ItemSearchUsersBinding;

import com.google.firebase.storage.StorageReference;
import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.UserData;
import com.pelnotra.dog.ui.fragment.SearchUsersFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.ui.storage.images.FirebaseImageLoader;

import app.ui.eventutil.ViewExtensionsKt;

public final class SearchUsersAdapter extends RecyclerView.Adapter<SearchUsersAdapter.UserViewHolder> {

    /**
     * Kept for the adapter's lifetime and not cleared by setUsers, so a user stays selected after
     * the results change; membership is tested with contains, that is, by equals.
     */
    private final List<UserData> selectedUsers = new ArrayList();
    private List<UserData> users = new ArrayList<>();
    private SearchUsersFragment.Callbacks selectionListener;

    public final List<UserData> getUsers() {
        return this.users;
    }

    /**
     * Refilled in place so getUsers keeps returning the same list instance.
     */
    public final void setUsers(List<UserData> value) {
        this.users.clear();
        this.users.addAll(value);
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.users.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(UserViewHolder holder, int i) {
        holder.bind();
    }

    public final SearchUsersFragment.Callbacks getSelectionListener() {
        return this.selectionListener;
    }

    public final void setSelectionListener(SearchUsersFragment.Callbacks callbacks) {
        this.selectionListener = callbacks;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSearchUsersBinding binding = ItemSearchUsersBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new UserViewHolder(binding);
    }

    public final class UserViewHolder extends RecyclerView.ViewHolder {
        private final ItemSearchUsersBinding binding;

        public UserViewHolder(ItemSearchUsersBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemSearchUsersBinding getBinding() {
            return this.binding;
        }

        public final void bind() {
            final ItemSearchUsersBinding itemSearchUsersBinding = this.binding;
            final UserViewHolder holder = this;
            final UserData user = SearchUsersAdapter.this.getUsers().get(this.getBindingAdapterPosition());
            itemSearchUsersBinding.eventUserName.setText(StringHelper.INSTANCE.getCapitalizedString(user.getName()));
            itemSearchUsersBinding.userEmail.setText(user.getEmail());
            TextView tvPetName = itemSearchUsersBinding.tvPetName;
            // The pet name is always hidden in this list, and the placeholder is set first so a
            // recycled row does not keep the previous user's picture while the lookup runs.
            ViewExtensionsKt.hide(tvPetName);
            itemSearchUsersBinding.ivUsersPackImage.setImageResource(R.drawable.dog_outline);

            DatabaseRepository.getInstance().loadEventIds(user.getUid(), list -> {
                // The callback may arrive after the holder was recycled or the list was replaced.
                // It loads the picture only if the holder is still bound and its position still
                // holds this exact user object (reference equality); otherwise the result is
                // dropped.
                int current = holder.getBindingAdapterPosition();
                if (current != RecyclerView.NO_POSITION && current < SearchUsersAdapter.this.getUsers().size()
                        && SearchUsersAdapter.this.getUsers().get(current) == user) {
                    showProfileImage(itemSearchUsersBinding, holder, list);
                }
            });
            // The checked state comes from selectedUsers rather than from the view, because a
            // recycled checkbox keeps whatever state its last row had.
            itemSearchUsersBinding.checkBox.setChecked(selectedUsers.contains(user));
            View checkBox = itemSearchUsersBinding.checkBox;
            final SearchUsersAdapter searchUsersAdapter = SearchUsersAdapter.this;
            // ignores repeated clicks within the interval
            checkBox.setOnClickListener(new View.OnClickListener() {
                private final long interval = 400;
                private final Map<Integer, Long> lastClickedMap = new LinkedHashMap();

                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    Map<Integer, Long> map = this.lastClickedMap;
                    long currentTimeMillis = SystemClock.uptimeMillis();
                    Long l = map.get(Integer.valueOf(view.getId()));
                    if (currentTimeMillis - (l != null ? l.longValue() : 0L) > this.interval) {
                        // The checkbox has already toggled itself before onClick runs, so
                        // isChecked gives the new state: checked adds the user and unchecked
                        // removes it.
                        if (holder.getBinding().checkBox.isChecked()) {
                            selectedUsers.add(user);
                        } else {
                            selectedUsers.remove(user);
                        }
                        SearchUsersFragment.Callbacks selectionListener = searchUsersAdapter.getSelectionListener();
                        if (selectionListener != null) {
                            // The listener receives the adapter's own list rather than a copy, so
                            // later taps change what it holds.
                            selectionListener.onMembersUpdated(selectedUsers);
                        }
                        // The full redraw rebinds every row, which also restarts each row's
                        // picture lookup.
                        searchUsersAdapter.notifyDataSetChanged();
                    }
                    this.lastClickedMap.put(Integer.valueOf(view.getId()), Long.valueOf(currentTimeMillis));
                }
            });
        }

        // loads the image named by the first non-empty entry
        private static final void showProfileImage(ItemSearchUsersBinding itemSearchUsersBinding, UserViewHolder userViewHolder, List list) {
            Object obj;
            // Null entries are dropped, then the scan stops at the first string longer than zero;
            // for [null, "", "x7"] it picks "x7".
            Iterator iterator = CollectionsKt.filterNotNull(list).iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    obj = null;
                    break;
                }
                obj = iterator.next();
                if (((String) obj).length() > 0) {
                    break;
                }
            }
            // The chosen entry plus ".jpg" names the file under the profile_images folder.
            StorageReference imgRef = FirebasePaths.storageRef("profile_images", ((String) obj) + ".jpg");
            // Requests a 100 by 100 image, cached on disk with DiskCacheStrategy.ALL, shown
            // without a fade-in, with the dog outline in place until the image arrives.
            Glide.with(itemSearchUsersBinding.getRoot().getContext()).using(new FirebaseImageLoader()).load(imgRef).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().override(100, 100)
                    .placeholder(R.drawable.dog_outline).into(userViewHolder.binding.ivUsersPackImage);
        }
    }

}
