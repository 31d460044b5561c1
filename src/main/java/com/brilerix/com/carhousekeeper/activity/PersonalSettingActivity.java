/*
 * Fills the settings labels from values stored in shared preferences under fixed keys; the screen
 * only reads them and writes nothing back.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/** The signed-in user's details as the log-in saved them: head portrait, name, phone, car dates. */
public class PersonalSettingActivity extends BaseActivity {
    @Override
    protected void initView() {
        setTitle("个人设置");
        String head = SharedPrefUtils.getEntity("userHeadPortrait");
        // An empty or missing URI is not loaded, so the layout's placeholder image stays.
        if (!TextUtils.isEmpty(head)) {
            ((SimpleDraweeView) findViewById(R.id.headPortraitImg)).setImageURI(Uri.parse(head));
        }
        show(R.id.nicknameTex, "nickname");
        show(R.id.phoneTex, "phoneNo");
        show(R.id.autoinsDateTex, "autoinsDate");
        show(R.id.carDateRegTex, "yearIns");
    }

    /**
     * Looks the key up and writes the value into the label; null and empty both show 未设置, so a
     * user whose phoneNo was never saved sees that text instead of a blank.
     */
    private void show(int id, String key) {
        String value = SharedPrefUtils.getEntity(key);
        ((TextView) findViewById(id)).setText(TextUtils.isEmpty(value) ? "未设置" : value);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting;
    }

    @Override
    public void onClick(View v) {
    }
}
