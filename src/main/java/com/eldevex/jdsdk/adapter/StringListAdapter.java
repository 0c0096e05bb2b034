/*
 * Shows a list of strings, one per row, in the jd_simple_list_item_1 layout. Each row's text view
 * is cached in a holder on the recycled view.
 */
package com.eldevex.jdsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevex.jdsdk.util.ResourceIds;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

    private Context context;

    /**
     * The list is held by reference, not copied.
     */
    private List<String> items;

    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0, so callers must read the
        // string from their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StringListViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Otherwise the cached holder
        // is reused.
        if (convertView == null) {
            holder = new StringListViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    ResourceIds.getLayoutId(
                            context, "jd_simple_list_item_1"), null);
            holder.textView = convertView.findViewById(ResourceIds.getViewId(context, "tv_list_username"));
            convertView.setTag(holder);
        } else {
            holder = (StringListViewHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position));
        return convertView;
    }

    class StringListViewHolder {
        TextView textView;
    }
}
