/*
 * Adapts a list of string maps to rows of item_otherapp, one row per map. Each row shows the map's
 * name and loads its image URL with Picasso. The list is kept by reference, so changes to it show
 * once the owner calls notifyDataSetChanged.
 */
package com.valtebex.photo.WorldCitiesPhotoFrames.activities;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valtebex.photo.WorldCitiesPhotoFrames.R;

import java.util.ArrayList;
import java.util.HashMap;

/** One row a promotion: its image and its name. */
public class CustomListAdapter extends BaseAdapter {
    /**
     * activity supplies only the layout inflater; context is used only for Picasso.
     */
    private final Activity activity;
    private final ArrayList<HashMap<String, String>> promotions;
    private final Context context;

    public CustomListAdapter(Activity activity, ArrayList<HashMap<String, String>> promotions, Context context) {
        this.activity = activity;
        this.promotions = promotions;
        this.context = context;
    }

    @Override
    public int getCount() {
        return promotions.size();
    }

    @Override
    public Object getItem(int position) {
        return promotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one. Both views are looked up and set again
        // on every bind, and Picasso cancels an earlier request for the same ImageView, so a late
        // image from the row's old position doesn't land.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_otherapp, parent, false);
        }
        HashMap<String, String> promotion = promotions.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(promotion.get("name"));
        Picasso.with(context).load(promotion.get("image")).into((ImageView) convertView.findViewById(R.id.image));
        return convertView;
    }
}
