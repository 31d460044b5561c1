/*
 * Adds, edits, deletes and lists airport-transfer contacts. Each call posts to the transfer API
 * with a loading indicator, and this view model is the error consumer. Add, edit and delete each
 * publish a fixed message string as the view model's data and set the success flag. The contact
 * list is published separately through its own live data.
 */
package app.transfer;

import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.base.javabean.BaseResListT;
import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.transfer.req.ContactIdReq;
import com.dravetix.xiche.business.transfer.req.ContactReq;
import com.dravetix.xiche.business.transfer.res.ContactsData;

import java.util.List;

import app.net.viewmodel.BaseViewModel;

import app.http.ApiClient;

import app.transfer.api.AirportTransferApi;

import app.transformer.ResponseTransformer;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public class ContactPresenter extends BaseViewModel<String> {

    /**
     * Latest contact list from loadContacts. It is set on the main thread.
     */
    private MutableLiveData<List<ContactsData>> contacts = new MutableLiveData<>();

    /**
     * Set to true after each successful add, edit or delete. Nothing here sets it back to false.
     */
    private MutableLiveData<Boolean> success = new MutableLiveData<>();

    /**
     * Sends the whole contact object as the request body for the edit.
     */
    public void updateContact(final ContactsData data) {
        //修改联系人
        addRequestWithLoading(ApiClient.getInstance().createJsonService(AirportTransferApi.class)
                .modifyContact(data)
                .compose(new ResponseTransformer<BaseResT<String>>().transformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onUpdateSuccess(result), this));
    }

    private void onUpdateSuccess(BaseResT<String> result) throws Exception {
        setData("\u4fee\u6539\u8054\u7cfb\u4eba\u6210\u529f");
        success.setValue(true);
    }

    public void addContact(final ContactReq req) {
        addRequestWithLoading(ApiClient.getInstance().createJsonService(AirportTransferApi.class)
                .addContact(req)
                .compose(new ResponseTransformer<BaseResT<String>>().transformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onAddSuccess(result), this));
    }

    private void onAddSuccess(BaseResT<String> result) throws Exception {
        setData("\u6dfb\u52a0\u8054\u7cfb\u4eba\u6210\u529f");
        success.setValue(true);
    }

    public void deleteContact(final String id) {
        // Wraps the id in a request object because the endpoint takes only a JSON body.
        ContactIdReq req = new ContactIdReq(id);
        addRequestWithLoading(ApiClient.getInstance().createJsonService(AirportTransferApi.class)
                .deleteContact(req)
                .compose(new ResponseTransformer<BaseResT<String>>().transformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onDeleteSuccess(result), this));
    }

    private void onDeleteSuccess(BaseResT<String> result) throws Exception {
        setData("\u5220\u9664\u8054\u7cfb\u4eba\u6210\u529f");
        success.setValue(true);
    }

    public MutableLiveData<Boolean> getSuccess() {
        return success;
    }

    public void loadContacts() {
          // Unlike the other calls here, subscribeOn comes before compose. The request still runs
          // on the io scheduler.
          addRequestWithLoading(ApiClient.getInstance().createJsonService(AirportTransferApi.class)
                .getContacts(new BaseHttpReq())
                .subscribeOn(Schedulers.io())
                .compose(new ResponseTransformer<BaseResListT<ContactsData>>().transformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onListLoaded(result), this));
    }

    private void onListLoaded(BaseResListT<ContactsData> result) throws Exception {
        contacts.setValue(result.getData());
        // Hides loading explicitly after publishing the list, which none of the add, edit or
        // delete handlers do.
        hideLoading();
    }

    public MutableLiveData<List<ContactsData>> getContacts() {
        return contacts;
    }
}
