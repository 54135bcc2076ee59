/*
 * Shows a pop-up grid of eight contact slots plus a ninth icon that only returns to
 * PopWindowActivity, where slot index i is bound to the stored contact whose order is i + 1.
 * onCreate first fills occupiedOrders from the store, then sizes the window, binds the views into
 * the parallel iconViews and labelViews lists, draws each slot and attaches listeners. A click on
 * a filled slot calls the stored number, a click on an empty slot opens the contact picker for
 * that order, and a long click can remove the contact. Back, the ninth icon and an unhandled touch
 * release all reopen PopWindowActivity.
 */
package com.dalrolio.floatingwindow.activity;

import android.app.Activity;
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
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.f;
import com.dalrolio.floatingwindow.database.PhoneInfoDao;
import com.dalrolio.floatingwindow.model.PhoneContact;
import com.dalrolio.floatingwindow.control.FloatingIcon;
import com.dalrolio.floatingwindow.overlay.FloatingView;
import com.mobogenie.touch.easytouch.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Acts as the click and long-click listener for all nine icons; onClick and onLongClick turn a
 * view id into a slot index from 0 to 7.
 */
public class ChildPhonePopWindowActivity extends Activity implements
        View.OnClickListener, View.OnLongClickListener {

    /**
     * Nine icons: the first eight are slots, while the ninth only returns to PopWindowActivity and
     * is never added to iconViews.
     */
    private ImageView phoneIcon1 = null;
    private ImageView phoneIcon2 = null;
    private ImageView phoneIcon3 = null;
    private ImageView phoneIcon4 = null;
    private ImageView phoneIcon5 = null;
    private ImageView phoneIcon6 = null;
    private ImageView phoneIcon7 = null;
    private ImageView phoneIcon8 = null;
    private ImageView phoneIcon9 = null;

    /**
     * One label per slot; the ninth icon has no label.
     */
    private TextView phoneLabel1 = null;
    private TextView phoneLabel2 = null;
    private TextView phoneLabel3 = null;
    private TextView phoneLabel4 = null;
    private TextView phoneLabel5 = null;
    private TextView phoneLabel6 = null;
    private TextView phoneLabel7 = null;
    private TextView phoneLabel8 = null;

    /**
     * Opened in loadShortcuts and closed in onDestroy; every contact lookup and delete in this
     * class goes through it.
     */
    private PhoneInfoDao phoneStore;

    /**
     * Contact rows with userToCreate 2, read in loadShortcuts and again after each deletion, only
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
     * Order values of stored contacts, used as slot orders. A slot is treated as filled only when
     * its order is in this set.
     */
    private HashSet occupiedOrders = new HashSet();

    /**
     * Loaded once by loadAnimations and shared by every slot that applyAnimation animates.
     */
    Animation rotateAnimation;
    Animation translateAnimation;
    Animation alphaInAnimation;
    Animation alphaOutAnimation;

    /**
     * Opens the store and records the order of each contact with userToCreate 2. A null or empty
     * list leaves occupiedOrders empty, so every slot then shows the plus icon. Must run before
     * refreshSlots, which needs both the store and the set.
     */
    private void loadShortcuts() {
        phoneStore = new PhoneInfoDao(this);
        entries = phoneStore.listByUserToCreate(2);
        if (entries != null && entries.size() > 0) {
            for (int i = 0; i < entries.size(); i++) {
                occupiedOrders.add(((PhoneContact) entries.get(i)).getOrder());
            }
        }
    }

    /**
     * Called by onClick with index 0 to 7. Example: index 0 with a valid contact at order 1 brings
     * back the floating icon, then starts an ACTION_CALL intent with a tel: URI for that contact's
     * number. Any exception in the block, from the lookup, the floating icon or startActivity, is
     * caught and shown as the phone_notok toast. That includes the SecurityException the platform
     * throws for ACTION_CALL without call permission.
     */
    private void handleSlotClick(int index) {
        try {
            Intent intent = new Intent();
            // Slot orders in the store start at 1.
            if (occupiedOrders.contains(index + 1)) {
                PhoneContact info = phoneStore.findByOrder(index + 1);
                // Only an entry with userToCreate 2 and deleted 1 counts; any other entry at this
                // order makes the click do nothing.
                if (info.getUserToCreate() == 2 && info.getDeleted() == 1) {
                    // Brings back the floating view before leaving: showFloatingWindow creates it
                    // when none exists, otherwise the existing one is made visible.
                    if (FloatingView.floatView == null) {
                        showFloatingWindow();
                    } else {
                        FloatingView.floatView.setVisibility(View.VISIBLE);
                    }
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + info.getNumber()));
                    startActivity(intent);
                }
            } else {
                // Empty slot: the picker gets the target order under the "phoneOrder" extra.
                intent.putExtra("phoneOrder", index + 1);
                intent.setClass(ChildPhonePopWindowActivity.this,
                        AllPhoneGridViewActivity.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(ChildPhonePopWindowActivity.this,
                    R.string.phone_notok, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Attaches one of the four loaded animations with setAnimation when the "anim" preference is
     * rotate, translate, alpha_in or alpha_out. The animation then plays when the view is drawn,
     * not at once. The default "nothing", or any other value, attaches none. loadAnimations must
     * have run first.
     */
    private void applyAnimation(ImageView image) {
        SharedPreferences prefs = getSharedPreferences(
                "com.dalrolio.floatingwindow_preferences", MODE_PRIVATE);
        String key = prefs.getString("anim", "nothing");
        if (key.equals("rotate")) {
            image.setAnimation(rotateAnimation);
        } else if (key.equals("translate")) {
            image.setAnimation(translateAnimation);
        } else if (key.equals("alpha_in")) {
            image.setAnimation(alphaInAnimation);
        } else if (key.equals("alpha_out")) {
            image.setAnimation(alphaOutAnimation);
        }

    }

    /**
     * Loads the four shared Animation objects; each one is reused for every slot it is applied to.
     */
    private void loadAnimations() {
        rotateAnimation = AnimationUtils.loadAnimation(
                ChildPhonePopWindowActivity.this, R.anim.rotate);
        translateAnimation = AnimationUtils.loadAnimation(
                ChildPhonePopWindowActivity.this, R.anim.translate);
        alphaInAnimation = AnimationUtils.loadAnimation(
                ChildPhonePopWindowActivity.this, R.anim.alpha_in);
        alphaOutAnimation = AnimationUtils.loadAnimation(
                ChildPhonePopWindowActivity.this, R.anim.alpha_out);
    }

    /**
     * Deletes the contact at order index + 1, by name, and resets its view to the plus icon with
     * an empty label. Empty slots and entries failing the userToCreate and deleted check are left
     * untouched.
     */
    private void clearSlot(int index) {
        if (occupiedOrders.contains(index + 1)) {
            PhoneContact phone = phoneStore.findByOrder(index + 1);
            if (phone.getUserToCreate() == 2 && phone.getDeleted() == 1) {
                phoneStore.deleteByName(phone.getName());

                // Removing the order first keeps it out of the set even when the reload below
                // returns null or an empty list. The rebuilt set then matches the remaining
                // contacts.
                occupiedOrders.remove(index + 1);
                entries = phoneStore.listByUserToCreate(2);
                if (entries != null && entries.size() > 0) {
                    for (int j = 0; j < entries.size(); j++) {
                        occupiedOrders
                                .add(((PhoneContact) entries.get(j)).getOrder());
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
     * its width. Example: a 720 by 1280 display gives a width of 630 and a height of 640.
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
     * Looks up views in child_phone_popupview, so it must run after setContentView or findViewById
     * returns null.
     */
    private void bindViews() {
        phoneIcon1 = (ImageView) findViewById(R.id.childPhone_imageView1);
        phoneIcon2 = (ImageView) findViewById(R.id.childPhone_imageView2);
        phoneIcon3 = (ImageView) findViewById(R.id.childPhone_imageView3);
        phoneIcon4 = (ImageView) findViewById(R.id.childPhone_imageView4);
        phoneIcon5 = (ImageView) findViewById(R.id.childPhone_imageView5);
        phoneIcon6 = (ImageView) findViewById(R.id.childPhone_imageView6);
        phoneIcon7 = (ImageView) findViewById(R.id.childPhone_imageView7);
        phoneIcon8 = (ImageView) findViewById(R.id.childPhone_imageView8);
        phoneIcon9 = (ImageView) findViewById(R.id.childPhone_imageView9);

        phoneLabel1 = (TextView) findViewById(R.id.childPhone_textView1);
        phoneLabel2 = (TextView) findViewById(R.id.childPhone_textView2);
        phoneLabel3 = (TextView) findViewById(R.id.childPhone_textView3);
        phoneLabel4 = (TextView) findViewById(R.id.childPhone_textView4);
        phoneLabel5 = (TextView) findViewById(R.id.childPhone_textView5);
        phoneLabel6 = (TextView) findViewById(R.id.childPhone_textView6);
        phoneLabel7 = (TextView) findViewById(R.id.childPhone_textView7);
        phoneLabel8 = (TextView) findViewById(R.id.childPhone_textView8);
    }

    /**
     * Adds views in slot order so list index i matches slot index i. Only eight icons go in, so
     * refreshSlots and clearSlot cover slots 0 to 7.
     */
    private void collectViews() {
        iconViews.add(phoneIcon1);
        iconViews.add(phoneIcon2);
        iconViews.add(phoneIcon3);
        iconViews.add(phoneIcon4);
        iconViews.add(phoneIcon5);
        iconViews.add(phoneIcon6);
        iconViews.add(phoneIcon7);
        iconViews.add(phoneIcon8);
        labelViews.add(phoneLabel1);
        labelViews.add(phoneLabel2);
        labelViews.add(phoneLabel3);
        labelViews.add(phoneLabel4);
        labelViews.add(phoneLabel5);
        labelViews.add(phoneLabel6);
        labelViews.add(phoneLabel7);
        labelViews.add(phoneLabel8);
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
     * For each of the eight slots, a filled and valid order shows the contact name and picture,
     * and an empty order shows the plus icon; both cases get the chosen animation. A filled order
     * whose entry fails the userToCreate and deleted check keeps the layout's default look.
     */
    private void refreshSlots() {
        for (int i = 0; i < iconViews.size(); ++i) {
            if (occupiedOrders.contains(i + 1)) {
                PhoneContact phone = phoneStore.findByOrder(i + 1);
                if (phone.getUserToCreate() == 2 && phone.getDeleted() == 1) {
                    ((TextView) labelViews.get(i)).setText(phone.getName());
                    // A contact with no stored bitmap falls back to the default phone drawable, so
                    // the slot never shows a blank image.
                    if (phone.getIcon() == null) {
                        ((ImageView) iconViews.get(i))
                                .setImageResource(R.drawable.popwindow_default_phone);
                    } else {
                        ((ImageView) iconViews.get(i)).setImageBitmap(phone
                                .getIcon());
                    }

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
        phoneIcon1.setOnClickListener(this);
        phoneIcon2.setOnClickListener(this);
        phoneIcon3.setOnClickListener(this);
        phoneIcon4.setOnClickListener(this);
        phoneIcon5.setOnClickListener(this);
        phoneIcon6.setOnClickListener(this);
        phoneIcon7.setOnClickListener(this);
        phoneIcon8.setOnClickListener(this);
        phoneIcon9.setOnClickListener(this);

        phoneIcon1.setOnLongClickListener(this);
        phoneIcon2.setOnLongClickListener(this);
        phoneIcon3.setOnLongClickListener(this);
        phoneIcon4.setOnLongClickListener(this);
        phoneIcon5.setOnLongClickListener(this);
        phoneIcon6.setOnLongClickListener(this);
        phoneIcon7.setOnLongClickListener(this);
        phoneIcon8.setOnLongClickListener(this);
        phoneIcon9.setOnLongClickListener(this);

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
            FloatingIcon.showIcon(ChildPhonePopWindowActivity.this);
        }
    }

    /**
     * Finishes this pop-up before acting, so a slot click closes it while placing the call or
     * opening the picker.
     */
    @Override
    public void onClick(View v) {
        finish();
        switch (v.getId()) {
        case R.id.childPhone_imageView1:
            handleSlotClick(0);
            break;
        case R.id.childPhone_imageView2:
            handleSlotClick(1);
            break;
        case R.id.childPhone_imageView3:
            handleSlotClick(2);
            break;
        case R.id.childPhone_imageView4:
            handleSlotClick(3);
            break;
        case R.id.childPhone_imageView5:
            handleSlotClick(4);
            break;
        case R.id.childPhone_imageView6:
            handleSlotClick(5);
            break;
        case R.id.childPhone_imageView7:
            handleSlotClick(6);
            break;
        case R.id.childPhone_imageView8:
            handleSlotClick(7);
            break;
        case R.id.childPhone_imageView9:
            Intent intent = new Intent(ChildPhonePopWindowActivity.this,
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
        setContentView(R.layout.child_phone_popupview);
        loadAnimations();
        configureWindow();
        initViews();
        registerListeners();
    }

    @Override
    protected void onDestroy() {
        // Closes the store opened in loadShortcuts.
        phoneStore.close();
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
            Intent intent = new Intent(ChildPhonePopWindowActivity.this,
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
        case R.id.childPhone_imageView1:
            handleLongClick(0);
            break;
        case R.id.childPhone_imageView2:
            handleLongClick(1);
            break;
        case R.id.childPhone_imageView3:
            handleLongClick(2);
            break;
        case R.id.childPhone_imageView4:
            handleLongClick(3);
            break;
        case R.id.childPhone_imageView5:
            handleLongClick(4);
            break;
        case R.id.childPhone_imageView6:
            handleLongClick(5);
            break;
        case R.id.childPhone_imageView7:
            handleLongClick(6);
            break;
        case R.id.childPhone_imageView8:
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
            Intent intent = new Intent(ChildPhonePopWindowActivity.this,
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
