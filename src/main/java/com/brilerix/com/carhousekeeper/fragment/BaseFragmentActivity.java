package com.brilerix.com.carhousekeeper.fragment;

import com.brilerix.com.carhousekeeper.activity.BaseActivity;

/** The old version's screens that hold fragments (home tabs, ticket pages): a BaseActivity. */
public abstract class BaseFragmentActivity extends BaseActivity {
}
