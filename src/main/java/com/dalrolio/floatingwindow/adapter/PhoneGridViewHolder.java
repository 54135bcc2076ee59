/*
 * Caches the name and icon views of one contact grid cell, plus its adapter, so reuse skips
 * findViewById.
 */
package com.dalrolio.floatingwindow.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PhoneGridViewHolder
{
    final PhoneGridAdapter owner;
    public TextView textView;
    public ImageView imageView;
    
    PhoneGridViewHolder(PhoneGridAdapter owner)
    {
        this.owner = owner;
    }
}
