/*
 * Adapts a list of message strings to rows that each show one string in a single TextView. A null
 * list is treated as zero rows rather than failing.
 */
package com.dravetix.xiche.business.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.dravetix.xiche.R;

/**
 * The rows of the update dialog, one line of the release notes each.
 */
public class UpdateDialogAdapter extends BaseAdapter {
    private final List<String> messages;
    private final Context context;

    public UpdateDialogAdapter(List<String> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list never calls getItem or getView for it.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public String getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no ids of their own, so the position stands in as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with false lets the row take layout params from the list without
            // being attached twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_update_message, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.updateMsgTex)).setText(getItem(position));
        return convertView;
    }
}
