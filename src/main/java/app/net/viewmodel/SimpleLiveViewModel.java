package app.net.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import androidx.annotation.NonNull;

import p1.r_2;

import p1.b;

public abstract class SimpleLiveViewModel<T> extends b{

    public r_2<T> liveData = new r_2<>();

    public SimpleLiveViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void d() {
        super.d();
    }

    public LiveData<T> getLiveData() {
        return liveData;
    }

    public void postValue(T data) {
        liveData.m(data);
    }

    public void setValue(T data) {
        liveData.p(data);
    }
}
