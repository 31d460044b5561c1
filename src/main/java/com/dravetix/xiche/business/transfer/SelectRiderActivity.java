/*
 * Lists the signed-in user's contacts so one can be picked as the rider and handed back to the
 * caller. The ContactPresenter view model loads the list, and observe routes each result into
 * showRiders. showRiders refills the list behind the adapter and re-resolves the preselected entry
 * from the id passed in under ID. Tapping a row stores that contact and leaves through
 * onBackPressed, which sets result code 999 with the current choice, possibly null, under "RIDER".
 * The add button and each row's edit icon open AddEditRiderActivity with request 666, and a 999
 * reply from there reloads the contacts.
 */
package com.dravetix.xiche.business.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.transfer.res.ContactsData;
import com.dravetix.xiche.view.recycleview.YRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;

import dimen.DimenUtils;

import divider.DividerDecoration;

import app.util.CommonUtils;

import app.transfer.ContactPresenter;

public class SelectRiderActivity extends BaseMVVMActivity implements View.OnClickListener {
    /**
     * Extra key for the id of the contact to preselect; SelectTransferCarActivity fills it when it
     * opens this screen.
     */
    public static final String ID = "CHECKID";
    /**
     * The adapter is built on this list, so showRiders clears and refills it in place rather than
     * replacing the reference.
     */
    private List<ContactsData> mContactsDatas = new ArrayList<>();
    private SuperAdapter<ContactsData> mSelectRiderAdapter;
    private YRecyclerView mRiderRecyclerview;
    private View mSelectRiderBtn;
    /**
     * The contact handed back on leaving; null when nothing matched the preselected id or no id
     * was given.
     */
    private ContactsData mCheckContactsData;
    private String mCheckId = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 999 reply to the 666 requests started from this screen reloads the list; any
        // other combination leaves it as it is.
        if (requestCode == 666 && resultCode == 999) {
            //修改了 通讯人数据
            getViewModel(ContactPresenter.class).loadContacts();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("选择乘车人");
        // Null when the caller used the startActivity overload without an id, which makes
        // showRiders skip preselection.
        mCheckId = getString(ID);
        mRiderRecyclerview = findViewById(R.id.rider_recyclerview);
        mSelectRiderBtn = findViewById(R.id.select_rider_btn);

        mSelectRiderBtn.setOnClickListener(this);

        mSelectRiderAdapter = new SuperAdapter<ContactsData>(this, mContactsDatas, R.layout.item_select_rider) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ContactsData contactsData) {
                holder.setText(R.id.item_rider_name, contactsData.getContactName());
                holder.setText(R.id.item_rider_phone_numer, contactsData.getContactPhone());

                // The listener is set on every bind, so it carries the contact of the row
                // currently bound even after views are recycled.
                holder.setOnClickListener(R.id.item_rider_eidt, v -> onEditRiderClick(contactsData, v));
            }

            private void onEditRiderClick(ContactsData contactsData, View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("RIDER", contactsData);
                // Uses request 666 so the reply reaches onActivityResult above.
                startActivity(AddEditRiderActivity.class, bundle, 666);

            }
        };
        // Row taps go to onRiderItemClick, which ends the screen at once with that contact.
        mSelectRiderAdapter.setOnItemClickListener((this::onRiderItemClick));

        mRiderRecyclerview.setSimpleAdapter(mSelectRiderAdapter);

        mRiderRecyclerview.addItemDecoration(new DividerDecoration.Builder(this)
                .colorRes(R.color.cf7f7f7)
                .size(DimenUtils.dp2px(0.5f))
                .marginRes(R.dimen.size15, R.dimen.size0)
                .build());
        getViewModel(ContactPresenter.class).loadContacts();
    }

    private void onRiderItemClick(View view, int viewType, int position) {
        // position indexes mContactsDatas, the same list the adapter shows.
        mCheckContactsData = mContactsDatas.get(position);
        onBackPressed();
    }

    @Override
    public void observe() {
        getViewModel(ContactPresenter.class).getContacts().observe(this, this::showRiders);
    }

    /**
     * Runs for each contacts emission; null data empties the list. For example with mCheckId "7"
     * and contacts with ids "3" and "7", the second becomes the selection; if "7" has been
     * deleted, the selection becomes null and a back press returns null.
     */
    private void showRiders(List<ContactsData> dataList) {
        hideLoadding();
        mContactsDatas.clear();
        if (dataList != null) {
            mContactsDatas.addAll(dataList);
        }
        mSelectRiderAdapter.notifyDataSetChanged();
        if (mCheckId == null) {
            mCheckContactsData = null;
            return;
        }
        boolean isFind = false;
        // The null check guards the loop; an empty list leaves isFind false, so the selection is
        // cleared.
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            if (TextUtils.equals(dataList.get(i).getId(), mCheckId)) {
                mCheckContactsData = dataList.get(i);
                isFind = true;
                break;
            }
        }
        if (!isFind) {
            mCheckContactsData = null;
        }
    }

    /**
     * Builds a bundle holding the id and passes it, so the started screen opens with that rider
     * preselected; the request code 222 is what SelectTransferCarActivity matches in
     * onActivityResult.
     */
    public static void startActivity(BaseActivity activity, String id) {
        // Nothing is started when checkLoginOrRedirect returns false.
        if (!CommonUtils.checkLoginOrRedirect(activity)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        activity.startActivity(SelectRiderActivity.class, bundle, 222);
    }

    /**
     * Same as the overload above but without an id, so no contact is preselected.
     */
    public static void startActivity(BaseActivity activity) {
        if (!CommonUtils.checkLoginOrRedirect(activity)) {
            return;
        }
        activity.startActivity(SelectRiderActivity.class, 222);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_rider;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.select_rider_btn) {
            // Shares request 666 with the row edit icon, so either path reloads the list on a 999
            // reply.
            startActivity(AddEditRiderActivity.class, 666);
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit through here, including a row tap, sets 999; a null "RIDER" under that code
        // makes SelectTransferCarActivity clear its rider id and reload its contacts.
        Bundle bundle = new Bundle();
        bundle.putSerializable("RIDER", mCheckContactsData);
        setResult(999, new Intent().putExtras(bundle));
        super.onBackPressed();
    }
}
