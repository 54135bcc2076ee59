/*
 * Runnable that has an AllPhoneGridViewActivity load its next page, then notifies that activity's
 * adapter so the grid redraws.
 */
package com.dalrolio.floatingwindow.activity;

class AllPhoneRefreshTask implements Runnable{
       final AllPhoneGridViewActivity activity ;
       AllPhoneRefreshTask(AllPhoneGridViewActivity activity){
           this.activity = activity ;
       }
       @Override
       public void run() {
           activity.loadMore();
           activity.adapter.notifyDataSetChanged();
       }
   }
