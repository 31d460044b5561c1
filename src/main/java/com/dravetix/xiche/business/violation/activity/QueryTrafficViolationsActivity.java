/*
 * Hosts the violation-query screen inside a single fragment. The start helpers pack the activity
 * type, task id, task type and a LoveCarData into the extras ARG_1 to ARG_4. initViews reads these
 * back and passes them to a QueryViolationFragment, which it adds to the container view and shows.
 * Activity results are then forwarded to that fragment. The static mMissionCompleted flag is
 * shared by all instances and is reset whenever the screen is created.
 */
package com.dravetix.xiche.business.violation.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.violation.fragment.QueryViolationFragment;

import app.util.FragmentUtils;

/**
 * 查询违章
 */
public class QueryTrafficViolationsActivity extends BaseActivity {


    /**
     * Static, so every instance shares it; initViews sets it back to false each time the screen is
     * built.
     */
    public static boolean mMissionCompleted;
    private QueryViolationFragment mQueryViolationFragment;
    private String activityType;
    private String taskId;
    private String taskType;
    private LoveCarData loveCarData;

    public static void startActivity(BaseActivity activity, String activityType, String taskId, String taskType, LoveCarData loveCarData) {
        Intent intent = new Intent(activity, QueryTrafficViolationsActivity.class);
        intent.putExtra("ARG_1", activityType);
        intent.putExtra("ARG_2", taskId);
        intent.putExtra("ARG_3", taskType);
        intent.putExtra("ARG_4", loveCarData);
        activity.startActivity(intent);
    }

    /**
     * Only ARG_4 is set here, so initViews gets whatever getString yields for the absent ARG_1 to
     * ARG_3 extras and passes those on to the fragment.
     */
    public static void startActivity(BaseActivity activity, LoveCarData loveCarData) {
        Intent intent = new Intent(activity, QueryTrafficViolationsActivity.class);
        intent.putExtra("ARG_4", loveCarData);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragments;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        mMissionCompleted = false;

        activityType = getString("ARG_1");
        taskId = getString("ARG_2");
        taskType = getString("ARG_3");
        loveCarData = (LoveCarData) getSerializable("ARG_4");

        mQueryViolationFragment = QueryViolationFragment.newInstance(true, activityType, taskId, taskType, loveCarData);
        FragmentUtils.addFragment(getSupportFragmentManager(), mQueryViolationFragment, R.id.cnscrollview);
        FragmentUtils.showFragment(mQueryViolationFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for requests started from this activity arrive here and are passed on so the
        // fragment can handle them; the null check skips forwarding when no fragment was created.
        if (mQueryViolationFragment != null) {
            mQueryViolationFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * This helper does not start the screen itself: the intent is handed to
     * LogInActivity.startAct, and nothing happens when activity is null.
     */
    public static void startActivity(BaseActivity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, QueryTrafficViolationsActivity.class);
            LogInActivity.startAct(activity, intent);
        }
    }
}
