/*
 * Shows a dialog-sized menu of four tiles (phone, clean, browser and app), each of which opens a
 * child screen or runs an action. onCreate loads the four animations before initViews, because
 * applyAnimation reads them to pick one, from the "anim" preference, for the phone, browser and
 * app icons. Leaving through the browser tile, the back key or a touch that reaches the activity
 * brings back the floating view. If FloatingView.floatView exists it is made visible; otherwise
 * showFloatingWindow draws the icon when the "switch" preference allows.
 */
package com.dalrolio.floatingwindow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.f;
import com.dalrolio.floatingwindow.cleaner.MemoryCleanerView;
import com.dalrolio.floatingwindow.control.FloatingIcon;
import com.dalrolio.floatingwindow.overlay.FloatingView;
import com.mobogenie.touch.easytouch.R;

public class PopWindowActivity extends Activity implements View.OnClickListener {

	private ImageView phoneImage = null;
	private ImageView cleanImage = null;
	private ImageView browserImage = null;
	private ImageView appImage = null;
	private TextView phoneText = null;
	private TextView cleanText = null;
	private TextView browserText = null;
	private TextView appText = null;
	LinearLayout appLayout = null;
	LinearLayout phoneLayout = null;
	LinearLayout browserLayout = null;
	LinearLayout cleanLayout = null;
	RelativeLayout rootLayout = null;
	/**
	 * Each animation is one loaded instance that applyAnimation sets on all three animated icons
	 * at once, so they move together.
	 */
	Animation rotateAnimation;
	Animation translateAnimation;
	Animation alphaInAnimation;
	Animation alphaOutAnimation;
	
