/*
 * Sets up the app's SDKs once per process, in a fixed order. StatService analytics is configured
 * before super.onCreate(), and is only marked authorized at the very end. Next come xutils, the
 * JLibrary device-id entry and JPush. The two attribution trackers, TeaAgent and Tracking, are
 * started only when FileUtils can read its asset into a StatisticsBean. Last, the X5 web core
 * preload is started, and its callback only logs the outcome.
 */
package com.pribebex.h5appshell.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.bun.miitmdid.core.JLibrary;
import com.reyun.tracking.common.ReYunConst;
import com.reyun.tracking.sdk.Tracking;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.tencent.smtt.sdk.QbSdk;
import com.pribebex.h5appshell.entity.StatisticsBean;
import com.pribebex.h5appshell.tools.FileUtils;

import org.xutils.x;

/**
 * 自定义Application
 **/
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        // 关闭百度统计调试模式
        StatService.setDebugOn(false);
        //配置APPKEY
        StatService.setAppKey("111222");
        StatService.setStartType(true);
        // 百度统计自动埋点
        StatService.autoTrace(this);
        super.onCreate();
        //初始化
        x.Ext.init(this);
        // The bit test turns on xutils debug output only when the installed build is marked
        // debuggable.
        x.Ext.setDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Any exception from InitEntry is printed and swallowed, so the push, tracker and X5 setup
        // below still runs.
        try {
            JLibrary.InitEntry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // The bean is null when the asset is missing, empty or lacks a required key. In that case
        // both trackers are skipped entirely.
        StatisticsBean bean = FileUtils.getInstance().getStatistcs(this);
        if (bean != null) {
            //头条
            TeaAgent.init(TeaConfigBuilder.create(this)
                .setAppName(bean.getTTname())
                .setChannel(bean.getTTChannel()).setAid(bean.getTTid())
                .createTeaConfig());
            //热云
            ReYunConst.DebugMode = true;
            Tracking.initWithKeyAndChannelId(this
                , bean.getRYKey()
                , bean.getRYChannel());
        }
        // 腾讯x5预加载
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean success) {
                Log.e("腾讯X5内核预加载是否成功：", success + "");
            }
            @Override
            public void onCoreInitFinished() {
            }
        };
        // Nothing in this class waits for the preload result; the callback only logs whether the
        // view init succeeded.
        QbSdk.initX5Environment(getApplicationContext(), cb);
        StatService.setAuthorizedState(this, true);
    }
}
