/*
 * Base of the app's screens: each one is registered with MyApp while alive. When it declares a
 * public @Subscribe method, it is also registered with the default EventBus from onStart until
 * onDestroy.
 */
package com.syvolin.xyjjpro.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syvolin.xyjjpro.App.MyApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * 所有界面的基类：登记到MyApp以便退出，有@Subscribe方法的界面自动注册EventBus
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 子类可能已在onCreate中自行注册
        if (hasSubscribe() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * getMethods lists only public methods, inherited ones included.
     */
    private boolean hasSubscribe() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
