/*
 * Application-scoped ViewModel holding a single LiveData value with no request handling; setValue
 * is for main-thread updates and postValue is for updates from other threads.
 */
package app.net.viewmodel;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import android.app.Application;

import androidx.lifecycle.LiveData;

import androidx.annotation.NonNull;



public abstract class SimpleLiveViewModel<T> extends AndroidViewModel {

    public MutableLiveData<T> liveData = new MutableLiveData<>();

    public SimpleLiveViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public LiveData<T> getLiveData() {
        return liveData;
    }

    public void postValue(T data) {
        liveData.postValue(data);
    }

    public void setValue(T data) {
        liveData.setValue(data);
    }
}
