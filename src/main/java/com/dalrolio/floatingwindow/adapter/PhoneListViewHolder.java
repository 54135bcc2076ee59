/*
 * Caches the name, number and icon views of one contact list row, plus its adapter, for reuse
 * without findViewById.
 */
package com.dalrolio.floatingwindow.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PhoneListViewHolder
{
    final PhoneListAdapter owner;
    public TextView nameView;
    public TextView numberView;
    public ImageView iconView;
    
    PhoneListViewHolder(PhoneListAdapter owner)
    {
        this.owner = owner;
    }
}
