/*
 * Caches the label and icon views of one app list row, plus its adapter, so reuse skips
 * findViewById.
 */
package com.dalrolio.floatingwindow.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AppListViewHolder
{
    final AppListAdapter owner;
    public TextView textView;
    public ImageView imageView;
    
    AppListViewHolder(AppListAdapter owner)
    {
        this.owner = owner;
    }
}
