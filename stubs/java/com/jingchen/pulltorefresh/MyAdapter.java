/*
 * Each row is one TextView with 24-pixel padding showing its string; a recycled TextView is
 * reused, otherwise a new one is made.
 */
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for com.jingchen.pulltorefresh's sample adapter (not served): one text row per string.
 */
public class MyAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> items;

    public MyAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(24, 24, 24, 24);
        row.setText(items.get(position));
        return row;
    }
}
