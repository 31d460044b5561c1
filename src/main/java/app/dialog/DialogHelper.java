/*
 * Shows the app's modal prompts: hint and image popups, a coupon reward notice, a ticket layout
 * and a violation list. Each method asks the shared DialogManager to inflate a layout, passing the
 * ids of the views that react to taps and a listener that dismisses through that same manager. It
 * then fills the returned root view. One instance is handed out through a nested holder class.
 */
package app.dialog;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dimen.DimenUtils;

import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.store.PreferentialCarWashActivity;
import com.dravetix.xiche.business.violation.entity.res.PeccancyQueryRes;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.byteam.superadapter.SuperAdapter;

import app.util.CommonUtils;
import app.util.DialogManager;

/**
 * 对话框帮助类
 *
 */
public class DialogHelper {

	/**
	 * 单例
	 */
	public static class SingletonHolder {
		/**
		 * Created when SingletonHolder is first initialised, which the JVM's class-initialisation
		 * lock makes happen once even when the first calls to getInstance run concurrently.
		 */
		private static final DialogHelper INSTANCE = new DialogHelper();

		private SingletonHolder() {
		}

		public static DialogHelper getInstance() {
			return INSTANCE;
		}
	}

	/**
	 * 获取单例
	 */
	public static final DialogHelper getInstance() {
		// Goes through the holder so the instance is built on the first call, not when
		// DialogHelper itself is loaded.
		return SingletonHolder.getInstance();
	}

	/**
	 * 显示带图片提示框
	 */
	public void showHintDialog(final BaseActivity activity, String title, int imageId) {
		// Passing -1 for both paddings fails the non-negative check in showHintDialogWithPadding,
		// so the layout's own padding stays.
		showHintDialogWithPadding(activity, title, imageId, -1, -1);
	}

	/**
	 * 显示带图片提示框
	 */
	public void showHintDialogWithPadding(final BaseActivity activity, String title, int imageId, int leftPadding, int rightPadding) {
		// Both registered ids dismiss the dialog, so tapping the blank area and tapping close
		// behave the same.
		View popview = DialogManager.getInstance().showDialog(activity, R.layout.dialog_violation_style1, new int[] { R.id.blank, R.id.close }, v -> {
			if (v.getId() == R.id.close || v.getId() == R.id.blank) {
				DialogManager.getInstance().dismiss();
			}
		}, true);

		View content = popview.findViewById(com.lihang.R.id.content);
		// Padding is applied only when both sides are zero or more, and a negative value on either
		// side keeps the layout padding. Top is fixed at 0 and bottom at 15 dp in pixels, so (20,
		// 20) gives left 20, top 0, right 20 and bottom 15 dp.
		if (leftPadding >= 0 && rightPadding >= 0) {
			content.setPadding(leftPadding, 0, rightPadding, DimenUtils.dp2px(15));
		}

		ImageView ivhint = (ImageView) popview.findViewById(R.id.hintimage);
		TextView text = (TextView) popview.findViewById(com.lihang.R.id.title);
		// An empty or null title leaves whatever text the layout defines.
		if (!TextUtils.isEmpty(title)) {
			text.setText(title);
		}

		ivhint.setImageResource(imageId);
	}

	/**
	 * 显示提示框——显示图片
	 */
	public void showImageDialog(final BaseActivity activity, int imageId) {
		// Only the blank view is registered, so tapping it is the one way to close this dialog.
		View popview = DialogManager.getInstance().showDialog(activity, R.layout.dialog_violation_style2, new int[] { R.id.blank }, v -> {
			if (v.getId() == R.id.blank) {
				DialogManager.getInstance().dismiss();
			}
		}, true);

		ImageView ivhint = (ImageView) popview.findViewById(R.id.hintimage);
		ivhint.setImageResource(imageId);
	}

