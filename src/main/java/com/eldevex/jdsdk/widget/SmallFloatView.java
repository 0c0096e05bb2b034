/*
 * Draggable floating ball that lives in its own WindowManager window. The owner must hand over the
 * window's LayoutParams through setParams. onTouchEvent then moves the window while dragging and
 * snaps it to the nearer screen edge on release. Three seconds later it runs hideRunnable, which
 * slides the icon out and asks FloatStateManager to swap in the edge tab. A touch that never
 * passes the touch slop counts as a tap and swaps in the expanded panel instead. The icon image
 * depends on the side and on the stored "isTip" flag.
 */
package com.eldevex.jdsdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldevex.jdsdk.util.ResourceIds;
import com.eldevex.jdsdk.util.SharedPrefsUtils;

public class SmallFloatView extends LinearLayout {

    private Context context;
    private WindowManager windowManager; // 用于更新小悬浮窗的位置
    private ImageView icon;

    /**
     * These are static, so they hold the icon size from the most recently constructed instance.
     * They are read from the icon's layout params in the constructor, not measured.
     */
    public static int width; // 小悬浮窗控件宽度
    public static int height; // 小悬浮窗控件高度


    private float downRawX = 0; // 手指按下
    private float downRawY = 0;
    private float rawX; // 手指位置
    private float rawY;
    /**
     * Finger position inside the view at ACTION_DOWN. Subtracting it from the raw position keeps
     * the same point of the ball under the finger while dragging.
     */
    private float touchOffsetX; // 触摸位置偏移
    private float touchOffsetY;
    private WindowManager.LayoutParams layoutParams;

    private Handler handler = new Handler(); // 处理隐藏悬浮窗任务的对象
    public boolean moved = false; // 判断悬浮窗是否被拖动了
    private boolean hidden = false; // 为 true 时更新位置后小悬浮窗不可见
    private boolean visible = true; // 小悬浮窗是否可见