	private void initAnimations(){
		rotateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotate);
		translateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.translate);
		alphaInAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		alphaOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.alpha_out);
	}
	
	private void setWindowLayout(){
	    Display display = getWindowManager().getDefaultDisplay();
	    WindowManager.LayoutParams params = getWindow().getAttributes();
	    params.alpha = 1.0f;
	    // Half the display height and seven eighths of its width, e.g. 720 by 1280 gives 630 wide
	    // and 640 tall.
	    params.height = display.getHeight() / 2;
	    params.width = display.getWidth() * 7 / 8;
	    getWindow().setAttributes(params);
	}
	
	private void initViews(){
		phoneImage = (ImageView) this.findViewById(R.id.imageViewPhone);
		browserImage = (ImageView) this.findViewById(R.id.imageViewBrowser);
		appImage = (ImageView) this.findViewById(R.id.imageViewApp);
		// Runs once the three image views exist and after initAnimations; before that the
		// animation fields are still null.
		applyAnimation();
		phoneText = (TextView) this.findViewById(R.id.textViewPhone);
        phoneText.setText(R.string.phone);
		cleanText = (TextView) this.findViewById(R.id.textViewClean);
        cleanText.setText(R.string.clear);
		browserText = (TextView) this.findViewById(R.id.textViewBrowser);
        browserText.setText(R.string.browser);
		appText = (TextView) this.findViewById(R.id.textViewApp);
        appText.setText(R.string.app);
		appLayout = (LinearLayout) this
				.findViewById(R.id.linearlayout_imageViewApp);
		browserLayout = (LinearLayout) this
				.findViewById(R.id.linearlayout_imageViewBrowser);
		phoneLayout = (LinearLayout) this
				.findViewById(R.id.linearlayout_imageViewPhone);
		cleanLayout = (LinearLayout) this
				.findViewById(R.id.linearlayout_imageViewClean);
	}
	
	private void applyAnimation(){
        SharedPreferences sharedPreferences = this.getSharedPreferences(
                "com.dalrolio.floatingwindow_preferences",
                Context.MODE_PRIVATE);
        // Defaults to "nothing", which matches no branch below, so the icons stay unanimated.
        final String animationName = sharedPreferences.getString(
                "anim", "nothing");
        // Names are compared exactly; any other stored value also leaves the icons unanimated.
        if (animationName.equals("rotate")) {
            phoneImage.setAnimation(rotateAnimation);
            browserImage.setAnimation(rotateAnimation);
            appImage.setAnimation(rotateAnimation);
        }else if(animationName.equals("translate")){
            phoneImage.setAnimation(translateAnimation);
            browserImage.setAnimation(translateAnimation);
            appImage.setAnimation(translateAnimation);
        }else if(animationName.equals("alpha_in")){
            phoneImage.setAnimation(alphaInAnimation);
            browserImage.setAnimation(alphaInAnimation);
            appImage.setAnimation(alphaInAnimation);
        }else if(animationName.equals("alpha_out")){
            phoneImage.setAnimation(alphaOutAnimation);
            browserImage.setAnimation(alphaOutAnimation);
            appImage.setAnimation(alphaOutAnimation);
        }
	}
	
	private void setClickListeners(){
	    appLayout.setOnClickListener(this);
        browserLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        cleanLayout.setOnClickListener(this);
	}
	
	private void showFloatingWindow(){
	    SharedPreferences sharedPreferences = this.getSharedPreferences(
                "com.dalrolio.floatingwindow_preferences",
                Context.MODE_PRIVATE);
        // A missing key counts as on, so the icon is shown unless the preference has been turned
        // off.
        boolean flag = sharedPreferences.getBoolean("switch", true);
        if (flag) {
            FloatingIcon.showIcon(this);
        }
	}
	
	/**
	 * 单击图标完成相应活动
	 */
	@Override
	public void onClick(View v) {
		// Tile ids come from the layout; the phone tile makes no f.a call, unlike the other three.
		switch (v.getId()) {
		case R.id.linearlayout_imageViewPhone:
			startActivity(new Intent(PopWindowActivity.this,
					ChildPhonePopWindowActivity.class));
			finish();
			break;
		// Unlike the other tiles, clean neither starts a screen nor calls finish, so the menu
		// stays open while memory is cleaned.
		case R.id.linearlayout_imageViewClean:
			f.a(this, "AssistiveTouch_Clean");
			MemoryCleanerView memoryCleaner = new MemoryCleanerView(this);
			memoryCleaner.cleanMemory();
			break;
		case R.id.linearlayout_imageViewBrowser:
		    f.a(this, "AssistiveTouch_Browser");
		    Intent i = new Intent();
            // Opens the URL with whatever app handles ACTION_VIEW for it; startActivity throws if
            // no app can.
            i.setData(Uri.parse("http://www.google.com"));
            i.setAction(android.content.Intent.ACTION_VIEW);
            startActivity(i);
            // The menu is closed and the floating view restored while the browser comes to the
            // front.
            finish();
            if (FloatingView.floatView == null) {
                showFloatingWindow();
            } else {
                FloatingView.floatView.setVisibility(View.VISIBLE);
            }
			break;
		case R.id.linearlayout_imageViewApp:
		    f.a(this, "AssistiveTouch_App");
			startActivity(new Intent(PopWindowActivity.this,
					ChildAppPopWindowActivity.class));
			finish();
			break;
		}
	}

	/**
	 * 创建时通过布局隐藏Dialog的标题并设置悬浮框大小
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		f.a(this, "AssistiveTouch_Open");
		
		// Must precede setContentView on the next line; requesting the feature after content is
		// set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popupview);

		initAnimations();
		setWindowLayout();
		initViews();
	    setClickListeners();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 返回键返回到浮动窗口
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Restores the floating view on the first back press; super's default back handling
			// then closes this activity.
			if (FloatingView.floatView == null) {
				showFloatingWindow();
			} else {
				FloatingView.floatView.setVisibility(View.VISIBLE);
			}
		}
		return super.onKeyDown(keyCode, event);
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
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 点击其他区域返回到浮动窗口
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Only touches not consumed by a tile reach here; lifting the finger closes the menu and
		// restores the floating view.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			finish();
			if (FloatingView.floatView == null) {
				showFloatingWindow();
			} else {
				FloatingView.floatView.setVisibility(View.VISIBLE);
			}
			break;
		}
		return super.onTouchEvent(event);
	}

}
