/*
 * Shows a car's violation totals (count, deduction and fine) in a bubble inflated from a ViewStub,
 * and forwards taps on its left, right and flag areas to callbacks supplied by the caller. The
 * constructor inflates the layout once and wires the click listeners. setData stores the current
 * car, fills the three text views, and decides from a plate number saved with SpUtil whether the
 * flag should be shown. Tapping the flag saves the current car's plate under that same key, so a
 * later setData for that plate no longer asks for the flag.
 */
package app.car.violation;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.umeng.analytics.MobclickAgent;


import app.util.SpUtil;

import app.base2.ActivityHost;

public final class ViolationBubbleHolder {
    private final View contentView;
    private final TextView tvRightFlag;
    private final View viewRightFlag;
    private final Group groupRightFlag;
    private final View viewLeft;
    private final View viewRight;
    private final TextView tvViolationNum;
    private final TextView tvDeductionDesc;
    private final TextView tvFineDesc;
    /**
     * Last value passed to setData and may be null; the flag click handler reads it at tap time,
     * so it always reflects the most recent setData call.
     */
    private LoveCarData mLoveCarData;
    /**
     * Each action is null until its setter runs; a tap on an area whose action is null does
     * nothing beyond the flag's analytics and preference write.
     */
    private Runnable leftAction;
    private Runnable rightAction;
    private Runnable rightFlagAction;
    private final BaseActivity mActivity;
    private final ActivityHost mFragment;
    private final ViewStub stub;

    public ViolationBubbleHolder(BaseActivity mActivity, ActivityHost mFragment, ViewStub stub) {
        this.mActivity = mActivity;
        this.mFragment = mFragment;
        this.stub = stub;
        // A ViewStub can be inflated only once, because it replaces itself in its parent. A second
        // holder built on the same stub would throw an IllegalStateException.
        this.contentView = stub.inflate();
        View rightFlagTextView = this.contentView.findViewById(R.id.tv_right_flag);
        this.tvRightFlag = (TextView) rightFlagTextView;
        View rightFlagView = this.contentView.findViewById(R.id.view_right_flag);
        this.viewRightFlag = rightFlagView;
        View rightFlagGroupView = this.contentView.findViewById(R.id.group_right_flag);
        this.groupRightFlag = (Group) rightFlagGroupView;
        View leftView = this.contentView.findViewById(R.id.view_left);
        this.viewLeft = leftView;
        View rightView = this.contentView.findViewById(R.id.view_right);
        this.viewRight = rightView;
        View violationNumView = this.contentView.findViewById(R.id.tv_violation_num);
        this.tvViolationNum = (TextView) violationNumView;
        View deductionDescView = this.contentView.findViewById(R.id.tv_deduction_desc);
        this.tvDeductionDesc = (TextView) deductionDescView;
        View fineDescView = this.contentView.findViewById(R.id.tv_fine_desc);
        this.tvFineDesc = (TextView) fineDescView;
        // Each listener fetches its action through the getter when the tap happens, so actions set
        // after construction, or replaced later, take effect without rewiring.
        this.viewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Runnable action = getLeftAction();
                if (action != null) {
                    action.run();
                }
            }
        });
        this.viewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Runnable action = getRightAction();
                if (action != null) {
                    action.run();
                }
            }
        });
        this.viewRightFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event is sent on every flag tap, before the null check on the car
                // data.
                MobclickAgent.onEvent(getMActivity(), "home_inspection_perfect_bubble");
                if (mLoveCarData != null) {
                    LoveCarData data = mLoveCarData;
                    // Remember the plate whose bubble was tapped so it is not flagged again
                    SpUtil.put("SHOWANNUALREVIEWTAGBYADD", data.getPlateNumber());
                }
                Runnable action = getRightFlagAction();
                if (action != null) {
                    action.run();
                }
            }
        });
    }

    public final void setData(LoveCarData loveCarData) {
        String peccancy;
        String deduction;
        String fine;
        this.mLoveCarData = loveCarData;
        TextView violationNumView = this.tvViolationNum;
        // Only null is replaced by "--"; an empty string is shown as is. For example, null data
        // gives "--" in all three fields, while a sum of "3" is shown as "3".
        if (loveCarData == null || (peccancy = loveCarData.getSumPeccancy()) == null) {
            peccancy = "--";
        }
        violationNumView.setText(peccancy);
        TextView deductionDescView = this.tvDeductionDesc;
        if (loveCarData == null || (deduction = loveCarData.getSumDeduction()) == null) {
            deduction = "--";
        }
        deductionDescView.setText(deduction);
        TextView fineDescView = this.tvFineDesc;
        if (loveCarData == null || (fine = loveCarData.getSumfine()) == null) {
            fine = "--";
        }
        fineDescView.setText(fine);
        // The flag is first turned off for every car and turned back on only when the plate check
        // below passes.
        setRightFlagVisible(false);
        // Example: the saved plate is "A1" and the current plate is "B2", so they differ and the
        // flag is requested. After the flag is tapped on "B2", the saved value becomes "B2" and
        // the next setData for "B2" leaves it off. An empty plate never requests the flag.
        if (loveCarData != null && !TextUtils.isEmpty(loveCarData.getPlateNumber())) {
            String savedPlate = SpUtil.getString("SHOWANNUALREVIEWTAGBYADD");
            LoveCarData current = this.mLoveCarData;
            if (!TextUtils.equals(savedPlate, current.getPlateNumber())) {
                setRightFlagVisible(true);
            }
        }
    }

    public final Runnable getLeftAction() {
        return this.leftAction;
    }

    public final BaseActivity getMActivity() {
        return this.mActivity;
    }

    public final ActivityHost getMFragment() {
        return this.mFragment;
    }

    public final Runnable getRightAction() {
        return this.rightAction;
    }

    public final Runnable getRightFlagAction() {
        return this.rightFlagAction;
    }

    public final ViewStub getStub() {
        return this.stub;
    }

    public final void setLeftAction(Runnable leftAction) {
        this.leftAction = leftAction;
    }

    public final void setRightAction(Runnable rightAction) {
        this.rightAction = rightAction;
    }

    public final void setRightFlagAction(Runnable rightFlagAction) {
        this.rightFlagAction = rightFlagAction;
    }

    public final void setRightFlagVisible(boolean visible) {
        // Currently a no-op
    }

    public final void setRightFlagText(String text) {
        this.tvRightFlag.setText(text);
    }

    public final void setVisible(boolean visible) {
        View view = this.contentView;
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden bubble takes no layout space.
        view.setVisibility(visible ? 0 : 8);
    }
}
