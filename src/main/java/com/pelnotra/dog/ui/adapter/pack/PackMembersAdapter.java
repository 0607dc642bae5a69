/*
 * Backs a ListView with a list of UserData and shows each member's name in a row. The row reuses
 * the remove-member layout with its radio button hidden. The list is kept by reference, not
 * copied, so the caller's later changes appear after notifyDataSetChanged.
 */
package com.pelnotra.dog.ui.adapter.pack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.UserData;

import java.util.List;

/**
 * ListView adapter that shows the pack members by name. The rows only show; nothing is selected
 * here.
 */
public class PackMembersAdapter extends BaseAdapter {

    private final List<UserData> members;
    private final LayoutInflater inflater;

    public PackMembersAdapter(Context context, List<UserData> members) {
        this.members = members;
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
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The radio button is hidden only when a row is first inflated. Recycled rows keep it
        // hidden because this adapter never shows it again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pack_remove_member, parent, false);
            convertView.findViewById(R.id.radiobtn).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.nametext)).setText(members.get(position).getName());
        return convertView;
    }
}
