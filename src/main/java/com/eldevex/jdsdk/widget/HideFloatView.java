/*
 * Edge tab shown when the floating ball is tucked away. It inflates a left or right layout, picks
 * its icon by side and by the stored "isTip" flag, and on tap asks FloatStateManager to replace
 * itself with the expanded panel.
 */
package com.eldevex.jdsdk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldevex.jdsdk.util.ResourceIds;
import com.eldevex.jdsdk.util.SharedPrefsUtils;

public class HideFloatView extends LinearLayout {

    private Context context;
    private ImageView icon;
    private final int leftSide = 0;  // 左侧
    private final int rightSide = 1; // 右侧
    private int side;  // 用于动画判断

    public HideFloatView(Context context, int side) {
        super(context);
        this.side = side;
        this.context = context;
        if (side == leftSide) {
            LayoutInflater.from(this.context).inflate(ResourceIds.getLayoutId(this.context,"jd_gamesdk_layout_hide_float_left"), this);
        } else {
            LayoutInflater.from(this.context).inflate(ResourceIds.getLayoutId(this.context,"jd_gamesdk_layout_hide_float_right"), this);
        }
        icon = findViewById(ResourceIds.getViewId(this.context, "game_hide_float_iv"));
        // An "isTip" value of 1 selects the alternate icon pair. A value of 0, which is the
        // default when the key is absent, or any other value keeps the plain icons. For example,
        // isTip 1 on the right side loads jd_buttonicon1_right.
        if(SharedPrefsUtils.getInstance(this.context).getInt("isTip",   0 )==1){
            if(side==leftSide){
                icon.setImageResource(ResourceIds.getDrawableId(this.context, "jd_buttonicon1_left"));
            }else {
                icon.setImageResource(ResourceIds.getDrawableId(this.context, "jd_buttonicon1_right"));
            }
        }else{
            if(side==leftSide){
                icon.setImageResource(ResourceIds.getDrawableId(this.context, "jd_buttonicon_left"));
            }else {
                icon.setImageResource(ResourceIds.getDrawableId(this.context, "jd_buttonicon_right"));
            }
        }
        bindClick();
    }

    private void bindClick() {
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this window before creating the big one, then records state 2, the same
                // value SmallFloatView sets when it expands.
                FloatStateManager.removeHideWindow(context);
                FloatStateManager.createBigWindow(context);
                FloatStateManager.floatState = 2;
            }
        });
    }

}
