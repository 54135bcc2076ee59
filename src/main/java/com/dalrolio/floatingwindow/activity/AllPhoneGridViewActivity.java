/*
 * Shows contacts read through PhoneInfoDao in a half-height, title-less grid window. It pages in
 * more rows as the user scrolls to the bottom, and it saves a tapped contact before returning to
 * ChildPhonePopWindowActivity. onCreate runs in a fixed order: it reads the first page and the
 * phoneOrder extra, inflates the layout, sizes the window, finds the views, registers this
 * activity as click and scroll listener, and then either binds the adapter or shows an empty
 * message. The list field is shared by the adapter, the click handler and loadMore, which appends
 * to it in place.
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

import com.lifecycle.hooks.LifecycleHooks;
import com.dalrolio.floatingwindow.adapter.PhoneGridAdapter;
import com.dalrolio.floatingwindow.model.PhoneContact;
import com.dalrolio.floatingwindow.database.PhoneInfoDao;
import com.mobogenie.touch.easytouch.R;

import java.util.ArrayList;

public class AllPhoneGridViewActivity extends Activity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
    PhoneGridAdapter adapter;
    /**
     * Index one past the last visible cell, refreshed by onScroll and compared with the adapter
     * count once scrolling stops.
     */
    private int lastVisibleIndex;
    /**
     * Same ArrayList instance the adapter holds, so items that loadMore appends are part of the
     * adapter's data too.
     */
    private ArrayList list;
    private TextView textView;
    private GridView gridView;
    private Handler handler;
    /**
     * Value of the phoneOrder intent extra, 0 when absent, later stored on the contact picked in
     * onItemClick.
     */
    private int phoneOrder;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // loadData must run before setContentView because requestWindowFeature fails once content
        // has been added to the window.
        loadData();
        setContentView(R.layout.grid_phone_allinfo);
        // Runs after setContentView so the attributes apply to the inflated window. initViews must
        // come before setListeners and updateView, which use the views and adapter it creates.
        setWindowSize();
        initViews();
        setListeners();
        updateView();
    }

    /**
     * 初始化数据
     */
    private void loadData()
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        PhoneInfoDao phoneInfoDao = new PhoneInfoDao(this);
        // The first page is fetched with arguments 0 and 18; loadMore continues from the adapter's
        // count in steps of 18.
        list = phoneInfoDao.listPage(1, 0, 18);
        phoneInfoDao.close();

        Intent intent = getIntent();
        phoneOrder = intent.getIntExtra("phoneOrder", 0);
    }

    /*
     * 查找和初始化UI控件
     */
    private void initViews()
    {
        gridView = (GridView) findViewById(R.id.phone_gridview);

        textView = (TextView) findViewById(R.id.phone_textView);
        // Created even when the list is empty, so onScrollStateChanged still has an adapter to ask
        // for its count.
        adapter = new PhoneGridAdapter(this, list);
        // Bound to the looper of the thread running onCreate, so posted tasks run on the main
        // thread.
        handler = new Handler();
    }

    /**
     * 设置监听器
     */
    private void setListeners()
    {
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(this);
    }

    /**
     * 更新界面
     */
    private void updateView()
    {
        // With no rows the grid gets no adapter and only the text view's message is shown.
        if (list != null && list.size() > 0)
        {
            gridView.setAdapter(adapter);
        }
        else
        {
            textView.setText(R.string.phoneinfo_gridview_textcontent);
        }
    }

    /**
     * 设置窗口大小
     */
    private void setWindowSize()
    {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams windowLayoutParams = getWindow().getAttributes();
        windowLayoutParams.alpha = 1.0f;
        // Half the display height and seven eighths of its width: a 720 by 1280 display gives 640
        // high and 630 wide. Multiplying by 7 before dividing by 8 keeps integer division from
        // dropping the remainder early.
        windowLayoutParams.height = display.getHeight() / 2;
        windowLayoutParams.width = display.getWidth() * 7 / 8;
        getWindow().setAttributes(windowLayoutParams);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // userToCreate and order are written onto the list element itself before the insert.
        PhoneContact phoneContact = (PhoneContact) list.get(position);

        PhoneInfoDao phoneInfoDao = new PhoneInfoDao(this);
        phoneContact.setUserToCreate(2);
        phoneContact.setOrder(phoneOrder);
        phoneInfoDao.insert(phoneContact);
        phoneInfoDao.close();

        // After the insert this screen opens ChildPhonePopWindowActivity and finishes, so the grid
        // does not stay on the back stack.
        Intent intent = new Intent();
        intent.setClass(this, ChildPhonePopWindowActivity.class);
        startActivity(intent);
        this.finish();
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // With firstVisibleItem 12 and 6 visible cells this is 18, which equals an 18-item count
        // only when the last cell is on screen.
        lastVisibleIndex = firstVisibleItem + visibleItemCount;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Loads only when the last cell is visible and scrolling has come to rest, not on every
        // onScroll call; the refresh task is posted with zero delay so it runs after this callback
        // returns.
        if (lastVisibleIndex == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            // 滚动到底部停止时加载更多
            handler.postDelayed(new AllPhoneRefreshTask(this), 0);
        }
    }

    /**
     * 加载更多
     */
    final void loadMore()
    {
        // The current count is where the next page starts: with 18 cells shown, listPage receives
        // 18 and 36.
        int count = adapter.getCount();

        PhoneInfoDao phoneInfoDao = new PhoneInfoDao(this);
        ArrayList list2 = phoneInfoDao.listPage(1, count, count + 18);
        phoneInfoDao.close();

        if (list2 != null && list2.size() > 0)
        {
            for (int i = 0; i < list2.size(); i++)
            {
                // Appends to the list the adapter already wraps, rather than replacing it.
                list.add(list2.get(i));
            }
        }
        else
        {
            // An empty or null page means there are no further rows, and the user is told that all
            // data has been loaded.
            Toast.makeText(this, "数据全部加载完成，没有更多数据！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 返回到弹出子窗口界面
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first Back press, not its key repeats, opens ChildPhonePopWindowActivity and
        // finishes this screen; the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            Intent intent = new Intent(this, ChildPhonePopWindowActivity.class);
            startActivity(intent);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause()
    {
        // The hook runs before the superclass handler, both here and in onResume.
        LifecycleHooks.onPause(this);
        super.onPause();
    }

    protected void onResume()
    {
        LifecycleHooks.onResume(this);
        super.onResume();
    }

}
