package app.util;

import com.dravetix.xiche.base.activity.BaseActivity;

import org.jetbrains.annotations.Nullable;

@kotlin.Metadata(bv = {1, 0, 3}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\t\u0010\nJ#\u0010\u0007\u001a\u00020\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\n\b\u0002\u0010\u0005\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\u000b", d2 = {"Lrd/u;", "", "Lcom/dravetix/xiche/base/activity/BaseActivity;", "mActivity", "", "carId", "Lzk/j1;", "a", "(Lcom/dravetix/xiche/base/activity/BaseActivity;Ljava/lang/String;)V", "<init>", "()V", "app_originRelease"}, k = 1, mv = {1, 4, 0})
public final class AnnualInspectionNavigator {
    public static final AnnualInspectionNavigator instance = new AnnualInspectionNavigator();
    private AnnualInspectionNavigator() {
    }
    public final void startAnnualInspection(@Nullable BaseActivity mActivity, @Nullable String carId){
        AppLog.logVerbose("---kk---startToAnnualInspectionActivity");
    }
}
