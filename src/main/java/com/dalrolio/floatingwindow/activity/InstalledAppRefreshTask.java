/*
 * Runnable posted by InstalledAppGridViewActivity's scroll listener: it appends the next page via
 * loadMoreApps, then notifies the adapter so the grid shows it.
 */
package com.dalrolio.floatingwindow.activity;

class InstalledAppRefreshTask implements Runnable{
    
    final InstalledAppGridViewActivity activity;
    
    InstalledAppRefreshTask(InstalledAppGridViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadMoreApps();
        activity.adapter.notifyDataSetChanged();      
    }
    
}
