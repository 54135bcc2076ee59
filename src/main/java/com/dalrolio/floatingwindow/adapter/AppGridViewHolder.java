/*
 * Caches the label and icon views of one app grid cell, plus its adapter, so reuse skips
 * findViewById.
 */
package com.dalrolio.floatingwindow.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AppGridViewHolder
{
    final AppGridAdapter owner;
    public TextView textView;
    public ImageView imageView;
    
    AppGridViewHolder(AppGridAdapter owner)
    {
        this.owner = owner;
    }
}
