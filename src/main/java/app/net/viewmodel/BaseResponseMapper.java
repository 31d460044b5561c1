package app.net.viewmodel;

import com.dravetix.xiche.base.javabean.BaseResT;

import uj.o_2;

public final class BaseResponseMapper implements o_2 {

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
