/*
 * Lists pending pack invites, each row showing the inviting group's profile image from Firebase
 * Storage and the pet name, with accept and reject buttons. The constructor turns the signed-in
 * FirebaseUser into a UserData that the join helpers save. Accepting asks DatabaseRepository
 * whether the group exists and joins it if so; otherwise it asks DogDataRepository about data
 * migration and either joins as pending or only updates pet status. Both buttons remove the
 * invite, redraw and log an analytics event without waiting for the asynchronous checks.
 */
package com.pelnotra.dog.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.data.firebase.FirebasePaths;
import app.dog.sync.BooleanCallback;
import app.dog.sync.DatabaseRepository;
import app.dog.sync.DogDataRepository;
import app.dog.sync.GroupRepository;
import app.ui.eventutil.AnalyticsLogger;
import app.ui.eventutil.NamingUtil;

import com.google.firebase.auth.FirebaseUser;
import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.Invite;
import com.pelnotra.dog.domain.model.UserData;

import java.util.List;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.firebase.ui.storage.images.FirebaseImageLoader;

public class InvitesAdapter extends RecyclerView.Adapter<InvitesAdapter.MyViewHolder> {

    private List<Invite> invites;
    private Context context;
    private UserData userData;

    /**
     * user must be non-null, since its display name, email and uid are read here; calendarEnabled
     * is stored in the same UserData.
     */
    public InvitesAdapter(Context context, List<Invite> invites, FirebaseUser user, boolean calendarEnabled) {
        this.context = context;
        this.invites = invites;
        userData = new UserData(user.getDisplayName(), user.getEmail(), user.getUid(), calendarEnabled);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Caching is off both on disk and in memory, so the group's image is fetched again on
        // every bind.
        Glide.with(context).using(new FirebaseImageLoader()).load(FirebasePaths.storageRef("profile_images", NamingUtil.toImageFileName(invites.get(position).getGroupId()))).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.petImage);
        holder.petName.setText(invites.get(holder.getAdapterPosition()).getPetName());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_join_pack, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return invites.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * The holder listens to both buttons itself and tells them apart by view id in onClick.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.pet_image)
        ImageView petImage;
        @Bind(R.id.accept_button)
        ImageView acceptButton;
        @Bind(R.id.reject_button)
        ImageView rejectButton;
        @Bind(R.id.pack_name)
        TextView petName;

        private MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            acceptButton.setOnClickListener(this);
            rejectButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // groupId and uid are read before the invite is removed below; the asynchronous
            // callbacks use these captured values, not the list.
            final String groupId = invites.get(getAdapterPosition()).getGroupId();
            final String uid = userData.getUid();
            switch (view.getId()) {
                case R.id.accept_button:
                    DatabaseRepository.getInstance().hasGroup(groupId, new BooleanCallback() {
                        @Override
                        public void onResult(boolean result) {
                            if (result) {
                                joinGroup(uid, groupId);
                            } else {
                                DogDataRepository.getInstance().checkDataMigration(groupId, new BooleanCallback() {
                                    @Override
                                    public void onResult(boolean result) {
                                        if (result) {
                                            joinGroupPending(uid, groupId);
                                        } else {
                                            removeUserFromGroup(groupId);
                                        }
                                    }
                                });
                            }
                        }
                    });
                    // Removal happens right after hasGroup is called, not in its callback, so the
                    // row disappears whatever the result turns out to be.
                    invites.remove(getAdapterPosition());
                    InvitesAdapter.this.notifyDataSetChanged();
                    AnalyticsLogger.INSTANCE.logSimpleEvent("Accept_Invite");
                    break;
                case R.id.reject_button:
                    removeUserFromGroup(groupId);
                    invites.remove(getAdapterPosition());
                    InvitesAdapter.this.notifyDataSetChanged();
                    AnalyticsLogger.INSTANCE.logSimpleEvent("Reject_Invite");
                    break;
            }
        }
    }

    /**
     * Used when hasGroup reports the group exists: saves the user through DatabaseRepository, adds
     * the member and updates pet status.
     */
    private void joinGroup(String uid, String groupId) {
        DatabaseRepository.getInstance().saveUser(groupId, userData);
        GroupRepository.INSTANCE.addMember(uid, groupId, null);
        GroupRepository.INSTANCE.setPetStatus(uid, groupId);
    }

    /**
     * Used when the group is missing but checkDataMigration returns true: saves email and name
     * through DogDataRepository and adds the member with addMemberSilently instead of addMember.
     */
    private void joinGroupPending(String uid, String groupId) {
        DogDataRepository.getInstance().saveUserEmail(groupId, userData);
        DogDataRepository.getInstance().saveUserName(groupId, userData);
        GroupRepository.INSTANCE.addMemberSilently(uid, groupId);
        GroupRepository.INSTANCE.setPetStatus(uid, groupId);
    }

    /**
     * Calls setPetStatus for the current user; runs on reject, and on accept when the group is
     * missing and checkDataMigration returns false.
     */
    private void removeUserFromGroup(String groupId) {
        GroupRepository.INSTANCE.setPetStatus(userData.getUid(), groupId);
    }
}
