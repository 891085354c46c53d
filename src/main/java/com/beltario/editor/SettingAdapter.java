package com.beltario.editor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltario.editor.Karlsruhe.AppDataBean;

import java.util.ArrayList;

/**
 * The publisher's apps, one name an item; a click opens the app's store page, where a store app is.
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.Holder> {
    private final Activity activity;
    private final ArrayList<AppDataBean> apps;

    public SettingAdapter(Activity activity, ArrayList<AppDataBean> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Padding is in pixels. No layout file is used.
        TextView name = new TextView(activity);
        name.setPadding(16, 24, 16, 24);
        return new Holder(name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AppDataBean app = apps.get(position);
        ((TextView) holder.itemView).setText(app.AppName);
        // Holders are recycled, so the listener is set on every bind and replaces the one left by
        // the app bound here before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + app.PackageName)));
                } catch (ActivityNotFoundException e) {
                    // No store app: the list stays as it is.
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
