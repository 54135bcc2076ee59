/*
 * Feeds a grid of phone contacts, showing each PhoneContact's name and icon in a cell inflated
 * from grid_phone_content. getView reuses recycled cells through a PhoneGridViewHolder kept in the
 * tag. Contacts without an icon get a default drawable.
 */
package com.dalrolio.floatingwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrolio.floatingwindow.model.PhoneContact;
import com.mobogenie.touch.easytouch.R;

import java.util.ArrayList;

public class PhoneGridAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList items = null;

    public PhoneGridAdapter(Context context, ArrayList items)
    {
        this.context = context;
        // The caller's list is kept, not copied, so rows the caller appends are counted the next
        // time the grid asks.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_phone_content, null);
            PhoneGridViewHolder holder = new PhoneGridViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.phone_ItemText);
            holder.imageView = (ImageView) convertView.findViewById(R.id.phone_ItemImage);
            convertView.setTag(holder);
        }
        PhoneGridViewHolder holder = (PhoneGridViewHolder) convertView.getTag();
        holder.textView.setText(((PhoneContact) items.get(position)).getName());
        // A null icon falls back to the default phone drawable. Both branches set an image, so a
        // recycled cell never keeps the previous contact's picture.
        if (((PhoneContact) items.get(position)).getIcon() == null)
        {
            holder.imageView.setImageResource(R.drawable.popwindow_default_phone);
        }
        else
        {
            holder.imageView.setImageBitmap(((PhoneContact) items.get(position)).getIcon());
        }
        return convertView;
    }
}
