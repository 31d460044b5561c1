/*
 * Calls the subclass's observe() right after BaseActivity's onCreate, when views and helpers
 * already exist.
 */
package com.dravetix.xiche.base.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Description : MVVM基类
 */
public abstract class BaseMVVMActivity extends BaseActivity {
    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observe();
    }

    public abstract void observe();
}
