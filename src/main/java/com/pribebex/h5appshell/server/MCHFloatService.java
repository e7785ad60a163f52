/*
 * Shows a draggable floating ball with a pop-up menu in its own overlay window. onCreate inflates
 * the layout by resource name, adds it to the WindowManager at the top-left, then binds the menu
 * rows; onDestroy removes it again. The touch listener treats movement under 50 px on both axes as
 * a tap, which toggles the menu. A larger drag hides the menu while the window follows the finger.
 * One Handler runs two delayed tasks: one hides the menu 3 s after it opens, the other snaps the
 * ball to the nearest side edge 3 s after the last interaction. The menu rows post an EventBusBean
 * with what 4, 5 or 6.
 */
package com.pribebex.h5appshell.server;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribebex.h5appshell.entity.EventBusBean;
import com.pribebex.h5appshell.utils.DeviceInfo;
import com.pribebex.h5appshell.utils.MCHInflaterUtils;

import org.greenrobot.eventbus.EventBus;

public class MCHFloatService extends Service {
    //默认显示时间
    private static final int FLOATING_SHOW_TIME = 3000;
    //滑动容错距离
    private static final int FLOATING_MOVE_DISTANCE = 50;
    private final String TAG = "MCHFloatService";

    /**
     * Finger offset inside the view at ACTION_DOWN. It is subtracted in updateViewPosition so the
     * grabbed point stays under the finger, and reset to 0 on release.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Latest raw touch position, with y measured below the status bar. backgroundRunnable also
     * overwrites x with the snap target.
     */
    private float x;
    private float y;
    //按下时的坐标
    private float StartX;
    /**
     * Position at ACTION_DOWN, used to measure how far the finger has travelled.
     */
    private float StartY;
    /**
     * Display size in pixels, captured once in createView. The snap decision uses it.
     */
    private int width;
    private int height;
    private int deviceTopBarHeight;
    /**
     * Mirrors the menu's visibility; contralFloating reads it to decide whether to show or hide.
     */
    private boolean floatingIsShow;

    WindowManager wm = null;
    WindowManager.LayoutParams wmParams = null;

