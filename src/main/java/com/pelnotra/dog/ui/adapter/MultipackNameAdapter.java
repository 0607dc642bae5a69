/*
 * Shows one editable pet name per MultipackItem and writes each edit straight back into that item.
 * getView builds a fresh row on every call and fills the title and name. It then attaches a
 * CallbackTextWatcher that passes the new text to updatePetName along with the row's index.
 */
package com.pelnotra.dog.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.ui.eventutil.CallbackTextWatcher;
import app.ui.eventutil.InputValidators;

import com.pelnotra.dog.R;
import com.pelnotra.dog.core.DogLogApplication;

import java.util.List;

import com.pelnotra.dog.ui.model.MultipackItem;

import kotlin.Unit;

public class MultipackNameAdapter extends BaseAdapter {
    private List<MultipackItem> items;
    private LayoutInflater inflater;

    public MultipackNameAdapter(List<MultipackItem> items) {
        this.items = items;
        inflater = LayoutInflater.from(DogLogApplication.getAppContext());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated each time, so each EditText carries
        // only the one watcher added below.
        convertView = inflater.inflate(R.layout.item_form_pack_pet_name, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);

        viewHolder.title.setText(items.get(i).getTitle());
        viewHolder.petName.setInputType(InputValidators.getPlatformCode());
        // The text is set before the watcher is attached, so filling the field does not call
        // updatePetName.
        viewHolder.petName.setText(items.get(i).getName());
        viewHolder.petName.addTextChangedListener(new CallbackTextWatcher(viewHolder.petName, result -> updatePetName(i, result)));
        // Puts the cursor after the existing text.
        viewHolder.petName.setSelection(viewHolder.petName.getText().length());
        return convertView;
    }

    /**
     * Returns Unit.INSTANCE because the watcher's callback is a Kotlin function that returns Unit.
     */
    private Unit updatePetName(int i, String petName) {
        items.get(i).setName(petName);
        return Unit.INSTANCE;
    }

    class ViewHolder {
        @Bind(R.id.pet_name_title)
        TextView title;
        @Bind(R.id.petName)
        EditText petName;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
