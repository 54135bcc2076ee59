/*
 * Lists phone contacts with icons in a half-height, title-less window and saves the tapped one
 * before returning to ChildPhonePopWindowActivity. onCreate loads the contacts and the phoneOrder
 * extra, inflates the layout, sizes the window, finds the list view, registers this activity as
 * its click listener and binds a PhoneListAdapter over phoneList. Unlike the grid screen, it loads
 * all contacts in one call and shows no empty-state message.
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

import com.lifecycle.hooks.LifecycleHooks;
import com.dalrolio.floatingwindow.adapter.PhoneListAdapter;
import com.dalrolio.floatingwindow.model.PhoneContact;
import com.dalrolio.floatingwindow.loader.IconLoader;
import com.dalrolio.floatingwindow.database.PhoneInfoDao;
import com.mobogenie.touch.easytouch.R;

import java.util.ArrayList;

public class AllPhoneListActivity extends Activity implements AdapterView.OnItemClickListener
{
    private ListView listView;
    /**
     * Holds the contacts from IconLoader; the adapter and onItemClick both index this same
     * instance by position.
     */
    private ArrayList phoneList;
    private int phoneOrder;
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because requestWindowFeature must be called before any
        // content is added.
        loadData();
        setContentView(R.layout.phone_allinfo);
        setWindowSize();
        initViews();
        setListeners();
        initAdapter();
    }

    /**
     * 初始化数据
     */
    private void loadData()
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        phoneList = IconLoader.loadPhoneContactsWithIcons(this);
        
        Intent intent = getIntent();
        // Defaults to 0 when the starting intent carries no phoneOrder extra.
        phoneOrder = intent.getIntExtra("phoneOrder", 0);
    }

    /**
     * 查找和初始UI控件
     */
    private void initViews()
    {
        listView = (ListView) findViewById(R.id.phone_list);
    }

    /**
     * 设置监听器
     */
    private void setListeners()
    {
        listView.setOnItemClickListener(this);
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter()
    {
        PhoneListAdapter phoneListAdapter = new PhoneListAdapter(this, phoneList);
        listView.setAdapter(phoneListAdapter);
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
        windowLayoutParams.height = display.getHeight() / 2;
        // Half the display height and seven eighths of its width, for example 640 by 630 on a 720
        // by 1280 display.
        windowLayoutParams.width = display.getWidth() * 7 / 8;
        getWindow().setAttributes(windowLayoutParams);
    }
    
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // setUserToCreate and setOrder change the list's own element.
        PhoneContact phoneContact = (PhoneContact) phoneList.get(position);

        PhoneInfoDao phoneInfoDao = new PhoneInfoDao(this);

        // The position maps straight to phoneList because the adapter indexes the same list. After
        // the insert this screen opens ChildPhonePopWindowActivity and finishes.
        phoneContact.setUserToCreate(2);
        phoneContact.setOrder(phoneOrder);
        phoneInfoDao.insert(phoneContact);
        phoneInfoDao.close();

        Intent intent = new Intent();
        intent.setClass(this, ChildPhonePopWindowActivity.class);
        startActivity(intent);
        this.finish();
    }
    
    /**
     * 返回到弹出子窗口界面
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back without key repeat goes to ChildPhonePopWindowActivity and closes this screen;
        // other keys go straight to the superclass.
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
        LifecycleHooks.onPause(this);
        super.onPause();
    }

    protected void onResume()
    {
        LifecycleHooks.onResume(this);
        super.onResume();
    }
}
