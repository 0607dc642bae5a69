/*
 * Spinner adapter over a fixed array of strings that renders each entry as HTML in a single text
 * row. BaseAdapter's default drop-down view reuses getView, so the open list looks the same as the
 * closed spinner.
 */
package com.pelnotra.dog.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnotra.dog.R;
import com.pelnotra.dog.ui.activity.pack.PackActivity;

import java.util.Arrays;
import java.util.List;

public class SimpleSpinnerAdapter extends BaseAdapter {

    private Activity activity;
    private List<String> dataList;

    private LayoutInflater lInflater;

    public SimpleSpinnerAdapter(PackActivity packActivity, String[] strings) {
        // Arrays.asList wraps the array without copying, so the list has a fixed size and reflects
        // later writes to the array.
        dataList = Arrays.asList(strings);
        activity = packActivity;
        lInflater = (LayoutInflater) packActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public String getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // используем созданные, но не используемые view
        View view_ = view;
        if (view_ == null) {
            view_ = lInflater.inflate(R.layout.item_str, parent, false);
        }

        // получаем элемент
        String str = dataList.get(position);

        ((TextView) view_.findViewById(R.id.value)).setText(Html.fromHtml(str));

        return view_;
    }

}