    /**
     * 将小悬浮窗移到最近屏幕边缘的延时任务
     */
    Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            // Decides the side from the snapped position stored on release, not from the live
            // touch: an x at or below half the screen width slides left.
            if (FloatStateManager.floatX <= FloatStateManager.screenWidth / 2) {
                animateToEdge(leftSide);
            } else {
                animateToEdge(rightSide);
            }
        }
    };
    private final int leftSide = 0;  // 左侧
    private final int rightSide = 1; // 右侧

    /**
     * 播放移出屏幕边缘的动画，使小悬浮窗有一半的面积隐藏在屏幕外。
     *
     * @param side 屏幕哪一侧的边缘
     */
    private void animateToEdge(int side) {
        Animation animation = null;
        // 播放渐隐动画
        if (side == leftSide) {
            animation = AnimationUtils.loadAnimation(context, ResourceIds.getAnimId(context, "jd_gamesdk_slide_out_left"));
        } else if (side == rightSide) {
            animation = AnimationUtils.loadAnimation(context, ResourceIds.getAnimId(context, "jd_gamesdk_slide_out_right"));
        }

        icon.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 隐藏大/小悬浮窗
                FloatStateManager.floatState = 3;
                FloatStateManager.createHideWindow(context);
                FloatStateManager.removeSmallWindow(context);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public SmallFloatView(Context context) {
        super(context);
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        this.context = context;
        LayoutInflater.from(context).inflate(ResourceIds.getLayoutId(context, "jd_gamesdk_layout_small_float"), this);
        icon = findViewById(ResourceIds.getViewId(context, "game_samll_float_iv"));
        if (SharedPrefsUtils.getInstance(context).getInt("isTip", 0) == 1) {
            icon.setImageResource(ResourceIds.getDrawableId(context, "jd_buttonicon_msg_left"));
        } else {
            icon.setImageResource(ResourceIds.getDrawableId(context, "jd_buttonicon"));
        }
        //因为变换图片，所以需要重新获得宽和高
        width = icon.getLayoutParams().width;
        height = icon.getLayoutParams().height;
    }

    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    private void updatePosition() {
        // For example, a finger at raw (500, 800) that went down 40 px from the view's left and 30
        // px from its top puts the window at (460, 770).
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);

        Resources resources = getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // The icon is chosen from the finger's raw x, so it flips as the ball crosses the middle
        // of the screen while being dragged.
        if (rawX > screenWidth/2) {
            if (SharedPrefsUtils.getInstance(context).getInt("isTip", 0) == 1) {
                icon.setImageResource(ResourceIds.getDrawableId(context, "jd_buttonicon_mag_right"));
            } else {
                icon.setImageResource(ResourceIds.getDrawableId(context, "jd_buttonicon"));
            }
        } else {
            if (SharedPrefsUtils.getInstance(context).getInt("isTip", 0) == 1) {
                icon.setImageResource(ResourceIds.getDrawableId(context, "jd_buttonicon_msg_left"));
            } else {
                icon.setImageResource(ResourceIds.getDrawableId(context, "jd_buttonicon"));
            }
        }
        // Requires setParams to have been called with the params this view was added with;
        // layoutParams is null until then.
        windowManager.updateViewLayout(this, layoutParams);
        if (hidden) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    private void handleTap() {
        // 点击后悬浮窗变大
        FloatStateManager.floatState = 2;
        FloatStateManager.createBigWindow(getContext());
        FloatStateManager.removeSmallWindow(getContext());
    }

    /**
     * 延迟三秒钟后开启移动到边缘的动画
     */
    public void scheduleHide() {
        // 延迟执行隐藏动画
        handler.postDelayed(hideRunnable, 3000);
    }

    public WindowManager.LayoutParams getParams() {
        return layoutParams;
    }

    /**
     * 处理小悬浮窗的触摸事件，
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch cancels a pending slide to the edge. Releasing a drag posts it again.
        handler.removeCallbacks(hideRunnable);
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top; // 获取状态栏高度
        rawX = event.getRawX();
        // Raw y is shifted up by the top of the visible display frame, the status bar height, so
        // it lines up with window positions.
        rawY = event.getRawY() - statusBarHeight;

        Resources resources = getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                // 刚按下时更新downX和downY的值
                downRawX = rawX;
                downRawY = rawY;
                moved = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float dis1 = downRawX - (int) rawX;
                float dis2 = downRawY - (int) rawY;
                // For example, a press at (100, 200) that is now at (106, 208) gives dis = sqrt(36
                // + 64) = 10.
                int dis = (int) Math.sqrt(Math.abs(dis1 * dis1 + dis2 * dis2));

                // The scaled per-device slop, so a tap with slight jitter stays a tap.
                if (dis >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) { // 移动距离不小于系统滑动阈值，视为拖动
                    moved = true;
                    updatePosition(); // 更新悬浮窗位置
                }
                break;

            case MotionEvent.ACTION_UP:
                // For example, on a 1080 px wide screen a release at x 600 is past 540, so rawX
                // becomes 1080 and the window x becomes 1080 minus the touch offset.
                if (moved) {
                    moved = false;
                    if (rawX <= screenWidth / 2) {
                        rawX = 0;
                    } else {
                        rawX = screenWidth;
                    }
                    // Stored for hideRunnable, which picks the slide-out side from floatX.
                    FloatStateManager.floatX = rawX - touchOffsetX;
                    FloatStateManager.floatY = rawY - touchOffsetY;
                    updatePosition();
                    handler.postDelayed(hideRunnable, 3000);
                } else {
                    handleTap(); // 对悬浮窗的单击事件处理
                }
                // Offsets are cleared so the next gesture starts from its own ACTION_DOWN values.
                touchOffsetX = touchOffsetY = 0;
                break;
        }
        // Consumes every event, so the rest of the gesture keeps arriving here.
        return true;
    }

    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    /**
     * Sets visibility directly and independently of hidden, which only updatePosition applies
     * after each move.
     */
    public void setVisible(boolean b) {
        visible = b;
        if (!visible) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }
}
