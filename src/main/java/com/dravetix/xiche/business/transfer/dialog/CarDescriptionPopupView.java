/*
 * Shows one transfer car's details in a bottom sheet. The car passed to the constructor is held
 * until onCreate, which looks up the views in the dialog_cardescription layout, fills them from
 * that car and wires the close control to dismiss the sheet. The layout returned by
 * getImplLayoutId must contain every id looked up in onCreate, because a missing view makes
 * findViewById return null and the following setText call throws.
 */
package com.dravetix.xiche.business.transfer.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.transfer.data.LocalCarData;
import com.lxj.xpopup.core.BottomPopupView;

import androidx.annotation.NonNull;

public class CarDescriptionPopupView extends BottomPopupView {

    /**
     * Car whose details are shown; it is read only in onCreate, so it must be non-null by the time
     * the sheet is created.
     */
    private LocalCarData.TransferCar mLocalCarData;

    private ImageView popup_cardescription_carimg;
    private TextView popup_cardescription_carname;
    private TextView popup_cardescription_cardescription;
    private TextView popup_cardescription_people;
    private TextView popup_cardescription_xl1;
    private TextView popup_cardescription_xl2;

    public CarDescriptionPopupView(@NonNull Context context, LocalCarData.TransferCar data) {
        super(context);
        mLocalCarData = data;
    }

    private void closePopup(View view) {
        dismiss();
    }

    @Override
    public void onCreate() {
        popup_cardescription_carimg = findViewById(R.id.popup_cardescription_carimg);
        popup_cardescription_carname = findViewById(R.id.popup_cardescription_carname);
        popup_cardescription_cardescription = findViewById(R.id.popup_cardescription_cardescription);
        popup_cardescription_people = findViewById(R.id.popup_cardescription_people);
        popup_cardescription_xl1 = findViewById(R.id.popup_cardescription_xl1);
        popup_cardescription_xl2 = findViewById(R.id.popup_cardescription_xl2);

        // The image is set only when getCarIcon() is positive, and the resource drawn comes from
        // getCarIconDes(); otherwise the image from the layout stays.
        if(mLocalCarData.getCarIcon() > 0){
            popup_cardescription_carimg.setImageResource(mLocalCarData.getCarIconDes());
        }
        popup_cardescription_carname.setText(mLocalCarData.getCarType());
        popup_cardescription_cardescription.setText(mLocalCarData.getCarDes());
        // Counts get an x prefix, so a passenger count of 4 is shown as "x4"; %s accepts whatever
        // type the getter returns.
        popup_cardescription_people.setText(String.format("x%s",mLocalCarData.getPersionNum()));
        popup_cardescription_xl1.setText(String.format("x%s",mLocalCarData.getBaggageBigNum()));
        popup_cardescription_xl2.setText(String.format("x%s",mLocalCarData.getBaggageNum()));

        // Tapping the close control dismisses the sheet; the clicked view passed along is not
        // used.
        findViewById(R.id.popup_cardescription_close).setOnClickListener(views -> closePopup(views));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_cardescription;
    }

}
