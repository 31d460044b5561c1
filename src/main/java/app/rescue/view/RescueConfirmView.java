/*
 * Shows the summary of a road rescue order. initView looks up four text views, and bindData fills
 * them with the rescue location, the plate and brand joined by one space, the phone number and the
 * service name. Those fields are assigned only in initView, so it must run before bindData.
 * bindData hides the section first and shows it again only when data is non-null, so null data
 * leaves it hidden with its old text. A plate "A1" and brand "B" give "A1 B", and a null part
 * prints as "null".
 */
package app.rescue.view;

import android.view.View;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.roadrescue.res.RAH5PayPassData;

import app.base2.ActivityHost;
import app.ui.PageSection;

/**
 * 订单确认-简单
 *
 */
public class RescueConfirmView extends PageSection {

	private TextView addressText;
	private TextView carInfoText;
	private TextView phoneText;
	private TextView typeText;
	
	public RescueConfirmView(BaseActivity activity, View parent) {
		super(activity, parent);
	}

	@Override
	public void initView() {
		addressText = (TextView) findView(R.id.ra_confirm_text_address);
		carInfoText = (TextView) findView(R.id.ra_confirm_text_carinfo);
		phoneText = (TextView) findView(R.id.ra_confirm_text_phone);
		typeText = (TextView) findView(R.id.ra_confirm_text_type);
	}

	/**
	 * 绑定数据
	 */
	public void bindData(RAH5PayPassData data){

		setVisible(false);

		if(data != null){

			setVisible(true);

			//绑定数据
			addressText.setText(data.getRescueLocation()); carInfoText.setText(String.format("%s %s", data.getPlateNumber(), data.getVehicleBrand()));
			phoneText.setText(data.getTelephone()); typeText.setText(data.getServiceName());

		}
	}

	public RescueConfirmView(ActivityHost host, View parent) {
		super(host, parent);
	}
}
