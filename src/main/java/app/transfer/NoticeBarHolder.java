/*
 * Declares a nested list view model that holds notice bar entries.
 */
package app.transfer;

import com.dravetix.xiche.business.common.entity.res.NoticebarResData;

import app.net.viewmodel.ListRequestViewModel;

/**
 * 通告栏
 */
public class NoticeBarHolder {

    public static class NoticeBarCallback extends ListRequestViewModel<NoticebarResData> {
    }
}
