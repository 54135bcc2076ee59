/*
 * Pages through a fixed list of prebuilt views: instantiateItem adds the view at a position to the
 * pager and returns that view as the page's key. destroyItem removes it again, and
 * isViewFromObject matches by identity.
 */
package com.dalrolio.floatingwindow.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List views;
	//构造函数，初始化view列表
	public ViewPagerAdapter(List views){
		this.views = views;
	}
	
    //获取当前的view个数
	@Override
	public int getCount() {
        // A null list counts as zero pages.
        return views != null ? views.size() : 0;
	}

	//判断view与key对象是否相同
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the view itself, so identity is enough.
		return view == object;
	}
	
	//销毁指定位置的view
	@Override
	public void destroyItem(View container, int position, Object object) {
	    ((ViewPager)container).removeView((View) views.get(position));
	}
	
	//实例化一个对象，这个方法从它可以看出Adapter应该负责创建与表达当前页相关联的View
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView((View) views.get(position), 0);
        // Returns the view added above, making it the key for that position.
        return views.get(position);
	}

	@Override
	public Parcelable saveState() {
		  // No state is saved, so nothing is restored after a configuration change.
		  return null;
	}


	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}


	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void finishUpdate(View container) {
	}


}
