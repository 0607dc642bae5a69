/*
 * Backs a ListView in which each row shows a member's name and a radio button. Tapping the button
 * adds that member to selectedMembers or removes them. After each tap the listener gets a copy of
 * the selection, and notifyDataSetChanged redraws every row's checked state from selectedMembers.
 */
package com.pelnotra.dog.ui.adapter.pack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.UserData;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for picking members with radio buttons; several can be picked at once. After
 * each tap the listener gets the members picked so far.
 */
public class PackRemoveMemberAdapter extends BaseAdapter {

    private final List<UserData> members;
    private final MemberListener listener;
    private final LayoutInflater inflater;
    /**
     * Selection owned by this adapter. contains and remove compare members with UserData's equals.
     */
    private final List<UserData> selectedMembers = new ArrayList<>();

    public PackRemoveMemberAdapter(Context context, List<UserData> members, MemberListener listener) {
        this.members = members;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pack_remove_member, parent, false);
        }
        UserData member = members.get(position);
        ((TextView) convertView.findViewById(R.id.nametext)).setText(member.getName());
        RadioButton radioButton = convertView.findViewById(R.id.radiobtn);
        // The checked state is set on every bind, because a recycled row may still show the state
        // of the member it showed before.
        radioButton.setChecked(selectedMembers.contains(member));
        // A new listener replaces the old one on each bind, so it always captures the member now
        // at this position.
        radioButton.setOnClickListener(v -> {
            if (selectedMembers.contains(member)) {
                selectedMembers.remove(member);
            } else {
                selectedMembers.add(member);
            }
            // The listener gets a copy, so its changes never touch selectedMembers, and later taps
            // leave the list it received unchanged.
            listener.updateRemoveVisibility(new ArrayList<>(selectedMembers));
            notifyDataSetChanged();
        });
        return convertView;
    }

    public interface MemberListener {
        void updateRemoveVisibility(List<? extends UserData> userData);
    }
}
