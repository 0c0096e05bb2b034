/*
 * Expanded floating panel that slides in from the screen side given at construction, offers two
 * entries that open FloatBallActivity, and slides back out to be replaced by the small floating
 * window. The constructor inflates the left or right layout, starts the enter animation (which
 * also creates the Handler), then wires the click listeners. scheduleHide relies on that Handler.
 * Collapsing goes through playExitAnimation, reached either by tapping the icon or by the delayed
 * hideTask, and its end callback hands control to FloatStateManager, which swaps this window for
 * the small one.
 */
package com.eldevex.jdsdk.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alteto.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.activity.FloatBallActivity;
import com.eldevex.jdsdk.util.ResourceIds;

/**
 * A LinearLayout that hosts the inflated panel as its child and keeps the Context to load
 * resources and start activities.
 */
public class BigFloatView extends LinearLayout {
    private Context context;
    private  View bigView;


    private ImageView bigIcon;
    private final int leftSide = 0;  // 左侧
    private final int rightSide = 1; // 右侧
    /**
     * Side passed in by the caller. Any value other than 0 gets the right-hand layout, but only 0
     * and 1 load an animation.
     */
    private int side;  // 用于动画判断

    public BigFloatView(final Context context, int side) {
        super(context);
        this.side = side;
        this.context = context;

        // Layout, view and anim ids are resolved by name at runtime through ResourceIds rather
        // than from generated R constants.
        if (side == leftSide) {
            LayoutInflater.from(this.context).inflate(ResourceIds.getLayoutId(this.context,"jd_gamesdk_layout_big_float_left"), this);
        } else {
            LayoutInflater.from(this.context).inflate(ResourceIds.getLayoutId(this.context,"jd_gamesdk_layout_big_float_right"), this);
        }

        // The animated view. If the layout lacks it, the enter animation is skipped and no Handler
        // is created.
        bigView = findViewById(ResourceIds.getViewId(this.context, "game_big_float_view"));

        // This must run before scheduleHide is called, because it is where the Handler that
        // scheduleHide posts to gets created.
        playEnterAnimation(side);

        bindClicks();

    }
    /**
     * 播放入场动画
     *
     * @param side 当前悬浮窗所在侧
     */
    private void playEnterAnimation(int side) {
        Animation enterAnim = null;
        // 播放入场动画
        if (side == leftSide) {
            enterAnim = AnimationUtils.loadAnimation(context, ResourceIds.getAnimId(context,"jd_gamesdk_slide_in_left"));

        } else if (side == rightSide) {
            enterAnim = AnimationUtils.loadAnimation(context, ResourceIds.getAnimId(context,"jd_gamesdk_slide_in_right"));
        }
        if (bigView != null) {
            bigView.startAnimation(enterAnim);

            // 播放动画的同时处理延时隐藏任务
            handler = new Handler();

        }
    }

    /**
     * Views here are found by tag rather than id, so both the left and right layouts must carry
     * these tags.
     */
    private void bindClicks() {
        // 整个悬浮窗上的点击事件
        bigIcon = (ImageView) findViewWithTag("game_big_float_iv");
        bigIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the icon collapses the panel the same way the timed hide does.
                playExitAnimation(side);
            }
        });

        // 大悬浮窗上的我的点击事件
        View mine = findViewWithTag("jd_game_float_mine");
        mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FloatBallActivity.class);
                // The boolean extra tells FloatBallActivity which entry was tapped: true here,
                // false for the benefits entry.
                intent.putExtra("flag",true);
                context.startActivity(intent);
            }
        });
        // 大悬浮窗上的福利点击事件
        View vouchers = findViewWithTag("jd_game_benefits");
        vouchers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FloatBallActivity.class);
                intent.putExtra("flag",false);
                context.startActivity(intent);
            }
        });

    }
    /**
     * 根据当前所在侧播放相应的出场动画
     *
     * @param side 当前悬浮窗所在侧
     */
    private void playExitAnimation(int side) {
        // Picks the slide-out that matches the side, so the panel leaves toward the edge it came
        // from.
        Animation exitAnim = null;
        if (side == leftSide) {
            exitAnim = AnimationUtils.loadAnimation(context, ResourceIds.getAnimId(context,"jd_gamesdk_slide_out_left"));

        } else if (side == rightSide) {
            exitAnim = AnimationUtils.loadAnimation(context, ResourceIds.getAnimId(context,"jd_gamesdk_slide_out_right"));
        }

        bigView.startAnimation(exitAnim);
        // The listener is attached right after starting; the animation runs on later frames of
        // this thread, so the listener is in place before it ends.
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only after the slide-out ends is the shared state set to 1 and the big window
                // replaced by the small one, so the panel stays on screen while it animates.
                FloatStateManager.floatState = 1;
                FloatStateManager.removeBigWindow(context);
                FloatStateManager.createSmallWindow(context);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
    private Handler handler; // 处理隐藏悬浮窗任务的对象

    /**
     * Posted by scheduleHide. Exceptions from the exit animation are logged instead of propagating
     * on the main thread.
     */
    Runnable hideTask = new Runnable() {

        @Override
        public void run() {
            try {
                playExitAnimation(side);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logInfo(BigFloatView.class, "exception...");

            }

        }
    };
    /**
     * Collapses the panel 3000 ms after the call by posting hideTask to the Handler made in
     * playEnterAnimation.
     */
    public void scheduleHide() {
        // 延迟执行隐藏动画
        handler.postDelayed(hideTask,3000);
    }
}
