/*
 * Acts as a singleton front for payment. init loads the pay plugin from PluginFactory under key 2,
 * falling back to SimpleDefaultPay. pay either forwards to that plugin or, when the SDK's
 * other-params value is "1", shows a _65Commit dialog built by reflection. isSupport asks the
 * plugin, while isSupportFunction checks this class's own public methods. init must run before
 * pay, since pay does nothing while the plugin is null.
 */
package com._65.sdk.plugin;

import android.app.Activity;

import com._65.sdk.IPay;
import com._65.sdk.PayParams;
import com._65.sdk.PluginFactory;
import com._65.sdk._65SDK;
import com._65.sdk.impl.SimpleDefaultPay;
import com._65.sdk.task._65Commit;

import java.lang.reflect.Constructor;
import java.util.Map;

public class _65Pay {
    private static _65Pay instance;
    private IPay payPlugin;

    private _65Pay() {
    }

    public static _65Pay getInstance() {
        if (instance == null) {
            instance = new _65Pay();
        }
        return instance;
    }

    /**
     * 初始化充值插件
     */
    public void init() {
        // After this the plugin is never null, because a null result is replaced by the default.
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
        if (payPlugin == null) {
            payPlugin = new SimpleDefaultPay();
        }
    }

    /**
     * 渠道充值插件是否支持某功能方法
     * @param  mName 方法名
     * @return true:支持该方法 false:不支持该方法
     */
    public boolean isSupport(String mName){
        // Before init, every method name is reported unsupported.
        if(payPlugin == null){
            return false;
        }
        return payPlugin.isSupportMethod(mName);
    }

    /**
     * Looks for a public method named function that takes one Map, then for one that takes no
     * arguments, and returns true if either exists. For example, "init" is found on the second
     * try, while "pay" gives false because it takes PayParams. Public methods inherited from
     * Object, such as "toString", also count.
     */
    public boolean isSupportFunction(String function) {
        try {
            this.getClass().getMethod(function, Map.class);
            return true;
        } catch (Exception e1) {
            try {
                this.getClass().getMethod(function);
                return true;
            } catch (Exception e2) {
            }
            return false;
        }
    }

    public void pay(PayParams payInfo) {
        if (payPlugin != null) {
            try {
                // Even on this dialog path the plugin must be non-null, so init is still required.
                if ("1".equals(_65SDK.getInstance().getOtherParams())) {
                    Class superClass = Class.forName("com._65.sdk.task._65Commit");
                    // 2: landscape
                    if (_65SDK.getInstance().getOrientation(_65SDK.getInstance().getContext())
                            == 2) {
                        Constructor mConstructor = superClass.getConstructor(Activity.class, String.class, String.class, String.class, Integer.class, Integer.class);
                        _65Commit mObject = (_65Commit) mConstructor.newInstance(_65SDK.getInstance().getContext(),
                        		_65SDK.getInstance().getAppProject(), _65SDK.getInstance().getUid(), payInfo.toString(),420,280);
                        // show is skipped if the new dialog already reports that it is showing.
                        if(!mObject.isShowing()) {
                        	mObject.show();
                        }
                    }else{
                        Constructor mConstructor = superClass.getConstructor(Activity.class, String.class, String.class, String.class, Integer.class, Integer.class);
                        _65Commit mObject = (_65Commit) mConstructor.newInstance(_65SDK.getInstance().getContext(),
                        		_65SDK.getInstance().getAppProject(), _65SDK.getInstance().getUid(), payInfo.toString(),280,420);
                        if(!mObject.isShowing()) {
                        	mObject.show();
                        }
                    }
                }else{
                    payPlugin.pay(payInfo);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
