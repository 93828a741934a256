/*
 * Sets up the app at start: onCreate configures logging (which also installs the activity
 * lifecycle hooks), then the HTTP client, then MMKV storage and the toast helper. Every
 * debug-versus-release choice reads the same-package BuildConfig.DEBUG, a plain static flag that
 * is false unless code sets it. By default, then, the release server, crash reporting of parse
 * errors and silenced logging are used. The shared HTTP setup adds a timestamp header to every
 * request and retries failed ones.
 */
package com.calravex.home.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.gson.factory.ParseExceptionCallback;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.http.request.HttpRequest;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.DialogX;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.calravex.home.http.model.RequestHandler;
import com.calravex.home.http.server.ReleaseServer;
import com.calravex.home.http.server.TestServer;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {
    /**
     * In-memory role flag that starts false in each new process; the isWorker entry saved in MMKV
     * is a separate store and is not read here.
     */
    private boolean isWorker = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // initLog runs first and also registers the lifecycle callbacks, so those hooks are in
        // place before the other set-up steps.
        initLog();
        initHttp();
        initMMKV();
        initToaster();
        DialogX.init(this);
    }

    private void initToaster() {
        Toaster.init(this);
    }

    private void initMMKV() {
        MMKV.initialize(this);
    }

    private void initHttp() {
        GsonFactory.setParseExceptionCallback(new ParseExceptionCallback() {

            @Override
            public void onParseObjectException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken) {
                handlerGsonParseException("解析对象析异常：" + typeToken + "#" + fieldName + "，后台返回的类型为：" + jsonToken);
            }

            @Override
            public void onParseListItemException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken) {
                handlerGsonParseException("解析 List 异常：" + typeToken + "#" + fieldName + "，后台返回的条目类型为：" + jsonToken);
            }

            @Override
            public void onParseMapItemException(TypeToken<?> typeToken, String fieldName, String mapItemKey, JsonToken jsonToken) {
                handlerGsonParseException("解析 Map 异常：" + typeToken + "#" + fieldName + "，mapItemKey = " + mapItemKey + "，后台返回的条目类型为：" + jsonToken);
            }

            private void handlerGsonParseException(String message) {
                // In debug, a type mismatch between the response JSON and the model throws, so a
                // wrong field shows up at once; otherwise it is sent to Bugly's crash report as a
                // caught exception and nothing is thrown.
                if (BuildConfig.DEBUG) {
                    // 请求参数可能传错了，需要检查请求参数和返回参数
                    throw new IllegalArgumentException(message);
                } else {
                    CrashReport.postCatchedException(new IllegalArgumentException(message));
                }
            }
        });

        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
        .build();

        // TestServer is assigned to a ReleaseServer variable, so it must be a ReleaseServer
        // subtype.
        ReleaseServer server;
        //判断是否是测试模式
        if (BuildConfig.DEBUG) {
            server = new TestServer();
        } else {
            server = new ReleaseServer();
        }
        // The request handler is built with the Application itself, not an activity; retries are
        // set to 3 with a retry time of 2000 ms.
        EasyConfig.with(okHttpClient)
                // 是否打印日志
                .setLogEnabled(BuildConfig.DEBUG)
                // 设置日志标签
                .setLogTag("wlb")
                // 设置服务器配置
                .setServer(server)
                // 设置请求处理策略
                .setHandler(new RequestHandler(this))
                // 设置请求参数拦截器
                .setInterceptor(new IRequestInterceptor() {
                    // Runs for each request; the header holds epoch milliseconds as a decimal
                    // string, so two requests in the same millisecond carry the same value.
                    @Override
                    public void interceptArguments(HttpRequest<?> httpRequest, HttpParams params, HttpHeaders headers) {
                        // 每个请求带上当前时间戳请求头
                        headers.put("timestamp", String.valueOf(System.currentTimeMillis()));
                    }
                })
                // 设置请求重试次数
                .setRetryCount(3)
                // 设置请求重试时间
                .setRetryTime(2000)
                .into();
    }

    /**
     * 初始化日志
     */
    private void initLog() {
        if (BuildConfig.DEBUG) {
            // Debug output drops thread info and method lines and uses the tag wlb, the same tag
            // as the HTTP log.
            PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                    .showThreadInfo(false)
                    .methodCount(0)
                    .methodOffset(3)
                    .tag("wlb")
                    .build();
            Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        } else {
            // The flag was false when this branch was chosen, but isLoggable reads it again on
            // every call, so release logging stays silent unless DEBUG is later set to true.
            Logger.addLogAdapter(new AndroidLogAdapter() {
                @Override
                public boolean isLoggable(int priority, String tag) {
                    return BuildConfig.DEBUG;
                }
            });
        }
        initLifecycle();
    }

    private void initLifecycle() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            // Every activity is locked to portrait as it is created.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // 禁止横竖屏切换
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Logs each resumed activity's class name relative to the package, giving a trace
                // of screen changes.
                Logger.i(activity.getLocalClassName());
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public boolean isWorker() {
        return isWorker;
    }

    public void setWorker(boolean worker) {
        isWorker = worker;
    }
}