    View view;
    //菜单列表
    RelativeLayout llMenuList;
    //渠道名
    TextView txtChannel;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        Log.w(TAG, "fun#onCreate--------");
        super.onCreate();
        // Inflated without a parent because the view becomes the root of its own window.
        view = LayoutInflater.from(this).inflate(MCHInflaterUtils.getLayout(this, "menu_floating"), null);
        createView();
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        // Drops the pending hide and snap tasks so they cannot touch the view after it leaves the
        // window.
        floatHandler.removeCallbacksAndMessages(null);
        if (view != null) {
            // wm is assigned only when view was non-null in createView, so this null check matches
            // that condition.
            wm.removeView(view);
        }
        super.onDestroy();
    }

    private void initData() {
        floatingIsShow = false;
    }

    private void initView() {
        if (view == null) {
            Log.w(TAG, "fun#initView view is null");
            return;
        }
        //菜单列表
        llMenuList = view.findViewById(MCHInflaterUtils.getControl(this, "ll_mch_menu_list"));
        //背景透明
        llMenuList.getBackground().setAlpha(200);
        // The menu starts hidden, matching the false value set in initData.
        llMenuList.setVisibility(View.GONE);
        txtChannel = view.findViewById(MCHInflaterUtils.getControl(this, "txt_mch_channel_name"));
        LinearLayout llRefresh = view.findViewById(MCHInflaterUtils.getControl(this, "ll_mch_floating_refresh"));
        // All three rows share one listener, which tells them apart by view id.
        llRefresh.setOnClickListener(mClickListener);
        LinearLayout llBack = view.findViewById(MCHInflaterUtils.getControl(this, "ll_mch_floating_back"));
        llBack.setOnClickListener(mClickListener);
        LinearLayout llLogin = view.findViewById(MCHInflaterUtils.getControl(this, "ll_mch_floating_login"));
        llLogin.setOnClickListener(mClickListener);
    }

    private void createView() {
        if (view == null) {
            Log.w(TAG, "fun#createView view is null");
            return;
        }
        wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        //设备宽度
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        deviceTopBarHeight = DeviceInfo.getStatusBarHeight(this);
        //设置window type
        wmParams = new WindowManager.LayoutParams();
        // Chooses the window type by SDK level: TYPE_PHONE above N and below KITKAT,
        // TYPE_SYSTEM_ALERT from KITKAT through N.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        //悬浮窗不获取焦点
        wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //悬浮窗默认显示以左上角为起始坐标
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        //初始位置
        wmParams.x = 0;
        wmParams.y = 0;
        //设置悬浮窗口长宽数据
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A format with an alpha channel lets the translucent menu background blend over the
        // content below.
        wmParams.format = PixelFormat.RGBA_8888;
        wm.addView(view, wmParams);

        deviceTopBarHeight = DeviceInfo.getStatusBarHeight(this);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are relative to the screen, whereas getX/getY below are relative
                // to the view.
                x = event.getRawX();
                //减去状态栏高度
                y = event.getRawY() - deviceTopBarHeight;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //实现拖动时不闪动
                        txtChannel.setX(0);
                        txtChannel.setY(0);
                        StartX = x;
                        StartY = y;
                        mTouchStartX = event.getX();
                        mTouchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: down at (100,300), then move to (160,300). dx is 60 > 50, so
                        // the menu hides and the snap timer restarts. The window follows on every
                        // move either way.
                        if (Math.abs(x - StartX) > FLOATING_MOVE_DISTANCE || Math.abs(y - StartY) > FLOATING_MOVE_DISTANCE) {
                            hideFloating();
                            txtChannel.setBackgroundResource(MCHInflaterUtils.getDrawable(MCHFloatService.this, "float_ball"));
                            setChannelBackground();
                        }
                        updateViewPosition();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Both axes must be strictly under 50 to count as a tap. A movement of
                        // exactly 50 neither toggles the menu here nor hides it during the move.
                        if (Math.abs(x - StartX) < FLOATING_MOVE_DISTANCE && Math.abs(y - StartY) < FLOATING_MOVE_DISTANCE) {
                            contralFloating();
                        }
                        updateViewPosition();
                        // Zeroing the offsets lets a later snap place the window's left edge
                        // exactly at x.
                        mTouchStartX = mTouchStartY = 0;
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own handling and the
                // rows' click listeners still get a chance to run.
                return false;
            }
        });
    }

    //系统版本
    final int version = Build.VERSION.SDK_INT;

    //消息处理
    Handler floatHandler = new Handler();

    //隐藏菜单
    Runnable floatRunable = new Runnable() {
        @Override
        public void run() {
            // Skips the work if a tap or drag has already hidden the menu.
            if (llMenuList.isShown()) {
                hideFloating();
            }
        }
    };

    //背景显示效果
    Runnable backgroundRunnable = new Runnable() {
        @Override
        public void run() {
            // Snaps to the left when x is left of the screen's middle, otherwise to the right.
            // Example: width 1080 and x 400 give x = 0, and the ball moves left by half its width.
            // On the right, the larger display dimension is used as x.
            if (Math.abs(x) < width / 2) {
                x = 0;
                txtChannel.setX(-txtChannel.getWidth() / 2);
            } else {
                if (width > height) {
                    x = width;
                } else {
                    x = height;
                }
                txtChannel.setX(txtChannel.getWidth() / 2);
            }
            updateViewPosition();
        }
    };

    //点击事件
    View.OnClickListener mClickListener = new View.OnClickListener() {
        // One bean is reused for every click; its what value is overwritten before each post.
        EventBusBean bean = new EventBusBean();

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Each click looks up the ids by name again and compares them with the clicked view's
            // id.
            if (id == MCHInflaterUtils.getControl(getApplicationContext(), "ll_mch_floating_refresh")) {
                bean.what = 4;
                EventBus.getDefault().post(bean);
            } else if (id == MCHInflaterUtils.getControl(getApplicationContext(), "ll_mch_floating_back")) {
                bean.what = 5;
                EventBus.getDefault().post(bean);
            } else if (id == MCHInflaterUtils.getControl(getApplicationContext(), "ll_mch_floating_login")) {
                bean.what = 6;
                EventBus.getDefault().post(bean);
            }
        }
    };


    /**
     * 隐藏菜单
     */
    private void hideFloating() {
        if (llMenuList.isShown()) {
            floatingIsShow = false;
            llMenuList.setVisibility(View.GONE);
            //3秒后更新背景显示效果
            floatHandler.removeCallbacks(backgroundRunnable);
            floatHandler.postDelayed(backgroundRunnable, FLOATING_SHOW_TIME);
            if (floatHandler != null && floatRunable != null) {
                // The menu is already closed, so the pending auto-hide is cancelled.
                floatHandler.removeCallbacks(floatRunable);
            }
        }
    }

    /**
     * 显示菜单
     */
    private void showFloating() {
        if (!llMenuList.isShown()) {
            floatingIsShow = true;
            llMenuList.setVisibility(View.VISIBLE);
            //背景显示效果
            txtChannel.setBackgroundResource(MCHInflaterUtils.getDrawable(this, "float_ball"));
            setChannelBackground();
            // Schedules floatRunable to close the menu after FLOATING_SHOW_TIME ms unless a tap or
            // drag closes it first.
            if (floatHandler != null && floatRunable != null) {
                // 3秒后隐藏菜单
                floatHandler.postDelayed(floatRunable, FLOATING_SHOW_TIME);
            }
        }
    }

    /**
     * 控制渠道的背景
     */
    private void setChannelBackground() {
        //背景显示效果
        floatHandler.removeCallbacks(backgroundRunnable);
        floatHandler.postDelayed(backgroundRunnable, FLOATING_SHOW_TIME);
    }

    /**
     * 控制菜单显示
     */
    private void contralFloating() {
        if (floatingIsShow) {
            hideFloating();
        } else {
            showFloating();
        }
    }

    /**
     * 更新自定义悬浮窗的自身位置数据至windowManager.
     */
    private void updateViewPosition() {
        //更新浮动窗口位置参数
        if (version < Build.VERSION_CODES.KITKAT) {
            // Below KITKAT the status bar height is added back into the y field before the window
            // offset is computed.
            y += deviceTopBarHeight;//系统问题
        }
        try {
            //减去自身坐标就是绝对坐标
            wmParams.x = (int) (x - mTouchStartX);
            wmParams.y = (int) (y - mTouchStartY);
            wm.updateViewLayout(view, wmParams);
        } catch (Exception e) {
            Log.e(TAG, "fun # updateViewPosition " + e);
        }
    }
}
