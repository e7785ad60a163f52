/*
 * Shows the splash screen, copies the app's fixed settings from manifest meta-data into the static
 * SetingsModel, then fetches the remote switch configuration and picks the next screen. initData
 * fills SetingsModel and calls getSeting, whose POST reply reaches setingHandler. A good reply is
 * parsed, cached through SharedPreferencesUtility and followed by goOn; a failed or unparsable
 * reply falls back to the cached copy through setLastStatus. setLastStatus, when a login state is
 * stored, posts the saved token to loginHandler, which opens X5WebActivity or falls back to goOn.
 * Each unrecoverable error shows a Toast and posts to errorHandler, which exits the process three
 * seconds later.
 */
package com.pribebex.h5appshell.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.ceshi4.dabao.R;
import com.bririnix.baselibrary.XGApi;
import com.bririnix.baselibrary.entity.SdkInitParams;
import com.bririnix.baselibrary.entity.SdkInitResult;
import com.bririnix.baselibrary.event.ISdkInitListener;
import com.pribebex.h5appshell.base.BaseActivity;
import com.pribebex.h5appshell.entity.Constant;
import com.pribebex.h5appshell.model.SetingsModel;
import com.pribebex.h5appshell.model.ThirdLoginModel;
import com.pribebex.h5appshell.urls.Urls;
import com.pribebex.h5appshell.utils.OkhttpUtils;
import com.pribebex.h5appshell.utils.SharedPreferencesUtility;
import com.pribebex.h5appshell.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {

    private String TAG = "WelcomeActivity";

    /**
     * Static and assigned from the h5appshell_url meta-data in initData, so other classes can read
     * it once the splash has run; if the manifest read throws first, it keeps its earlier value,
     * which is null in a fresh process.
     */
    public static String URL;
    /**
     * Kept so initData can read metaData key after key; it is reassigned on each initData call.
     */
    private ApplicationInfo appInfo;

    /**
     * Bound to the main looper explicitly, so the Toasts and setLastStatus calls in it run on the
     * UI thread whichever thread the reply is posted from. what 1 is handled as a response body in
     * obj and what 2 as a failed request; any other what value is ignored.
     */
    Handler setingHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) { // 在这儿处理线程 Handler 发过来的信息
            switch (msg.what) { // 得到Handler所传过来的数据
                case 1:
                    try {
                        Log.e("在线配置返回的数据", msg.obj.toString());
                        // msg.obj is turned into a String before parsing; a body that is not JSON
                        // throws here and is handled by the catch below, the same way as a network
                        // failure.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // Fields are read only after status 200, and each getInt or getString
                        // below throws on a missing key or a wrong type. One absent field
                        // therefore skips every later assignment and jumps to the catch, while the
                        // fields already assigned keep their new values.
                        if (jsonObject.getInt("status") == 200) {
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            //安卓版本号
                            SetingsModel.Version = jsonData.getInt("versions");
                            //安卓版本下载地址
                            SetingsModel.DownLoadUrl = jsonData.getString("down_url");
                            //安卓apk大小
                            SetingsModel.FileSize = jsonData.getString("filesize");
                            //是否启动启动图
                            if (jsonData.getInt("gif_icon_status") == 1) {
                                SetingsModel.openGif = true;
                            } else {
                                SetingsModel.openGif = false;
                            }
                            //沉浸式开关
                            if (jsonData.getInt("electricity_remind_status") == 0) {
                                SetingsModel.fullScreen = false;
                            } else {
                                SetingsModel.fullScreen = true;
                                SetingsModel.Status = jsonData.getInt("electricity_remind_position");
                            }
                            // game_url is read whatever the other switches say, so a reply without
                            // it always fails parsing.
                            SetingsModel.H5Game_URL = jsonData.getString("game_url");
                            //是否打开引导页
                            if (jsonData.getInt("guide_icon_status") == 1) {
                                SetingsModel.openGuidePage = true;
                                //引导页地址
                                JSONArray jsonGuide = jsonData.getJSONArray("guide_icon_history");
                                // listGuideURL is static, so the entries of an earlier parse in
                                // the same process are dropped first.
                                SetingsModel.listGuideURL.clear();
                                // An empty guide array leaves listGuideURL empty while
                                // openGuidePage stays true. Entries are added as the raw objects
                                // that JSONArray.get returns, not converted to strings.
                                if (jsonGuide.length() > 0) {
                                    for (int i = 0; i < jsonGuide.length(); i++) {
                                        SetingsModel.listGuideURL.add(jsonGuide.get(i));
                                    }
                                }
                            } else {
                                SetingsModel.openGuidePage = false;
                            }
                            //是否清除缓存
                            if (jsonData.getInt("clear_cache_status") == 1) {
                                SetingsModel.clearCache = true;
                            } else {
                                SetingsModel.clearCache = false;
                            }
                            //是否强制横屏
                            if (jsonData.getInt("somehow_screen_status") == 1) {
                                SetingsModel.landscapeScreen = true;
                            } else {
                                SetingsModel.landscapeScreen = false;
                            }
                            //是否打开悬浮功能
                            if (jsonData.getInt("float_ball_status") == 1) {
                                SetingsModel.openMenu = true;
                            } else {
                                SetingsModel.openMenu = false;
                            }
                            //是否打开客户端支付
                            if (jsonData.getInt("app_pay_status") == 1) {
                                SetingsModel.openAppPay = true;
                            } else {
                                SetingsModel.openAppPay = false;
                            }
                            //是否获取设备ID
                            if (jsonData.getInt("device_id_status") == 1) {
                                SetingsModel.getDevicecIMEI = true;
                            } else {
                                SetingsModel.getDevicecIMEI = false;
                            }
                            //是否获取渠道信息
                            if (jsonData.getInt("channel_info_status") == 1) {
                                SetingsModel.getChannelInfo = true;
                            } else {
                                SetingsModel.getChannelInfo = false;
                            }
                            // Only a status 200 response that parsed whole is cached, so any stored
                            // copy passed these reads when it was saved.
                            SharedPreferencesUtility.setServerStatus(WelcomeActivity.this, msg.obj.toString());
                            // The fresh-config path goes straight to goOn and does not try the
                            // token login that setLastStatus performs, so a successful request
                            // leads to AppWebView after the splash delay.
                            goOn();
                        } else {
                            //请求数据失败视作网络异常，然后调用上次保存的数据
                            if (!TextUtils.isEmpty(SharedPreferencesUtility.getServerStatus(WelcomeActivity.this))) {
                                setLastStatus(SharedPreferencesUtility.getServerStatus(WelcomeActivity.this));
                            } else {
                                // With nothing cached, return_code is shown. If that key is
                                // missing, getString throws and the catch below runs instead,
                                // which still shows a Toast and schedules the same exit.
                                Toast.makeText(WelcomeActivity.this, "请求在线配置失败：" + jsonObject.getString("return_code"), Toast.LENGTH_LONG).show();
                                // Delayed by 3000 ms so the long Toast is visible before
                                // errorHandler ends the process.
                                errorHandler.sendEmptyMessageDelayed(0, 3000);
                            }
                        }
                    } catch (Exception e) {
                        // Any JSON or type error above lands here. With a cached copy the flow
                        // continues from that copy; without one the app shows a Toast and exits.
                        Log.e(TAG, "在线配置解析异常：" + e.toString());
                        //解析异常视作网络异常，然后调用上次保存的数据
                        if (!TextUtils.isEmpty(SharedPreferencesUtility.getServerStatus(WelcomeActivity.this))) {
                            setLastStatus(SharedPreferencesUtility.getServerStatus(WelcomeActivity.this));
                        } else {
                            Toast.makeText(WelcomeActivity.this, "在线配置解析异常！请稍后重试", Toast.LENGTH_LONG).show();
                            errorHandler.sendEmptyMessageDelayed(0, 3000);
                        }
                    }
                    break;
                // A failed request gets the same fallback: the cached configuration if one exists,
                // otherwise a network Toast and a delayed exit.
                case 2://请求失败
                    //错误时，读取上次保存的数据
                    if (!TextUtils.isEmpty(SharedPreferencesUtility.getServerStatus(WelcomeActivity.this))) {
                        setLastStatus(SharedPreferencesUtility.getServerStatus(WelcomeActivity.this));
                    } else {
                        Toast.makeText(WelcomeActivity.this, "网络错误：请检查网络稍候重试", Toast.LENGTH_LONG).show();
                        errorHandler.sendEmptyMessageDelayed(0, 3000);
                    }
                    break;
            }

        }
    };

    /**
     * Receives the reply to the token-login POST sent from setLastStatus. The no-argument Handler
     * constructor binds it to the looper of the thread that constructs the activity, which is the
     * main thread for an Activity field initializer.
     */
    @SuppressLint("HandlerLeak")
    Handler loginHandler = new Handler() {
        public void handleMessage(Message msg) { // 在这儿处理线程 Handler 发过来的信息
            switch (msg.what) { // 得到Handler所传过来的数据
                case 1:
                    Log.e("通过token自动登录：", msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String status = jsonObject.getString("status");
                        // data is fetched before status is checked, so a failure reply without a
                        // data object throws and ends in the catch, which still continues through
                        // goOn.
                        JSONObject Data = jsonObject.getJSONObject("data");
                        // status is compared as text. getString coerces a numeric 200 to "200", so
                        // both a number and a string pass.
                        if (status.equals("200")) {
                            // The two login types differ only in the ThirdLoginModel flags and the
                            // WeChat_ or QQ_ prefix of the extras. Both store the refreshed token
                            // and a true login state before X5WebActivity starts.
                            if (Data.getString("type").equals("wx")) {
                                ThirdLoginModel.isWeChatLogin = true;
                                ThirdLoginModel.isQQLogin = false;
                                Intent intent = new Intent(WelcomeActivity.this, X5WebActivity.class);
                                intent.putExtra("WeChat_nickName", Data.getString("nickname"));
                                intent.putExtra("WeChat_icon", Data.getString("icon"));
                                intent.putExtra("WeChat_openID", Data.getString("openid"));
                                SharedPreferencesUtility.setUserToken(WelcomeActivity.this, Data.getString("token"));
                                SharedPreferencesUtility.setState(WelcomeActivity.this, true);
                                startActivity(intent);
                                // finish removes the splash, so Back from X5WebActivity does not
                                // return here.
                                finish();
                            } else if (Data.getString("type").equals("qq")) {
                                ThirdLoginModel.isWeChatLogin = false;
                                ThirdLoginModel.isQQLogin = true;
                                Intent intent = new Intent(WelcomeActivity.this, X5WebActivity.class);
                                intent.putExtra("QQ_nickName", Data.getString("nickname"));
                                intent.putExtra("QQ_icon", Data.getString("icon"));
                                intent.putExtra("QQ_openID", Data.getString("openid"));
                                SharedPreferencesUtility.setUserToken(WelcomeActivity.this, Data.getString("token"));
                                SharedPreferencesUtility.setState(WelcomeActivity.this, true);
                                startActivity(intent);
                                finish();
                            } else {
                                // Every failure in this handler, whether an unknown type, a
                                // non-200 status, a parse error or a failed request, falls back to
                                // goOn. A failed token login therefore still reaches AppWebView,
                                // and the stored token and state stay unchanged.
                                goOn();
                                ToastUtil.show(WelcomeActivity.this, "获取登录类型错误，请重新登陆");
                            }
                        } else {
                            goOn();
                            ToastUtil.show(WelcomeActivity.this, "登录失败：" + jsonObject.getString("return_code"));
                        }
                    } catch (Exception e) {
                        goOn();
                        ToastUtil.show(WelcomeActivity.this, "登录异常，请重新登陆");
                        Log.e(TAG, "token登录异常" + e.toString());
                    }
                    break;
                case 2://请求失败
                    goOn();
                    ToastUtil.show(WelcomeActivity.this, "网络错误，请重新登录");
                    break;
            }

        }
    };

    /**
     * Ignores the message's contents. Any message finishes the activity and then exits the whole
     * process with status 0, so every path that posts here ends the app.
     */
    @SuppressLint("HandlerLeak")
    Handler errorHandler = new Handler() {
        public void handleMessage(Message msg) { // 在这儿处理线程 Handler 发过来的信息
            finish();
            Runtime.getRuntime().exit(0);//结束程序
        }
    };

    /**
     * Only logs the SDK initialisation outcome: error code 0 is reported as success, and a null
     * result is ignored. Startup never waits on this callback or branches on it.
     */
    ISdkInitListener initListener = new ISdkInitListener() {
        @Override
        public void initResult(SdkInitResult initResult) {
            if (initResult == null) {
                return;
            }
            if (initResult.getErrorCode() == 0) {
                Log.e(TAG, "SDK初始化:成功");
            } else {
                Log.e(TAG, "SDK初始化:失败");
            }
        }
    };

    /**
     * Written by the OAID thread from InitSdk's return value and read only by that same thread
     * afterwards.
     */
    private int errorCode = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 当前Activity若不是在任务栈的栈顶，则结束当前Activity
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_welcome);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The OAID lookup runs only on API 29 and above, on its own thread, and does not delay
        // initData. Constant.OAID may still be unset when later screens start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getOAID(this);
        }
        initData();
    }

    /**
     * Reads every value from the application's manifest meta-data. Bundle.getInt returns 0 for a
     * missing or non-integer key and getString returns null, so an absent flag reads as off. If
     * metaData itself is null, the first access throws and the catch schedules an exit.
     */
    private void initData() {
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            URL = appInfo.metaData.getString("h5appshell_url");
            // Numeric meta-data is read with getInt and then converted, so Apply_ID must be
            // declared as an integer. If it is declared as text, it reads as 0 and "0" is later
            // sent as apply_id.
            SetingsModel.Apply_Id = String.valueOf(appInfo.metaData.getInt("Apply_ID"));
            SetingsModel.QQ_AppId = String.valueOf(appInfo.metaData.getInt("QQ_AppID"));
            SetingsModel.QQ_AppKey = appInfo.metaData.getString("QQ_AppKey");
            SetingsModel.WeChat_AppId = appInfo.metaData.getString("WeChat_AppID");
            SetingsModel.WeChat_AppSecret = appInfo.metaData.getString("WeChat_AppSecret");
            SetingsModel.Sina_AppKey = String.valueOf(appInfo.metaData.getInt("Sina_AppKey"));
            SetingsModel.Sina_AppSecret = appInfo.metaData.getString("Sina_AppSecret");
            SetingsModel.Sina_Callback = appInfo.metaData.getString("Sina_Callback");
            SetingsModel.StartPageTime = appInfo.metaData.getInt("WelcomeTime");
            //是否缓存
            if (appInfo.metaData.getInt("Cache") == 1) {
                SetingsModel.openCache = true;
            } else {
                SetingsModel.openCache = false;
            }
            //是否打开JS调用QQ登录
            if (appInfo.metaData.getInt("JS_QQLogin") == 1) {
                SetingsModel.openQQJsLogin = true;
            } else {
                SetingsModel.openQQJsLogin = false;
            }
            //是否打开JS调用微信登录
            if (appInfo.metaData.getInt("JS_WeChatLogin") == 1) {
                SetingsModel.openWeChatJsLogin = true;
            } else {
                SetingsModel.openWeChatJsLogin = false;
            }
            //是否打开APP分享
            if (appInfo.metaData.getInt("AppShare") == 1) {
                SetingsModel.appShare = true;
            } else {
                SetingsModel.appShare = false;
            }
            //是否打开QQ分享
            if (appInfo.metaData.getInt("QQShare") == 1) {
                SetingsModel.openQQShare = true;
            } else {
                SetingsModel.openQQShare = false;
            }
            //是否打开QQ空间分享
            if (appInfo.metaData.getInt("QzoneShare") == 1) {
                SetingsModel.openQzoneShare = true;
            } else {
                SetingsModel.openQzoneShare = false;
            }
            //是否打开微信分享
            if (appInfo.metaData.getInt("WeChatShare") == 1) {
                SetingsModel.openWeChatShare = true;
            } else {
                SetingsModel.openWeChatShare = false;
            }
            //是否打开微信朋友圈分享
            if (appInfo.metaData.getInt("MomentsShare") == 1) {
                SetingsModel.openMomentsShare = true;
            } else {
                SetingsModel.openMomentsShare = false;
            }
            //是否打开微博分享
            if (appInfo.metaData.getInt("WeiBoShare") == 1) {
                SetingsModel.openWeiboShare = true;
            } else {
                SetingsModel.openWeiboShare = false;
            }
            //是否启动SDK
            if (appInfo.metaData.getInt("SDK_Status") == 1) {
                SetingsModel.openSDK = true;
                //SDK初始化
                XGApi.getInstance().setSdkInitListener(initListener);
                SdkInitParams params = new SdkInitParams();
                // Debug mode is set here whatever the manifest says.
                params.setDebug(true);
                //游戏APPID
                params.setGameAppId(appInfo.metaData.getString("Game_AppID"));
                //游戏ID
                params.setGameId(String.valueOf(appInfo.metaData.getInt("Game_ID")));
                //游戏名称
                params.setGameName(appInfo.metaData.getString("Game_Name"));
                //渠道ID
                params.setPromotionId(String.valueOf(appInfo.metaData.getInt("Channel_ID")));
                //渠道名称
                params.setPromotionName(appInfo.metaData.getString("Channel_Name"));
                // SDK密钥
                params.setSdkKey(appInfo.metaData.getString("SDK_KEY"));
                //SDK接口地址
                params.setSdkURL(appInfo.metaData.getString("SDK_URL"));
                XGApi.getInstance().init(this, params);
                // The float view is requested straight after init, without waiting for
                // initListener to report the result.
                XGApi.getInstance().showFloatView(this);
            } else {
                SetingsModel.openSDK = false;
            }
            // Logs the raw manifest values rather than the SetingsModel fields; QQ_AppKey,
            // WeChat_AppSecret and Sina_AppSecret are printed as *** instead of their values.
            Log.i(
                    TAG + "微端包本地设置\n",
                    "h5appshell_url = " + appInfo.metaData.getString("h5appshell_url") + "\n" +
                            "Apply_ID = " + appInfo.metaData.getInt("Apply_ID") + "\n" +
                            "QQ_AppID = " + appInfo.metaData.getInt("QQ_AppID") + "\n" +
                            "QQ_AppKey = ***" + "\n" +
                            "WeChat_AppID = " + appInfo.metaData.getString("WeChat_AppID") + "\n" +
                            "WeChat_AppSecret = ***" + "\n" +
                            "Sina_AppKey = " + appInfo.metaData.getInt("Sina_AppKey") + "\n" +
                            "Sina_AppSecret = ***" + "\n" +
                            "Sina_Callback = " + appInfo.metaData.getString("Sina_Callback") + "\n" +
                            "WelcomeTime = " + appInfo.metaData.getInt("WelcomeTime") + "\n" +
                            "Cache = " + appInfo.metaData.getInt("Cache") + "\n" +
                            "JS_QQLogin = " + appInfo.metaData.getInt("JS_QQLogin") + "\n" +
                            "JS_WeChatLogin = " + appInfo.metaData.getInt("JS_WeChatLogin") + "\n" +
                            "AppShare = " + appInfo.metaData.getInt("AppShare") + "\n" +
                            "QQShare = " + appInfo.metaData.getInt("QQShare") + "\n" +
                            "QzoneShare = " + appInfo.metaData.getInt("QzoneShare") + "\n" +
                            "QzoneShare = " + appInfo.metaData.getInt("QzoneShare") + "\n" +
                            "WeChatShare = " + appInfo.metaData.getInt("WeChatShare") + "\n" +
                            "MomentsShare = " + appInfo.metaData.getInt("MomentsShare") + "\n" +
                            "WeiBoShare = " + appInfo.metaData.getInt("WeiBoShare") + "\n" +
                            "SDK_Status = " + appInfo.metaData.getInt("SDK_Status") + "\n"

            );
        } catch (Exception e) {
            // A failure partway through leaves every SetingsModel field not yet reached at its
            // previous value.
            Log.e(TAG, "读取清单文件配置异常:" + e.toString());
            Toast.makeText(WelcomeActivity.this, "读取清单文件配置异常！请稍候重试", Toast.LENGTH_LONG).show();
            // getSeting still runs after this catch, so the configuration request goes out during
            // the three seconds before errorHandler exits.
            errorHandler.sendEmptyMessageDelayed(0, 3000);
        }
        //请求在线配置
        getSeting();
    }

    /**
     * Posts apply_id to Urls.GetSetings, and the reply arrives in setingHandler. If the manifest
     * read failed, Apply_Id holds whatever value SetingsModel had before.
     */
    private void getSeting() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("apply_id", SetingsModel.Apply_Id);
        OkhttpUtils.POST(setingHandler, Urls.GetSetings, map);
    }

    /**
     * Replays a cached configuration string with the same field mapping as setingHandler, then
     * continues with the token login or goOn. Unlike setingHandler, a failure here has no further
     * fallback: it shows a Toast and schedules the exit.
     */
    private void setLastStatus(String msg) {
        try {
            Log.w("最后一次保存的开关数据", msg);
            JSONObject jsonObject = new JSONObject(msg);
            if (jsonObject.getInt("status") == 200) {
                JSONObject jsonData = jsonObject.getJSONObject("data");
                //安卓版本号
                SetingsModel.Version = jsonData.getInt("versions");
                //安卓版本下载地址
                SetingsModel.DownLoadUrl = jsonData.getString("down_url");
                //安卓apk大小
                SetingsModel.FileSize = jsonData.getString("filesize");
                //是否启动启动图
                if (jsonData.getInt("gif_icon_status") == 1) {
                    SetingsModel.openGif = true;
                } else {
                    SetingsModel.openGif = false;
                }
                //沉浸式开关
                if (jsonData.getInt("electricity_remind_status") == 0) {
                    SetingsModel.fullScreen = false;
                } else {
                    SetingsModel.fullScreen = true;
                    SetingsModel.Status = jsonData.getInt("electricity_remind_position");
                }
                SetingsModel.H5Game_URL = jsonData.getString("game_url");
                //是否打开引导页
                if (jsonData.getInt("guide_icon_status") == 1) {
                    SetingsModel.openGuidePage = true;
                    //引导页地址
                    JSONArray jsonGuide = jsonData.getJSONArray("guide_icon_history");
                    // Cleared before refilling, because listGuideURL is static and may still hold
                    // entries from an earlier parse.
                    SetingsModel.listGuideURL.clear();
                    if (jsonGuide.length() > 0) {
                        for (int i = 0; i < jsonGuide.length(); i++) {
                            SetingsModel.listGuideURL.add(jsonGuide.get(i));
                        }
                    }
                } else {
                    SetingsModel.openGuidePage = false;
                }
                //是否清除缓存
                if (jsonData.getInt("clear_cache_status") == 1) {
                    SetingsModel.clearCache = true;
                } else {
                    SetingsModel.clearCache = false;
                }
                //是否强制横屏
                if (jsonData.getInt("somehow_screen_status") == 1) {
                    SetingsModel.landscapeScreen = true;
                } else {
                    SetingsModel.landscapeScreen = false;
                }
                //是否打开悬浮功能
                if (jsonData.getInt("float_ball_status") == 1) {
                    SetingsModel.openMenu = true;
                } else {
                    SetingsModel.openMenu = false;
                }
                //是否打开客户端支付
                if (jsonData.getInt("app_pay_status") == 1) {
                    SetingsModel.openAppPay = true;
                } else {
                    SetingsModel.openAppPay = false;
                }
                //是否获取设备ID
                if (jsonData.getInt("device_id_status") == 1) {
                    SetingsModel.getDevicecIMEI = true;
                } else {
                    SetingsModel.getDevicecIMEI = false;
                }
                //是否获取渠道信息
                if (jsonData.getInt("channel_info_status") == 1) {
                    SetingsModel.getChannelInfo = true;
                } else {
                    SetingsModel.getChannelInfo = false;
                }
                // A stored true state means an earlier login saved a token. That token is posted
                // to Urls.tokenLogin, and loginHandler picks the next screen. Without that state,
                // the splash goes straight to goOn.
                if (SharedPreferencesUtility.getState(WelcomeActivity.this)) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("token", SharedPreferencesUtility.getUserToken(WelcomeActivity.this));
                    OkhttpUtils.POST(loginHandler, Urls.tokenLogin, map);
                } else {
                    goOn();
                }
            } else {
                Toast.makeText(WelcomeActivity.this, "读取配置失败：" + jsonObject.getString("return_code"), Toast.LENGTH_LONG).show();
                errorHandler.sendEmptyMessageDelayed(0, 3000);
            }
        } catch (Exception e) {
            Log.e(TAG, "最后一次配置解析异常：" + e.toString());
            Toast.makeText(WelcomeActivity.this, "读取配置解析异常！请稍后重试", Toast.LENGTH_LONG).show();
            errorHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * Waits StartPageTime seconds on a background thread and then opens AppWebView. For example,
     * WelcomeTime = 3 sleeps 3000 ms, and a missing WelcomeTime reads as 0, so there is no wait.
     * Each call starts its own thread and its own navigation, which is skipped if the splash was
     * left meanwhile.
     */
    private void goOn() {
        // The delay runs on a worker thread so the splash does not block the UI. startActivity and
        // finish are then called from this worker thread.
        Thread mSplasHandlerThread = new Thread(new Runnable() {
            Intent intent;

            @Override
            public void run() {
                try {
                    Thread.sleep(SetingsModel.StartPageTime * 1000);
                    if (isFinishing()) {
                        return;
                    }
                    intent = new Intent(WelcomeActivity.this, AppWebView.class);
                    startActivity(intent);
                    WelcomeActivity.this.finish();
                } catch (Exception e) {
                    // An interrupt during the sleep or a failed start lands here and is only
                    // logged, leaving the splash on screen.
                    Log.e(TAG, "跳转异常:" + e.toString());
                }
            }
        });
        mSplasHandlerThread.start();
    }

    @Override
    protected void onPause() {
        // Passes pause and resume to JPushInterface before calling super, in both methods.
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(this);
        super.onResume();
    }

    /**
     * Calls MdidSdkHelper.InitSdk on a new thread. The OAID arrives through OnSupport and is
     * stored in the static Constant.OAID, while the code InitSdk returns is only logged.
     */
    private void getOAID(Context context) {
        new Thread() {
            @Override
            public void run() {
                // The activity itself is passed as the context. The return value goes into
                // errorCode and is compared after InitSdk returns: each of the five listed codes
                // gets its own log line, and any other value logs nothing.
                errorCode = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean b, IdSupplier idSupplier) {
                        // A null supplier returns before Constant.OAID is touched, so it keeps its
                        // earlier value.
                        if (idSupplier == null) {
                            return;
                        }
                        Log.i(TAG, "OAID = " + idSupplier.getOAID());
                        Constant.OAID = idSupplier.getOAID();
                    }
                });
                // 结果码只有在InitSdk返回后才可用
                if (errorCode == 1008612) {
                    Log.e(TAG, "不支持的设备");
                } else if (errorCode == 1008613) {
                    Log.e(TAG, "加载配置文件出错");
                } else if (errorCode == 1008611) {
                    Log.e(TAG, "不支持的设备厂商");
                } else if (errorCode == 1008614) {
                    Log.e(TAG, "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
                } else if (errorCode == 1008615) {
                    Log.e(TAG, "反射调用出错");
                }
            }
        }.start();
    }
}
