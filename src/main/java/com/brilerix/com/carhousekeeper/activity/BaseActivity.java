package com.brilerix.com.carhousekeeper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.util.HttpCallBack;
import com.brilerix.com.carhousekeeper.util.HttpTask;
import com.brilerix.com.carhousekeeper.util.RequestUtils;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;
import com.dravetix.xiche.util.LoadingDialog;

import java.util.Map;

/**
 * The old version's screens: the layout of getLayoutId, a title bar (txtTitle, back), the
 * loading dialog (2 shows it, 3 hides it) and the requests to the ".htm" paths, whose replies come
 * back to handleResp / handleErrResp with the reply's class.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected static final int SHOW_LOADING = 2;
    protected static final int HIDE_LOADING = 3;

    protected Activity self;
    private LoadingDialog loadingDialog;
    private String actionPath = "";

    protected Handler baseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_LOADING:
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(self);
                    }
                    if (!self.isFinishing()) {
                        loadingDialog.show();
                    }
                    break;
                case HIDE_LOADING:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    protected abstract void initView();

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        SharedPrefUtils.init(this);
        setContentView(getLayoutId());
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        initView();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        if (txtTitle != null) {
            txtTitle.setText(title);
        }
    }

    protected void setLoadingDialog(final int status) {
        baseHandler.sendEmptyMessage(status);
    }

    protected void startActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    protected void startActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    protected void startActivity(Class<?> activity, Map<String, String> data) {
        Intent intent = new Intent(this, activity);
        for (String key : data.keySet()) {
            intent.putExtra(key, data.get(key));
        }
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /** Request code 100, which the screens' onActivityResult look for. */
    protected void startActivityForResult(Class<?> activity) {
        startActivityForResult(activity, (Bundle) null);
    }

    protected void startActivityForResult(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, 100);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    protected void setRightLable(String name) {
        TextView right = (TextView) findViewById(R.id.txtTitleRight);
        if (right != null) {
            right.setVisibility(View.VISIBLE);
            right.setText(name);
        }
    }

    /** The title bar's right side shows an icon (a close button) instead of text. */
    protected void showRightIcon(int resId) {
        TextView right = (TextView) findViewById(R.id.txtTitleRight);
        if (right != null) {
            right.setVisibility(View.VISIBLE);
            right.setText("");
            right.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }
    }

    protected void handleResp(String msg, Class clazz) {
    }

    protected void handleErrResp(String msg, Class clazz) {
        Toast.makeText(this, getString(R.string.net_disable), Toast.LENGTH_SHORT).show();
    }

    protected void sendRequest(Object req, final Class clazz) {
        new HttpTask(new HttpCallBack() {
            @Override
            public void onSuccess(String msg, int requestCode) {
                Log.i("DjTest", msg);
                handleResp(msg, clazz);
            }

            @Override
            public void onFailure(int errorCode, String msg, int requestCode) {
                handleErrResp(msg, clazz);
            }
        }, req, RequestUtils.host() + "/" + actionPath, this).execute();
    }

    protected void sendCarWashRequest(Object req, final Class clazz) {
        new HttpTask(new HttpCallBack() {
            @Override
            public void onSuccess(String msg, int requestCode) {
                Log.i("DjResp", msg);
                handleResp(msg, clazz);
            }

            @Override
            public void onFailure(int errorCode, String msg, int requestCode) {
                handleErrResp(msg, clazz);
            }
        }, req, RequestUtils.host() + "/service/" + actionPath, this, "CAR_WASH").execute();
    }

    public void setActionPath(String actionPath) {
        this.actionPath = actionPath;
    }
}
