/*
 * Shows a pop-up grid of eight app shortcut slots plus a ninth icon that only returns to
 * PopWindowActivity, where slot index i is bound to the stored shortcut whose order is i + 1.
 * onCreate first fills occupiedOrders from the store, then sizes the window, binds the views into
 * the parallel iconViews and labelViews lists, draws each slot and attaches listeners. A click on
 * a filled slot launches the stored app and raises its open count, a click on an empty slot opens
 * the app picker for that order, and a long click can clear the slot. Back, the ninth icon and an
 * unhandled touch release all reopen PopWindowActivity.
 */
package com.dalrolio.floatingwindow.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.f;
import com.dalrolio.floatingwindow.database.AppInfoDao;
import com.dalrolio.floatingwindow.model.AppItem;
import com.dalrolio.floatingwindow.control.FloatingIcon;
import com.dalrolio.floatingwindow.overlay.FloatingView;
import com.mobogenie.touch.easytouch.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Acts as the click and long-click listener for all nine icons; onClick and onLongClick turn a
 * view id into a slot index from 0 to 7.
 */
public class ChildAppPopWindowActivity extends Activity implements
        View.OnClickListener, View.OnLongClickListener {

    /**
     * Nine icons: the first eight are slots, while the ninth only returns to PopWindowActivity and
     * is never added to iconViews.
     */
    private ImageView appIcon1 = null;
    private ImageView appIcon2 = null;
    private ImageView appIcon3 = null;
    private ImageView appIcon4 = null;
    private ImageView appIcon5 = null;
    private ImageView appIcon6 = null;
    private ImageView appIcon7 = null;
    private ImageView appIcon8 = null;
    private ImageView appIcon9 = null;

    /**
     * One label per slot; the ninth icon has no label.
     */
    private TextView appLabel1 = null;
    private TextView appLabel2 = null;
    private TextView appLabel3 = null;
    private TextView appLabel4 = null;
    private TextView appLabel5 = null;
    private TextView appLabel6 = null;
    private TextView appLabel7 = null;
    private TextView appLabel8 = null;

    /**
     * Shortcut rows with userToCreate 2, read in loadShortcuts and again after each deletion, only
     * to rebuild occupiedOrders.
     */
    private ArrayList entries = new ArrayList();
    /**
     * iconViews.get(i) and labelViews.get(i) belong to order i + 1; both stay empty until
     * collectViews runs, so refreshSlots and clearSlot depend on it having run.
     */
    private ArrayList iconViews = new ArrayList();
    private ArrayList labelViews = new ArrayList();
    /**
     * Order values of stored shortcuts. A slot is treated as filled only when its order is in
     * this set.
     */
    private HashSet occupiedOrders = new HashSet();

    /**
     * Opened in loadShortcuts and closed in onDestroy; every lookup, update and delete in this
     * class goes through it.
     */
    private AppInfoDao shortcutStore;

    /**
     * Loaded once by loadAnimations and shared by every slot that applyAnimation animates.
     */
    Animation rotateAnimation;
    Animation translateAnimation;
    Animation alphaInAnimation;
    Animation alphaOutAnimation;

    /**
     * Opens the store and records the order of each shortcut with userToCreate 2. A null or empty
     * list leaves occupiedOrders empty, so every slot then shows the plus icon. Must run before
     * refreshSlots, which needs both the store and the set.
     */
    private void loadShortcuts() {
        shortcutStore = new AppInfoDao(this);
        entries = shortcutStore.listByUserToCreate(2);
        if (entries != null && entries.size() > 0) {
            for (int i = 0; i < entries.size(); i++) {
                occupiedOrders.add(((AppItem) entries.get(i)).getOrder());
            }
        }
    }

    /**
     * Called by onClick with index 0 to 7. Example: index 2 checks order 3; a valid entry there
     * brings back the floating icon, launches its package, and writes open count plus one for
     * order 3. The count is raised even when no launch intent exists and only the uninstalled
     * toast is shown.
     */
    private void handleSlotClick(int index) {
        PackageManager pm = getPackageManager();
        Intent intent = new Intent();
        // Slot orders in the store start at 1.
        if (occupiedOrders.contains(index + 1)) {
            AppItem info = shortcutStore.findByOrder(index + 1);
            // Only an entry with userToCreate 2 and deleted 1 counts; any other entry at this order
            // makes the click do nothing.
            if (info.getUserToCreate() == 2 && info.getDeleted() == 1) {
                // Brings back the floating view before leaving: showFloatingWindow creates it when
                // none exists, otherwise the existing one is made visible.
                if (FloatingView.floatView == null) {
                    showFloatingWindow();
                } else {
                    FloatingView.floatView.setVisibility(View.VISIBLE);
                }
                Intent app = pm.getLaunchIntentForPackage(info.getPackageName());
				if (app != null) {
					startActivity(app);
				} else {
					Toast.makeText(ChildAppPopWindowActivity.this,R.string.app_uninstalled, Toast.LENGTH_LONG).show();
				}
                int num = info.getOpenTimes() + 1;
                shortcutStore.updateOpenTimesByOrder(index + 1, num);
            }
        } else {
            // Empty slot: the picker gets the target order under the "appOrder" extra.
            intent.putExtra("appOrder", index + 1);
            intent.setClass(ChildAppPopWindowActivity.this,
                    InstalledAppGridViewActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Starts one of the four loaded animations when the "anim" preference is rotate, translate,
     * alpha_in or alpha_out. The default "nothing", or any other value, leaves the view still.
     * loadAnimations must have run first.
     */
    private void applyAnimation(ImageView image) {
        SharedPreferences prefs = getSharedPreferences(
                "com.dalrolio.floatingwindow_preferences", MODE_PRIVATE);
        String key = prefs.getString("anim", "nothing");
        if (key.equals("rotate")) {
            image.startAnimation(rotateAnimation);
        } else if (key.equals("translate")) {
            image.startAnimation(translateAnimation);
        } else if (key.equals("alpha_in")) {
            image.startAnimation(alphaInAnimation);
        } else if (key.equals("alpha_out")) {
            image.startAnimation(alphaOutAnimation);
        }

    }

    private void loadAnimations() {
        rotateAnimation = AnimationUtils.loadAnimation(
                ChildAppPopWindowActivity.this, R.anim.rotate);
        translateAnimation = AnimationUtils.loadAnimation(
                ChildAppPopWindowActivity.this, R.anim.translate);
        alphaInAnimation = AnimationUtils.loadAnimation(
                ChildAppPopWindowActivity.this, R.anim.alpha_in);
        alphaOutAnimation = AnimationUtils.loadAnimation(
                ChildAppPopWindowActivity.this, R.anim.alpha_out);
    }

    /**
     * Deletes the shortcut at order index + 1 by its label with kind 2, rebuilds occupiedOrders
     * from a fresh listing, and resets the slot to the plus icon with an empty label. Empty slots
     * and entries that fail the userToCreate and deleted check are left alone.
     */
    private void clearSlot(int index) {
        if (occupiedOrders.contains(index + 1)) {
            AppItem app = shortcutStore.findByOrder(index + 1);
            if (app.getUserToCreate() == 2 && app.getDeleted() == 1) {

                shortcutStore.deleteByName(app.getLabel(), 2);

                // Removing the order first keeps it out of the set even when the reload below
                // returns null or an empty list.
                occupiedOrders.remove(index + 1);
                entries = shortcutStore.listByUserToCreate(2);
                if (entries != null && entries.size() > 0) {
                    for (int j = 0; j < entries.size(); j++) {
                        occupiedOrders
                                .add(((AppItem) entries.get(j)).getOrder());
                    }
                }

                ((ImageView) iconViews.get(index))
                        .setImageResource(R.drawable.plus);
                ((TextView) labelViews.get(index)).setText("");
            }
        }
    }

    /**
     * Makes the window fully opaque and sizes it to half the display height and seven eighths of
     * its width. Example: a 1080 by 1920 display gives a width of 945 and a height of 960.
     */
    private void configureWindow() {
        Display mDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams winPara = this.getWindow().getAttributes();
        winPara.alpha = 1.0f;
        winPara.height = mDisplay.getHeight() / 2;
        winPara.width = mDisplay.getWidth() * 7 / 8;

        this.getWindow().setAttributes(winPara);
    }

    /**
     * Clears the slot only when the "longclick" preference is on; it reads as true when never set.
     */
    private void handleLongClick(int index) {
        SharedPreferences prefs = getSharedPreferences(
                "com.dalrolio.floatingwindow_preferences", MODE_PRIVATE);
        boolean longclick = prefs.getBoolean("longclick", true);
        if (longclick) {
            clearSlot(index);
        }
    }

    /**
     * Looks up views in child_app_popupview, so it must run after setContentView or findViewById
     * returns null.
     */
    private void bindViews() {
        appIcon1 = (ImageView) findViewById(R.id.childApp_imageView1);
        appIcon2 = (ImageView) findViewById(R.id.childApp_imageView2);
        appIcon3 = (ImageView) findViewById(R.id.childApp_imageView3);
        appIcon4 = (ImageView) findViewById(R.id.childApp_imageView4);
        appIcon5 = (ImageView) findViewById(R.id.childApp_imageView5);
        appIcon6 = (ImageView) findViewById(R.id.childApp_imageView6);
        appIcon7 = (ImageView) findViewById(R.id.childApp_imageView7);
        appIcon8 = (ImageView) findViewById(R.id.childApp_imageView8);
        appIcon9 = (ImageView) findViewById(R.id.childApp_imageView9);

        appLabel1 = (TextView) findViewById(R.id.childApp_textView1);
        appLabel2 = (TextView) findViewById(R.id.childApp_textView2);
        appLabel3 = (TextView) findViewById(R.id.childApp_textView3);
        appLabel4 = (TextView) findViewById(R.id.childApp_textView4);
        appLabel5 = (TextView) findViewById(R.id.childApp_textView5);
        appLabel6 = (TextView) findViewById(R.id.childApp_textView6);
        appLabel7 = (TextView) findViewById(R.id.childApp_textView7);
        appLabel8 = (TextView) findViewById(R.id.childApp_textView8);
    }

    /**
     * Adds views in slot order so list index i matches slot index i. Only eight icons go in, so
     * refreshSlots and clearSlot cover slots 0 to 7.
     */
    private void collectViews() {
        iconViews.add(appIcon1);
        iconViews.add(appIcon2);
        iconViews.add(appIcon3);
        iconViews.add(appIcon4);
        iconViews.add(appIcon5);
        iconViews.add(appIcon6);
        iconViews.add(appIcon7);
        iconViews.add(appIcon8);
        labelViews.add(appLabel1);
        labelViews.add(appLabel2);
        labelViews.add(appLabel3);
        labelViews.add(appLabel4);
        labelViews.add(appLabel5);
        labelViews.add(appLabel6);
        labelViews.add(appLabel7);
        labelViews.add(appLabel8);
    }

    /**
     * The order is required: views are looked up, then listed, then filled.
     */
    private void initViews() {
        bindViews();
        collectViews();
        refreshSlots();
    }

    /**
     * For each of the eight slots, a filled and valid order shows the stored label and icon, and
     * an empty order shows the plus icon; both cases get the chosen animation. A filled order
     * whose entry fails the userToCreate and deleted check keeps the layout's default look.
     */
    private void refreshSlots() {
        for (int i = 0; i < iconViews.size(); ++i) {
            if (occupiedOrders.contains(i + 1)) {
                AppItem info = shortcutStore.findByOrder(i + 1);

                if (info.getUserToCreate() == 2 && info.getDeleted() == 1) {
                    ((TextView) labelViews.get(i)).setText(info.getLabel());
                    ((ImageView) iconViews.get(i)).setImageDrawable(info
                            .getIcon());
                    applyAnimation((ImageView) iconViews.get(i));
                }
            } else {
                ((ImageView) iconViews.get(i))
                        .setImageResource(R.drawable.plus);
                applyAnimation((ImageView) iconViews.get(i));
            }
        }
    }

    /**
     * Icon 9 also gets a long-click listener, but onLongClick has no case for its id, so a long
     * press on it is just consumed.
     */
    private void registerListeners() {
        appIcon1.setOnClickListener(this);
        appIcon2.setOnClickListener(this);
        appIcon3.setOnClickListener(this);
        appIcon4.setOnClickListener(this);
        appIcon5.setOnClickListener(this);
        appIcon6.setOnClickListener(this);
        appIcon7.setOnClickListener(this);
        appIcon8.setOnClickListener(this);
        appIcon9.setOnClickListener(this);

        appIcon1.setOnLongClickListener(this);
        appIcon2.setOnLongClickListener(this);
        appIcon3.setOnLongClickListener(this);
        appIcon4.setOnLongClickListener(this);
        appIcon5.setOnLongClickListener(this);
        appIcon6.setOnLongClickListener(this);
        appIcon7.setOnLongClickListener(this);
        appIcon8.setOnLongClickListener(this);
        appIcon9.setOnLongClickListener(this);
    }

    /**
     * Creates the floating icon only when the "switch" preference is on; it reads as true when
     * never set.
     */
    private void showFloatingWindow() {
        SharedPreferences prefs = getSharedPreferences(
                "com.dalrolio.floatingwindow_preferences", MODE_PRIVATE);
        boolean isOpen = prefs.getBoolean("switch", true);
        if (isOpen) {
            FloatingIcon.showIcon(ChildAppPopWindowActivity.this);
        }
    }

    /**
     * Finishes this pop-up before acting, so a slot click closes it while launching the app or
     * opening the picker.
     */
    @Override
    public void onClick(View v) {
        finish();
        switch (v.getId()) {
        case R.id.childApp_imageView1:
            handleSlotClick(0);
            break;
        case R.id.childApp_imageView2:
            handleSlotClick(1);
            break;
        case R.id.childApp_imageView3:
            handleSlotClick(2);
            break;
        case R.id.childApp_imageView4:
            handleSlotClick(3);
            break;
        case R.id.childApp_imageView5:
            handleSlotClick(4);
            break;
        case R.id.childApp_imageView6:
            handleSlotClick(5);
            break;
        case R.id.childApp_imageView7:
            handleSlotClick(6);
            break;
        case R.id.childApp_imageView8:
            handleSlotClick(7);
            break;
        case R.id.childApp_imageView9:
            Intent intent = new Intent(ChildAppPopWindowActivity.this,
                    PopWindowActivity.class);
            startActivity(intent);
            finish();
            break;

        default:
            break;
        }

    }

    /**
     * loadShortcuts only touches the store, so it can run before the layout exists.
     * requestWindowFeature must come before setContentView, which the platform enforces by
     * throwing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadShortcuts();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.child_app_popupview);
        loadAnimations();
        configureWindow();
        initViews();
        registerListeners();
    }

    @Override
    protected void onDestroy() {
        // Closes the store opened in loadShortcuts.
        shortcutStore.close();
        super.onDestroy();
    }

    /**
     * Only the first Back event, with a repeat count of 0, finishes this pop-up and reopens
     * PopWindowActivity with the scale animation in both directions. The event is still passed on
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            finish();
            Intent intent = new Intent(ChildAppPopWindowActivity.this,
                    PopWindowActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.scale, R.anim.scale);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true for every view, so a long press never also fires onClick.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
        case R.id.childApp_imageView1:
            handleLongClick(0);
            break;
        case R.id.childApp_imageView2:
            handleLongClick(1);
            break;
        case R.id.childApp_imageView3:
            handleLongClick(2);
            break;
        case R.id.childApp_imageView4:
            handleLongClick(3);
            break;
        case R.id.childApp_imageView5:
            handleLongClick(4);
            break;
        case R.id.childApp_imageView6:
            handleLongClick(5);
            break;
        case R.id.childApp_imageView7:
            handleLongClick(6);
            break;
        case R.id.childApp_imageView8:
            handleLongClick(7);
            break;
        default:
            break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        f.a(this);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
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
     * A touch release that no child view handled reopens PopWindowActivity and closes this pop-up.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            Intent intent = new Intent(ChildAppPopWindowActivity.this,
                    PopWindowActivity.class);
            startActivity(intent);
            finish();
            break;
        default:
            break;
        }
        return super.onTouchEvent(event);
    }
}