	/**
	 * 显示洗车券提示框
	 */
	public void showTicketDialog(final BaseActivity activity) {
		View view = DialogManager.getInstance().showDialog(activity, R.layout.dialog_ticket, new int[] { R.id.myLoveHintLin }, v -> {
			if (v.getId() == R.id.myLoveHintLin) {
				DialogManager.getInstance().dismiss();
			}
		}, true);

		RelativeLayout parent1 = (RelativeLayout) view.findViewById(R.id.dialog_violationlist_rlayout1);
		TextView content1 = (TextView) view.findViewById(R.id.dialog_ticket_text1);
		TextView content2 = (TextView) view.findViewById(R.id.dialog_ticket_text2);
		TextView content3 = (TextView) view.findViewById(R.id.dialog_ticket_text3);
		TextView content4 = (TextView) view.findViewById(R.id.dialog_ticket_text4);
		TextView content5 = (TextView) view.findViewById(R.id.dialog_ticket_text5);
		TextView content6 = (TextView) view.findViewById(R.id.dialog_ticket_text6);
		TextView content7 = (TextView) view.findViewById(R.id.dialog_ticket_text7);
		TextView content8 = (TextView) view.findViewById(R.id.dialog_ticket_text8);
	}

	/**
	 * 显示提示框——洗车券奖励
	 */
	public void showCouponDialog(final BaseActivity activity, PeccancyQueryRes.CouponMsgBean p) {
		View popview = DialogManager.getInstance().showDialog(activity, R.layout.dialog_violation, new int[] { R.id.blank, R.id.dialog_violation_btn }, v -> {
			if (v.getId() == R.id.blank) {
				DialogManager.getInstance().dismiss();
			} else if (v.getId() == R.id.dialog_violation_btn) {
				// Logs the analytics event, closes the dialog and then opens the car-wash offers
				// screen with a null second argument.
				MobclickAgent.onEvent(activity, "peccancy_alert_to_use");
				DialogManager.getInstance().dismiss();
				PreferentialCarWashActivity.startActivity(activity, null);
			}
		}, true);

		TextView text = (TextView) popview.findViewById(R.id.dialog_violation_text);
		// The amount is turned into a string by concatenation and then formatted. The term is
		// inserted as given.
		String amount = CommonUtils.formatDecimal(p.getTicketAmount() + "");
		String term = String.valueOf(p.getValidDay());
		// Only the amount and "元洗车券" sit inside the font tag, so just that part is coloured. If
		// formatDecimal yields "10" and the term is 7, the text reads 奖励你一张10元洗车券，7日前有效，点击去使用 with
		// 10元洗车券 highlighted.
		text.setText(Html.fromHtml("奖励你一张<font color='#FF7E3F'>" + amount + "元洗车券</font>，" + term + "日前有效，点击去使用"));
	}

	/**
	 * 显示提示框——显示违章列表样式
	 */
	public void showViolationListDialog(final BaseActivity activity) {
		View view = DialogManager.getInstance().showDialog(activity, R.layout.dialog_violation_list, new int[] { R.id.blank }, v -> {
			if (v.getId() == R.id.blank) {
				DialogManager.getInstance().dismiss();
			}
		}, true);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.dialog_ticket_rlayout2);
		// Tapping this container also dismisses, besides the blank view registered with
		// DialogManager.
		parent.setOnClickListener(v -> DialogManager.getInstance().dismiss());
		ListView list = (ListView) view.findViewById(R.id.dialog_violationlist_list);
		ArrayList<String> items = new ArrayList<String>();
		SuperAdapter<String> adapter = new SuperAdapter<String>(activity, items, R.layout.item_query_trafficv_violations) {
			@Override
			public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, String item) {
				// Every row hides its check and payable markers.
				holder.setVisibility(R.id.check, View.GONE);
				holder.setVisibility(R.id.item_canbepaid, View.GONE);
			}
		};
		list.setAdapter(adapter);
	}

	private DialogHelper() {
	}
}
