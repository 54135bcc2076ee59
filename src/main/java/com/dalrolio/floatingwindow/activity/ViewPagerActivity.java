/*
 * Runs a three-page intro built in code, with one background per pageBackgrounds entry and a row
 * of indicator images whose disabled one marks the current page. Swipes reach onPageSelected and
 * taps on an indicator reach onClick. Both go through selectIndicator, which keeps currentPage and
 * the indicator states in step. The ViewPager's touches also feed a GestureDetector, and a
 * leftward fling on the last page opens MainPreferenceActivity and closes the intro.
 */
package com.dalrolio.floatingwindow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.f;
import com.dalrolio.floatingwindow.MainPreferenceActivity;
import com.dalrolio.floatingwindow.adapter.ViewPagerAdapter;
import com.mobogenie.touch.easytouch.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerActivity extends Activity implements ViewPager.OnPageChangeListener,
        GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener {

    private List pageViews;
    private ImageView[] indicators;
    /**
     * Its length sets the page count, the number of indicators read and every bounds check; the
     * indicator layout needs at least this many ImageView children.
     */
    private static final int pageBackgrounds[] = new int[]{R.drawable.intro_page1,
            R.drawable.intro_page2, R.drawable.intro_page3};
    private int currentPage;  
    private ViewPager viewPager;  
    private ViewPagerAdapter pagerAdapter; 
    GestureDetector gestureDetector;  
      
    private void initPages(){  
        // This activity is the gesture listener, fed from onTouch below.
        gestureDetector = new GestureDetector(this);  
        pageViews = new ArrayList();    
        for (int i = 0; i < pageBackgrounds.length; i++) {    
            addPage(i);    
        }   
        viewPager = (ViewPager) findViewById(R.id.viewpager);  
        pagerAdapter = new ViewPagerAdapter(pageViews);  
        viewPager.setAdapter(pagerAdapter);    
        viewPager.setOnPageChangeListener(this); 
        viewPager.setOnTouchListener(this);
    }
    
    private void initIndicators(){  
        LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.ll);    
        indicators = new ImageView[pageBackgrounds.length];    
        for (int i = 0; i < pageBackgrounds.length; i++) {    
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);    
            indicators[i].setEnabled(true);    
            indicators[i].setOnClickListener(this);    
            // The tag carries the page index that onClick reads back.
            indicators[i].setTag(i);    
        }    
        currentPage = 0;    
        // Without pages there is no indicator to disable
        if (indicators.length > 0) {
            // Disabled means current: page 0 starts disabled and every other indicator enabled.
            indicators[currentPage].setEnabled(false);    
        }
    }
    
    private void addPage(int pageBackgroundIndex) {    
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        // pageBackgroundIndex indexes pageBackgrounds directly, so only 0 to length minus 1 are
        // valid.
        relativeLayout.setBackgroundResource(pageBackgrounds[pageBackgroundIndex]);

        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(imageViewParams);
        imageView.setImageResource(R.drawable.taskkillerview_mid3);

        TextView textView = new TextView(this);
        textView.setText("sdgdgsdfsdgsgs");

        // Both children go in without position rules, so the RelativeLayout places them at its
        // top-left corner.
        relativeLayout.addView(imageView);
        relativeLayout.addView(textView);
        pageViews.add(relativeLayout);
    }

    private void goToPage(int position){   
        // Out-of-range positions are ignored rather than passed to the ViewPager.
        if (position < 0 || position >= pageBackgrounds.length) {    
            return;    
        }    
        viewPager.setCurrentItem(position);    
    }
  
    private void selectIndicator(int position) {    
        // Also returns when the page is already current, so duplicate calls from onClick and
        // onPageSelected change nothing.
        if (position < 0 || position > pageBackgrounds.length - 1
                || currentPage == position) {    
            return;
        }    
        // Example: on page 0, selecting 2 disables indicator 2, re-enables indicator 0 and sets
        // currentPage to 2.
        indicators[position].setEnabled(false);    
        indicators[currentPage].setEnabled(true);    
        currentPage = position;    
    }  
    
    @Override
    public void onPageSelected(int position) {    
        selectIndicator(position);    
    }  
  
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {    
      
    }  
  
    @Override
    public void onPageScrollStateChanged(int position) {  
      
    } 
  
    @Override
    public void onClick(View v) {    
        // The tag is set in initIndicators; only indicator views are given this listener.
        int position = (Integer) v.getTag();    
        goToPage(position);    
        selectIndicator(position);    
    }
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);   
        
        setContentView(R.layout.viewpager_layout);    
        initPages();  
        initIndicators(); 
    } 
  
    @Override
    public boolean onDown(MotionEvent e) {  
        return false;  
    }  
  
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {  
        // Down point minus up point above 50 pixels means the finger moved left, e.g. 400 to 300
        // gives 100; any non-zero horizontal speed passes.
        if ((e1.getX() - e2.getX() > 50) && (Math.abs(velocityX) > 0)) {      
            // Only on the last page, index 2 with three backgrounds, does the fling leave the
            // intro.
            if(currentPage == pageBackgrounds.length - 1){  
                startActivity(new Intent(ViewPagerActivity.this,MainPreferenceActivity.class));  
                finish();               
            }           
        } else if (e2.getX() - e1.getX() > 50){  
            if((Math.abs(velocityX) > 0)){  
                  
            }  
        }  
        return false;  
    }  
  
    @Override
    public void onLongPress(MotionEvent e) {  
          
    }  
  
    @Override  
    protected void onPause() {  
        f.a(this);  
        super.onPause();  
    }  
  
    @Override  
    protected void onResume() {  
        f.b(this);  
        super.onResume();  
    }  
  
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {  
        return false;  
    }   
  
    @Override
    public void onShowPress(MotionEvent e) {  
          
    }  
  
    @Override
    public boolean onSingleTapUp(MotionEvent e) {  
        return false;  
    }  
  
    @Override
    public boolean onTouch(View v, MotionEvent event) {  
        // Every callback here returns false, so the detector reports nothing handled and the
        // ViewPager still gets the touches for its own paging.
        return gestureDetector.onTouchEvent(event);  
    }
}
