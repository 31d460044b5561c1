/*
 * Footer row of a load-more list. bindFooter shows or hides the row, sets its text, shows the
 * progress bar for one status and turns the row into a retry button for two others.
 */
package holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravetix.xiche.R;

import adapter.LoadMoreItem;

/**
 * списочные обьекты
 */
public class FooterViewHolder extends BaseViewHolder {

    private LinearLayout footerLayout;
    private TextView footerText;
    private ProgressBar footerProgress;

    /**
     * Конструкция
     */
    public FooterViewHolder(ViewGroup parent) {
        super(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.view_recycler_footview, parent, false));

        // footer
        footerLayout = findView(R.id.layout_footer);
        footerText = findView(R.id.text_footer);
        footerProgress = findView(R.id.pro_footer);
    }

    /** Загрузка */
    public void bindFooter(LoadMoreItem loadMoreItem,
                           boolean mEnableLoadMore,
                           LoadMoreItem.Callback callback,
                           int currentStatus, String errorMessage) {
        setLoading(mEnableLoadMore);
        // Clears any retry listener left from an earlier bind, because holders are reused.
        footerLayout.setOnClickListener(null);
        switch (currentStatus) {
            // For status 17 or 68, a tap sets the item to status 34 and asks the callback to
            // retry. Without a callback the tap does nothing.
            case 17:
            case 68:
                // 点击底部重新加载
                footerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) {
                            loadMoreItem.setStatus(34);
                            callback.onRetry();
                        }
                    }
                });
                break;
        }
        // Status 34 is the only status that shows the progress bar.
        footerProgress.setVisibility(
                currentStatus == 34
                        ? View.VISIBLE
                        : View.GONE);

        footerText.setText(errorMessage); // text
    }

    /**
     * 設置是否需要加載数据
     */
    public void setLoading(boolean isLoading) {
        // Passing true hides the footer row and false shows it, so bindFooter hides the row
        // whenever load-more is enabled.
        if (isLoading) {
            footerLayout.setVisibility(View.GONE);
        } else {
            footerLayout.setVisibility(View.VISIBLE);
        }
    }
}
