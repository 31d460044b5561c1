/*
 * Sends a task code to the task binding endpoint and reports completion as a Boolean. submit
 * builds the request, runs the call on the io scheduler through addRequestWithLoading, and the
 * success handler publishes true on the main thread.
 */
package mine;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.user.javabean.req.TaskindReq;

import app.transformer.ResponseTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.user.api.TaskApi;

import app.net.viewmodel.BaseViewModel;

import app.http.ApiClient;

/**
 * task code submitter
 */
public class TaskCodeSubmitter extends BaseViewModel<Boolean> {

    // 结果回调
    private void onTaskSubmitted(BaseResT res) throws Exception {
        // Only success publishes a value; errors go to this view model as the subscriber's error
        // consumer, so this class itself never posts false.
        setData(true);
    }

    public void submit(String code) {
        // The code string is sent as given, with no empty or null check here.
        TaskindReq taskReq = new TaskindReq();
        taskReq.setCode(code);

        addRequestWithLoading(ApiClient.getInstance().createJsonService(TaskApi.class).bindTask(taskReq)
                .compose(new ResponseTransformer<>().create())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onTaskSubmitted(res), this));
    }
}
