/*
 * Shows a dismissible one-line notice bar. initView hides the bar and subscribes to the
 * NoticeBarCallback view model's data, owned by the fragment host when there is one and by the
 * activity otherwise. requestNotice starts a load on that same view model, so the response comes
 * back through onNoticeListLoaded. That method takes the first notice of the first entry and
 * passes its copy to showNotice. Every visibility change made by the close button or showNotice is
 * reported to the optional listener.
 */
package app.order.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chengniu.base.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.entity.req.NoticebarReq;
import com.dravetix.xiche.business.common.entity.res.NoticebarLIst;
import com.dravetix.xiche.business.common.entity.res.NoticebarResData;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import listener.NoticeBarListener;

import app.ui.PageSection;

import app.transfer.NoticeBarHolder;

import app.base2.ActivityHost;

/*
公告栏控制器
 */
public class NoticeBarPresenter extends PageSection {
    /**
     * Assigned only in initView, so showNotice must not run before initView.
     */
    private TextView noticeText;

    public NoticeBarPresenter(BaseActivity activity, View container) {
        super(activity, container);
    }

    public NoticeBarPresenter(ActivityHost fragment, View container) {
        super(fragment, container);
    }


    @Override
    public void initView() {
        noticeText = (TextView) findView(R.id.notice_text);
        // The close button only hides the bar; the text stays in place for the next showNotice.
        findView(R.id.notice_click).setOnClickListener(this::onCloseClick);
        // Starts hidden and stays hidden until a notice with non-empty text arrives.
        setVisible(false);
        //公共的公告栏管理回调，用于设置公告栏提示
        if (fragment != null) {
            // The LiveData observer is tied to the fragment when the view model belongs to the
            // fragment.
            fragment.getViewModel(NoticeBarHolder.NoticeBarCallback.class).getData().observe(fragment, this::onNoticeListLoaded);
        } else {
            // Without a fragment host, the activity owns both the view model and the observer's
            // lifecycle.
            activity.getViewModel(NoticeBarHolder.NoticeBarCallback.class).getData().observe(activity, this::onNoticeListLoaded);
        }
    }

    /**
     * 请求公告栏，区分 fragment 与 activity 所持有的 ViewModel
     *
     * @param channelCode 渠道编码
     */
    public void requestNotice(String channelCode) {
        // Each branch must pick the same owner as initView; a load on the other view model would
        // post to data nobody here observes.
        NoticebarReq request = new NoticebarReq();
        request.setChannelCode(channelCode);
        if (fragment != null) {
            // Loads without blocking and with caching off, so every call fetches fresh data,
            // parsed as an array of NoticebarResData.
            fragment.getViewModel(NoticeBarHolder.NoticeBarCallback.class).setBlocking(false).setCacheEnabled(false)
                    .loadWithHeader("v6_1/talreNex/noticebar",
                            request, NoticebarResData[].class);
        } else {
            activity.getViewModel(NoticeBarHolder.NoticeBarCallback.class).setBlocking(false).setCacheEnabled(false)
                    .loadWithHeader("v6_1/talreNex/noticebar",
                            request, NoticebarResData[].class);
        }
    }

    private void onCloseClick(View view) {
        // Records the close as an analytics event before hiding.
        MobclickAgent.onEvent(activity, "scroll_label_close");
        setVisible(false);
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
    }

    private void onNoticeListLoaded(List<NoticebarResData> response) {

        // An empty level at any depth returns without touching visibility, so a bar already
        // showing keeps its old text; only showNotice with empty text hides it.
        if (response == null || response.isEmpty()) {
            return;
        }
        NoticebarResData noticebarResData = response.get(0);
        if (noticebarResData == null) {
            return;
        }
        List<NoticebarLIst> noticelist = noticebarResData.getNoticeBarInfoList();
        if (noticelist == null || noticelist.isEmpty()) {
            return;
        }
        // Only the first notice of the first entry is shown: with two entries of three notices
        // each, entry 0 notice 0 is used and the other five are ignored.
        NoticebarLIst noticeBean = noticelist.get(0);
        if (noticeBean == null) {
            return;
        }
        this.showNotice(noticeBean.getCopywriting());
    }

    /**
     * 核销滚动公告栏
     *
     * @param text 显示文本
     */
    public void showNotice(String text) {
        // Null or empty copy hides the bar and reports false, so the listener always learns the
        // outcome.
        if (TextUtils.isEmpty(text)) {
            setVisible(false);
            if (listener != null) {
                listener.onVisibilityChanged(false);
            }
            return;
        }

        setVisible(true);
        noticeText.setText(text);
        // Selecting the view lets a TextView configured for marquee scrolling actually scroll.
        noticeText.setSelected(true);
        if (listener != null) {
            listener.onVisibilityChanged(true);
        }

    }

    /**
     * May stay null; every notification checks it first.
     */
    public NoticeBarListener listener;

    public void setListener(NoticeBarListener listener) {
        this.listener = listener;
    }
}
