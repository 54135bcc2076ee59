/*
 * Shows the apps kept by AppInfoDao in a grid window, loading 18 entries first and more as the
 * user scrolls. onScroll records the position just past the last visible cell. When scrolling
 * stops there, at the adapter's count, onScrollStateChanged posts an InstalledAppRefreshTask,
 * which runs loadMoreApps to append to the shared appList and then notifies the adapter. Tapping a
 * cell saves that app with the intent's order and returns to ChildAppPopWindowActivity.
 */
package com.dalrolio.floatingwindow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.f;
import com.dalrolio.floatingwindow.adapter.AppGridAdapter;
import com.dalrolio.floatingwindow.database.AppInfoDao;
import com.dalrolio.floatingwindow.model.AppItem;
import com.dalrolio.floatingwindow.util.DateUtil;
import com.mobogenie.touch.easytouch.R;

import java.util.ArrayList;

public class InstalledAppGridViewActivity extends Activity implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private Handler handler;
    AppGridAdapter adapter;
    private ArrayList appList = null;
    private GridView gridView;
    private TextView textView;
    private int lastVisibleItem;
    private int appOrder;

    private void initData() {
        // onCreate calls initData before setContentView because a window feature requested after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppInfoDao appInfoDao = new AppInfoDao(this);
        // The first page uses start 0 and end argument 18; loadMoreApps continues from the
        // adapter's count with the same step.
        appList = appInfoDao.listPage(1, 0, 18);
        appInfoDao.close();
        // Order stamped on the item inserted on click; 0 when the caller passes no extra.
        appOrder = getIntent().getIntExtra("appOrder", 0);
    }

    private void initViews() {
        gridView = (GridView) this.findViewById(R.id.app_gridview);
        textView = (TextView) this.findViewById(R.id.app_textView);
        adapter = new AppGridAdapter(this, appList);
        handler = new Handler();
    }

    private void setListeners() {
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(this);
    }

    private void setupAdapter() {
        // A null or empty first page leaves the grid without an adapter and shows the explanatory
        // text instead.
        if (appList != null && appList.size() > 0) {
            gridView.setAdapter(adapter);
        } else {
            textView.setText(R.string.appinfo_gridview_textcontent);
        }
    }

    private void setWindowLayout() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        // The window is half the display height and seven eighths of its width, e.g. a 1080 by
        // 1920 display gives 945 wide and 960 tall.
        params.height = display.getHeight() / 2;
        params.width = display.getWidth() * 7 / 8;
        getWindow().setAttributes(params);
    }

    final void loadMoreApps() {
        // Example: an adapter reporting 18 items leads to listPage(1, 18, 36).
        int startPosition = adapter.getCount();
        int listSize = startPosition + 18;
        AppInfoDao dao = new AppInfoDao(this);
        ArrayList moreApps = dao.listPage(1, startPosition, listSize);
        dao.close();
        if (moreApps != null && moreApps.size() > 0) {
            for (int i = 0; i < moreApps.size(); i++) {
                // Appends into the same list object handed to the adapter; the refresh task then
                // calls notifyDataSetChanged.
                appList.add(moreApps.get(i));
            }
        } else {
            // A null or empty page adds nothing and shows a long toast saying no more data remain.
            Toast.makeText(this, "数据全部加载完成，没有更多数据！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.grid_installed_appinfo);
        setWindowLayout();
        initViews();
        setListeners();
        setupAdapter();
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // The list entry itself is changed and inserted.
        AppItem appItem = (AppItem) appList.get(position);
        AppInfoDao dao = new AppInfoDao(this);
        appItem.setUserToCreate(2);
        appItem.setOrder(appOrder);
        appItem.setTime(DateUtil.formatNow());
        dao.insert(appItem);
        dao.close();
        Intent intent = new Intent();
        intent.setClass(this, ChildAppPopWindowActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 返回键返回到ChildAppPopWindowActivity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Held-key repeats are ignored; super still runs, so the default back handling also
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            startActivity(new Intent(InstalledAppGridViewActivity.this,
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

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Example: first visible 12 with 6 visible gives 18, equal to an 18-item adapter, so the
        // end is reached.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (lastVisibleItem == adapter.getCount()
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // A zero delay still defers loading to a later turn of the main looper rather than
            // running inside this callback.
            handler.postDelayed(new InstalledAppRefreshTask(this), 0);
        }
    }

}
