/*
 * Shows a list of app maps in a RecyclerView, one row per map with its "nombre" text and the image
 * at "img_url", and opens the store page for the map's "bundle_id" when a row is tapped. addItems
 * replaces the adapter's own copy of the list and refreshes every row; onBindViewHolder fills a
 * row through the AppsViewHolder setters.
 */
package com.lanvitec.intercross;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class OtherAppsAdapter extends RecyclerView.Adapter<OtherAppsAdapter.AppsViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> items;

    public OtherAppsAdapter(Context context) {
        this.context = context;

        items = new ArrayList<>();
    }

    @Override
    public AppsViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_otherapp, parent, false);
        return new AppsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AppsViewHolder holder, int position) {
        HashMap<String, String> item = items.get(position);

        holder.setName(item.get("nombre"));
        holder.setImage(item.get("img_url"));
        holder.setOnClickListener();
    }

    /**
     * Null is rejected. The contents are copied into items, so a later replacement of the caller's
     * list is not seen until this is called again.
     */
    public void addItems(ArrayList<HashMap<String, String>> newList) {
        if(newList == null) {
            throw new NullPointerException("The items cannot be null");
        }

        items.clear();
        items.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner, non-static class, so it reads the adapter's context and items directly.
     */
    public class AppsViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView image;

        View view;

        public AppsViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.name);
            image = (ImageView) itemView.findViewById(R.id.image);

            view = itemView;
        }

        public void setName(String name) {
            this.name.setText(name);
        }

        public void setImage(String img_url) {
            // Picasso loads the image asynchronously into the ImageView; images that CrossDialog
            // pre-fetched may come from the cache.
            Picasso.with(context).load(img_url).into(image);
        }

        public void setOnClickListener() {
            // Captured when the row is bound and used on click to look up that row's bundle_id in
            // items.
            final int position = getAdapterPosition();

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String bundleId = items.get(position).get("bundle_id");

                    try {
                        // Builds a market details URI from the row's bundle_id; an
                        // ActivityNotFoundException from this call leads to the fallback below.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + bundleId)));

                    } catch (ActivityNotFoundException anfe) {
                        // no Play Store app installed, open the store page in a browser
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + bundleId)));
                    }
                }
            });
        }
    }
}
