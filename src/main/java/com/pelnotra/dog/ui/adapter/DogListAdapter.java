/*
 * Shows a list of Group objects as RecyclerView rows, each with a pack name and a profile image
 * kept in Firebase Storage under profile_images. onBindViewHolder sets the name, then either
 * fetches the image's storage metadata, saves its updated time under the group id in
 * AppPreferences and loads the image, or, when offline, loads it with the last saved time.
 * loadProfileImage uses that time as the Glide cache signature, so a cached copy is reused until
 * the updated time changes. Image clicks pass the row's adapter position to the PackClickListener
 * until clearClickListener removes it.
 */
package com.pelnotra.dog.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.storage.StorageMetadata;
import app.data.firebase.FirebasePaths;
import app.dog.sync.AppPreferences;
import app.ui.eventutil.NamingUtil;
import app.ui.eventutil.NetworkChecker;
import app.util.FontProvider;
import listeners.PackClickListener;
import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.Group;
import com.pelnotra.dog.domain.model.Pack;

import java.util.List;
import java.util.Map;

import com.bumptech.glide.Glide;

import com.bumptech.glide.signature.MediaStoreSignature;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.firebase.ui.storage.images.FirebaseImageLoader;

public class DogListAdapter extends RecyclerView.Adapter<DogListAdapter.DogViewHolder> {

    /**
     * Row order and count; replaced as a whole by setGroups.
     */
    private List<Group> groups;
    private Activity activity;
    private PackClickListener clickListener;
    /**
     * Optional map from group to its pack; may be null, and a missing entry falls back to a name
     * taken from the group id.
     */
    private Map<Group, Pack> packs;

    public DogListAdapter(Activity activity, List<Group> groups, Map<Group, Pack> packs, PackClickListener listener) {
        super();
        this.activity = activity;
        this.groups = groups;
        this.packs = packs;
        this.clickListener = listener;
    }

    public void release() {
    }

    @Override
    public void onBindViewHolder(final DogViewHolder holder, int position) {
        // The pack's name is used only when packs maps this group to a pack with a non-null
        // name.
        if (packs != null && packs.get(groups.get(position)) != null && packs.get(groups.get(position)).getName() != null) {
            holder.packName.setText(packs.get(groups.get(position)).getName());
        } else {
            holder.packName.setText(NamingUtil.afterFirstUnderscore(groups.get(holder.getAdapterPosition()).getId()));
        }
        // Online, the storage reference is resolved first and its getUpdatedTimeMillis() value is saved per group id
        // before loading. Offline, the last saved value is reused.
        if (NetworkChecker.getInstance().isConnected(activity)) {
            // Captured so the callback, which arrives later, can tell whether the holder has since
            // been recycled for another group.
            final Group boundGroup = groups.get(position);
            FirebasePaths.storageRef("profile_images", NamingUtil.toImageFileName(groups.get(holder.getAdapterPosition()).getId())).getMetadata()
                    .addOnSuccessListener(successListener -> {
                int current = holder.getAdapterPosition();
                // Drops the result when the holder is detached (position -1), out of range, or now
                // showing a different group, so a late result does not load into a row that shows
                // another group.
                if (current > -1 && current < groups.size() && boundGroup.equals(groups.get(current))) {
                    onProfileUrlLoaded(holder, successListener);
                }
            });
        } else {
            loadProfileImage(AppPreferences.instance.getUserLong(groups.get(holder.getAdapterPosition()).getId()), holder);
        }
        // The listener is set on every bind and reads the adapter position only at click time, so
        // a recycled row reports its current position.
        holder.imageView.setOnClickListener(v -> onImageClicked(holder, v));
    }

    private void onProfileUrlLoaded(DogViewHolder holder, StorageMetadata successListener) {
        // Runs after the bind has returned; nothing is saved or loaded if holder.getAdapterPosition() is negative
        // or groups is empty by then.
        if(holder.getAdapterPosition() > -1 && groups.size() != 0) {
            AppPreferences.instance.setUserLong(groups.get(holder.getAdapterPosition()).getId(), successListener.getUpdatedTimeMillis());
            loadProfileImage(successListener.getUpdatedTimeMillis(), holder);
        }
    }

    private void onImageClicked(DogViewHolder holder, View v) {
        if (clickListener != null) {
            clickListener.onPackClick(holder.getAdapterPosition());
        }
    }

    private void loadProfileImage(long currentTime, DogViewHolder holder) {
        // Skips the load once the activity is finishing or destroyed, since the metadata callback
        // can arrive after the screen has closed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // The signature makes the updated time part of the cache key: an image cached under 1000
        // is reused while the saved time stays 1000, and a new upload with time 2000 misses the
        // cache and is fetched again.
        Glide.with(activity).using(new FirebaseImageLoader()).load(FirebasePaths.storageRef("profile_images", NamingUtil.toImageFileName(groups.get(holder.getAdapterPosition()).getId())))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new MediaStoreSignature("", currentTime, 0))
                .centerCrop()
                .placeholder(R.drawable.dog_outline)
                .into(holder.imageView);
    }

    @Override
    public DogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pack, parent, false);
        return new DogViewHolder(view);
    }

    public void clearClickListener() {
        this.clickListener = null;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
        // Full redraw; the packs map is left as it was.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * The typeface is set once when the holder is created, not on each bind.
     */
    class DogViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imageViewfb)
        ImageView imageView;
        @Bind(R.id.pack_name)
        TextView packName;

        private DogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            packName.setTypeface(FontProvider.loadAppTypeface());
        }
    }
}
