/*
 * Feeds a grid of apps, showing each AppItem's label and icon in a cell inflated from
 * grid_app_content. getView reuses recycled cells through an AppGridViewHolder stored as the
 * view's tag, so child views are looked up once per cell.
 */
package com.dalrolio.floatingwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrolio.floatingwindow.model.AppItem;
import com.mobogenie.touch.easytouch.R;

import java.util.ArrayList;

public class AppGridAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList items = null;

    public AppGridAdapter(Context context, ArrayList items)
    {
        this.context = context;
        // The caller's list is kept, not copied, so getCount and getView read its current
        // contents.
        this.items = items;
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return items.get(position);
    }

    public long getItemId(int position)
    {
        // Ids are plain positions, so an item's id changes if it moves in the list.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Only new cells are inflated and given a holder; recycled cells already carry one in
        // their tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_app_content, null);
            AppGridViewHolder holder = new AppGridViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.app_ItemText);
            holder.imageView = (ImageView) convertView.findViewById(R.id.app_ItemImage);
            convertView.setTag(holder);
        }
        // Every cell built here has its holder tagged, so this lookup works for new and recycled
        // views alike.
        AppGridViewHolder holder = (AppGridViewHolder) convertView.getTag();
        holder.textView.setText(((AppItem) items.get(position)).getLabel());
        holder.imageView.setImageDrawable(((AppItem) items.get(position)).getIcon());
        return convertView;
    }
}
