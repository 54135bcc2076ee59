/*
 * Lists the apps returned by AppInfoLoader in a single unpaged ListView, inside a window half the
 * screen height and seven eighths its width. Picking an entry stores it through AppInfoDao with
 * the order from the intent's "appOrder" extra and opens ChildAppPopWindowActivity; the back key
 * opens that same screen.
 */
package com.dalrolio.floatingwindow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.a.a.f;
import com.dalrolio.floatingwindow.adapter.AppListAdapter;
import com.dalrolio.floatingwindow.database.AppInfoDao;
import com.dalrolio.floatingwindow.model.AppItem;
import com.dalrolio.floatingwindow.util.phone.AppInfoLoader;
import com.mobogenie.touch.easytouch.R;

import java.util.ArrayList;

public class InstalledAppListActivity extends Activity implements AdapterView.OnItemClickListener {

    private ArrayList appList;
    private ListView listView;
    private int appOrder;
    
    private void initData(){
       // Called from initData ahead of setContentView, because a window feature must be requested
       // before content is set.
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       appList = AppInfoLoader.loadAppItems(this);
       // Defaults to 0 when the caller passes no extra.
       appOrder = this.getIntent().getIntExtra("appOrder", 0);
    }
    
    private void initViews(){
        listView = (ListView)this.findViewById(R.id.list);
    }
    
    private void setListeners(){
        listView.setOnItemClickListener(this);
    }
    
    private void setupAdapter(){
        // The adapter is local; nothing here changes appList after it is loaded, so no later
        // notify is needed.
        AppListAdapter adapter = new AppListAdapter(this,appList);
        listView.setAdapter(adapter);
    }
    
    private void setWindowLayout(){
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        params.height = display.getHeight() / 2;
        params.width = display.getWidth() * 7 / 8;
        getWindow().setAttributes(params);
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
        setContentView(R.layout.installed_appinfo);
		setWindowLayout();
		initViews();
        setListeners();
		setupAdapter();
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// The list entry itself is changed and inserted; unlike the grid screen it keeps its own
		// time.
		AppItem appItem = (AppItem) appList.get(position);
        AppInfoDao dao = new AppInfoDao(this);
        // setUserToCreate gets 2 and setOrder the caller's order, the same values the grid screen
        // writes.
        appItem.setUserToCreate(2);
        appItem.setOrder(appOrder);
        dao.insert(appItem); 
        dao.close();
        Intent intent = new Intent();
        intent.setClass(this, ChildAppPopWindowActivity.class);
        // finish drops this list so it is not left under the screen it opens.
        startActivity(intent);
        finish();
	}

	/**
	 * 返回键返回到ChildAppPopWindowActivity
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Held-key repeats are ignored; super still runs and applies the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			startActivity(new Intent(InstalledAppListActivity.this,
					ChildAppPopWindowActivity.class));
			finish();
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

}
