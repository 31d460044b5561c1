/*
 * RxJava map step that casts each response to BaseResT, runs the view model's checkResult on it,
 * and passes the same object downstream.
 */
package app.net.viewmodel;

import io.reactivex.functions.Function;

import com.dravetix.xiche.base.javabean.BaseResT;


public final class BaseResponseMapper implements Function {

    public final BaseResponseViewModel viewModel;

    public BaseResponseMapper(BaseResponseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object value) {
        BaseResT bean = (BaseResT) value;
        viewModel.checkResult(bean);
        return bean;
    }
}
