/*
 * Feeds a list of phone contacts, showing each PhoneContact's name, number and icon in a row
 * inflated from list_phone_content. getView reuses recycled rows through a PhoneListViewHolder
 * kept in the tag, so the three child views are looked up once per row. Contacts without an icon
 * get a default drawable.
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

public class PhoneListAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList items = null;

    public PhoneListAdapter(Context context, ArrayList items)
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
        // Only new rows are inflated and given a holder; recycled rows already carry one in their
        // tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_phone_content, null);
            PhoneListViewHolder holder = new PhoneListViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.phone_name_textview_content);
            holder.numberView = (TextView) convertView.findViewById(R.id.phone_number_textview_content);
            holder.iconView = (ImageView) convertView.findViewById(R.id.imageview_phoneIcon);
            convertView.setTag(holder);
        }
        PhoneListViewHolder holder = (PhoneListViewHolder) convertView.getTag();
        holder.nameView.setText(((PhoneContact) items.get(position)).getName());
        holder.numberView.setText(((PhoneContact) items.get(position)).getNumber());
        // A null icon falls back to the default phone drawable. Both branches set an image, so a
        // recycled row never keeps the previous contact's picture.
        if (((PhoneContact) items.get(position)).getIcon() == null)
        {
            holder.iconView.setImageResource(R.drawable.popwindow_default_phone);
        }
        else
        {
            holder.iconView.setImageBitmap(((PhoneContact) items.get(position)).getIcon());
        }

        return convertView;
    }
}
