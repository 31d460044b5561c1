/*
 * Shows the order summary for a rescue with a destination. initView looks up five text views, and
 * bindData fills them with the rescue location, destination, plate and brand, phone number and
 * service name. The fields are assigned only in initView, so it must run before bindData. bindData
 * hides the section first and shows it again only for non-null data, so null data leaves it hidden
 * with its previous text still set.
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
 * 目的地-订单确认
 *
 */
public class RescueDestinationConfirmView extends PageSection {

	private TextView addressText; 		//地址
	private TextView strokeNameText; 	//目的地
	private TextView carInfoText; 		//车辆信息
	private TextView phoneText; 		//手机号码
	private TextView typeText; 			//服务类别

	public RescueDestinationConfirmView(BaseActivity activity, View parent) {
		super(activity, parent);
	}

	@Override
	public void initView() {
		addressText = (TextView) findView(R.id.ra_confirm_text_address);
		strokeNameText = (TextView) findView(R.id.ra_confirm_text_stroename);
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
			addressText.setText(data.getRescueLocation()); strokeNameText.setText(data.getDestination());
			// Joins plate and brand with one space, so "A1" and "B" give "A1 B". A null part
			// prints as the text "null".
			carInfoText.setText(String.format("%s %s", data.getPlateNumber(), data.getVehicleBrand()));
			phoneText.setText(data.getTelephone()); typeText.setText(data.getServiceName());

		}
	}

	public RescueDestinationConfirmView(ActivityHost host, View parent) {
		super(host, parent);
	}
}
