/*
 * Collects car insurance cover choices on one screen and turns them into a price-quote request.
 * initView reads a GetPriceRes from the launching intent and wires every control to onClick.
 * onClick only flips boolean cover flags, moves index counters through fixed insured-amount
 * arrays, and updates the matching icons, text colours and panel visibility. Pressing submit runs
 * getInsurPrice, which converts that shared state into queryPriceZyReq fields, rejects some
 * combinations with a toast and otherwise calls sendRequest. handleResp parses the queryPriceZyRes
 * reply and either opens CarInsuranceRapidQuotationFourActivity with it, calls forceQuit, or shows
 * the server's description in a dialog.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.GetPriceRes;
import com.brilerix.com.carhousekeeper.javaBean.carInsuranceList;
import com.brilerix.com.carhousekeeper.javaBean.queryPriceZyReq;
import com.brilerix.com.carhousekeeper.javaBean.queryPriceZyRes;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.DialogUtil;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

import java.util.ArrayList;

public class CarInsuranceRapidQuotationThreeActivity extends BaseActivity {
    /**
     * Read from the "bundle" extra in initView. getInsurPrice uses its session id, and its
     * insurance list supplies the values sent for keys A, G1 and Z.
     */
    private GetPriceRes getPriceRes;
    /**
     * Key/value pairs from getPriceRes. getInsurPrice scans this list instead of using a fixed
     * amount whenever motor, theft or burning cover is checked.
     */
    private ArrayList<carInsuranceList> list;
    private ImageView motorInsurIv;//机动车损失险
    private ImageView thirdLossInsurIv;//第三者责任
    private LinearLayout moreInsur;
    private LinearLayout reduceInsur;
    private LinearLayout reduceContent;
    private TextView motorInsurTv;
    private TextView thirdLossInsurTv;
    private ImageView cusInsurIv;//车上人员责任险
    private TextView cusInsurTv;
    private ImageView driverInsurIv;//司机险
    private TextView driverInsurTv;
    private TextView theftInsurTv;//全车盗抢
    private ImageView theftInsurIv;
    private TextView specifiedFactoryInsurTv;//指定专修
    private ImageView specifiedFactoryInsurIv;
    private TextView scratchInsurTv;//划痕险
    private ImageView scratchInsurIv;
    private ImageView burningInsurIv;//自燃
    private TextView burningInsurTv;
    private TextView thirdInsurNoTeTv;
    private TextView carInsurNoFindTv;
    private ImageView carInsurNoFindIv;
    private ImageView noCompensateIv;//不计免赔率
    private TextView noCompensateTv;
    private ImageView glassInsurIv;//玻璃险
    private TextView glassInsurTv;
    private TextView domesticGlassTv;//国产玻璃
    private TextView importedGlassTv;//进口玻璃
    private RelativeLayout glassRe;
    private RelativeLayout threeInsurRe;
    private RelativeLayout carPeopleInsurRe;
    private RelativeLayout driverInsurRe;
    private RelativeLayout scratchInsurRe;
    private ImageView threeInsurAdd;
    private ImageView threeInsurReduce;
    private TextView threeBaoe;
    private TextView driverInsurBaoe;
    private ImageView driverInsurAdd;
    private ImageView driverInsurReduce;
    private TextView cusInsurBaoe;
    private ImageView cusInsurAdd;
    private ImageView cusInsurReduce;
    private ImageView scratchInsurAdd;
    private ImageView scratchInsurReduce;
    private TextView scratchInsurBaoe;


    /**
     * Cover flags start out false except motor and third-party. onClick flips them and
     * getInsurPrice reads them, so their starting values decide what a submit sends when the user
     * changes nothing.
     */
    private boolean motorIsCheck = true;
    private boolean thirdIsCheck = true;
    private boolean driverIsCheck = false;
    private boolean cusIsCheck = false;
    private boolean theftIsCheck = false;
    private boolean specifiedFactoryIsCheck = false;
    private boolean scratchIsCheck = false;
    private boolean burningIsCheck = false;
    private boolean carInsurNoFindIsCheck = false;
    private boolean noCompensateIsCheck = false;
    private boolean glassIsCheck = false;
    /**
     * True means domestic glass is chosen. getInsurPrice sends F as "2" for domestic and "1" for
     * imported, and only while glassIsCheck is true.
     */
    private boolean domesticGlassIsCheck = true;
    /**
     * Reloaded on every glass-type switch so the compound drawables of both glass options match
     * the current choice.
     */
    private Drawable guochan;
    private Drawable jinkou;
    /**
     * Holds the most recent error dialog built in handleResp for a non-success result code.
     */
    private DialogUtil dialog;
    /**
     * Third-party insured amounts in ascending order. threeInsurCount indexes this array, which
     * has 25 entries, so valid indexes are 0 to 24. The chosen string is sent unchanged as field
     * B.
     */
    private String[] threeInsurArray = {"50000", "100000", "150000", "200000", "300000", "500000",
            "1000000", "1500000", "2000000", "2500000", "3000000", "3500000", "4000000", "4500000",
            "5000000", "5500000", "6000000", "6500000", "7000000", "7500000", "8000000", "8500000",
            "9000000", "9500000", "10000000"};
    /**
     * Shares its values with customInsurArray, but driverInsurCount and cusInsurCount index them
     * separately. The chosen entries become D3 and D4.
     */
    private String[] driverInsurArray = {"10000", "20000", "30000", "40000", "50000", "100000"};
    private String[] customInsurArray = {"10000", "20000", "30000", "40000", "50000", "100000"};
    /**
     * Scratch amounts are below or near 10000, so onClick divides them as doubles. For example
     * "5000" is shown as "0.5万保额".
     */
    private String[] scratchInsurArray = {"2000", "5000", "10000", "20000"};
    /**
     * Each counter is the current index into its matching array. It starts at 0, the smallest
     * amount, and the add/reduce handlers keep it within the array bounds.
     */
    int threeInsurCount = 0;
    int driverInsurCount = 0;
    int cusInsurCount = 0;
    int scratchInsurCount = 0;

    @Override
    protected int getLayoutId() {
        // Layout resource that BaseActivity presumably inflates. Every findViewById in initView
        // must find its id in this layout.
        return R.layout.activity_car_insurance_rapid_three_layout;
    }

    @Override
    protected void initView() {
        // Assumes the intent has extras holding a GetPriceRes under "bundle". If the extras are
        // missing, getExtras() returns null and this line throws.
        getPriceRes = (GetPriceRes) this.getIntent().getExtras().getSerializable("bundle");
        // Kept as a field so getInsurPrice can search it on each submit without going back to
        // getPriceRes.
        list = getPriceRes.getCarInsuranceList();
        findViewById(R.id.insuranceStep3Back).setOnClickListener(this);
        findViewById(R.id.insuranceSubmit).setOnClickListener(this);
        motorInsurIv = (ImageView) findViewById(R.id.motorInsur);
        motorInsurIv.setOnClickListener(this);
        thirdLossInsurIv = (ImageView) findViewById(R.id.thirdLossInsur);
        thirdLossInsurIv.setOnClickListener(this);
        moreInsur = (LinearLayout) findViewById(R.id.moreInsur);
        moreInsur.setOnClickListener(this);
        reduceInsur = (LinearLayout) findViewById(R.id.reduceInsur);
        reduceInsur.setOnClickListener(this);
        reduceContent = (LinearLayout) findViewById(R.id.reduceContent);
        motorInsurTv = (TextView) findViewById(R.id.motorInsurTv);
        thirdLossInsurTv = (TextView) findViewById(R.id.thirdLossInsurTv);
        cusInsurIv = (ImageView) findViewById(R.id.cusInsurIv);
        cusInsurIv.setOnClickListener(this);
        cusInsurTv = (TextView) findViewById(R.id.cusInsurTv);
        driverInsurIv = (ImageView) findViewById(R.id.driverInsurIv);
        driverInsurIv.setOnClickListener(this);
        driverInsurTv = (TextView) findViewById(R.id.driverInsurTv);
        theftInsurTv = (TextView) findViewById(R.id.theftInsurTv);
        theftInsurIv = (ImageView) findViewById(R.id.theftInsurIv);
        theftInsurIv.setOnClickListener(this);
        specifiedFactoryInsurTv = (TextView) findViewById(R.id.specifiedFactoryInsurTv);
        specifiedFactoryInsurIv = (ImageView) findViewById(R.id.specifiedFactoryInsurIv);
        specifiedFactoryInsurIv.setOnClickListener(this);
        scratchInsurTv = (TextView) findViewById(R.id.scratchInsurTv);
        scratchInsurIv = (ImageView) findViewById(R.id.scratchInsurIv);
        scratchInsurIv.setOnClickListener(this);
        burningInsurIv = (ImageView) findViewById(R.id.burningInsurIv);
        burningInsurTv = (TextView) findViewById(R.id.burningInsurTv);
        burningInsurIv.setOnClickListener(this);
        thirdInsurNoTeTv = (TextView) findViewById(R.id.tvCarNo);
        carInsurNoFindTv = (TextView) findViewById(R.id.thirdTeTv);
        carInsurNoFindIv = (ImageView) findViewById(R.id.carInsurNoFindIv);
        carInsurNoFindIv.setOnClickListener(this);
        noCompensateTv = (TextView) findViewById(R.id.noCompensateTv);
        noCompensateIv = (ImageView) findViewById(R.id.noCompensateIv);
        noCompensateIv.setOnClickListener(this);
        glassInsurIv = (ImageView) findViewById(R.id.glassInsurIv);
        glassInsurTv = (TextView) findViewById(R.id.glassInsurTv);
        glassInsurIv.setOnClickListener(this);
        domesticGlassTv = (TextView) findViewById(R.id.domesticGlass);
        domesticGlassTv.setOnClickListener(this);
        importedGlassTv = (TextView) findViewById(R.id.importedGlass);
        importedGlassTv.setOnClickListener(this);
        glassRe = (RelativeLayout) findViewById(R.id.glassRe);
        /*三者险数据操作*/
        threeInsurRe = (RelativeLayout) findViewById(R.id.threeInsurRe);
        carPeopleInsurRe = (RelativeLayout) findViewById(R.id.carPeopleInsurRe);
        driverInsurRe = (RelativeLayout) findViewById(R.id.driverInsurRe);
        scratchInsurRe = (RelativeLayout) findViewById(R.id.scratchInsurRe);
        threeInsurAdd = (ImageView) findViewById(R.id.threeInsurAdd);
        threeInsurReduce = (ImageView) findViewById(R.id.threeInsurReduce);
        threeInsurAdd.setOnClickListener(this);
        threeInsurReduce.setOnClickListener(this);
        threeBaoe = (TextView) findViewById(R.id.threeBaoe);//保额
        /*司机险增加减少*/
        driverInsurBaoe = (TextView) findViewById(R.id.driverInsurBaoe);//保额
        driverInsurAdd = (ImageView) findViewById(R.id.driverInsurAdd);
        driverInsurReduce = (ImageView) findViewById(R.id.driverInsurReduce);
        driverInsurAdd.setOnClickListener(this);
        driverInsurReduce.setOnClickListener(this);
        /*车上人员操作*/
        cusInsurBaoe = (TextView) findViewById(R.id.cusBaoe);
        cusInsurAdd = (ImageView) findViewById(R.id.cusInsurAdd);
        cusInsurReduce = (ImageView) findViewById(R.id.cusInsurReduce);
        cusInsurAdd.setOnClickListener(this);
        cusInsurReduce.setOnClickListener(this);
        /*划痕险*/
        scratchInsurAdd = (ImageView) findViewById(R.id.scratchInsurAdd);
        scratchInsurReduce = (ImageView) findViewById(R.id.scratchInsurReduce);
        scratchInsurBaoe = (TextView) findViewById(R.id.scratchInsurBaoe);
        scratchInsurAdd.setOnClickListener(this);
        scratchInsurReduce.setOnClickListener(this);
    }

    private void getInsurPrice() {
        // Nothing at all happens if the network check fails. No loading dialog is shown and no
        // request is built.
        if (CheckNetWork.instance().checkNetWork(self)) {
            // The loading dialog shown here has to be hidden on every path that does not send,
            // which is why each toast branch below calls HIDE_LOADING.
            setLoadingDialog(SHOW_LOADING);
            // The action path is set before the request is built and passed to sendRequest at the
            // end of this method.
            setActionPath("carButlerIntegration/carInsurance/queryPriceZY.htm");
            final queryPriceZyReq req = new queryPriceZyReq();
            req.setToken(SharedPrefUtils.getEntity("token"));
            // Ties the quote to the session id returned in the earlier price response.
            req.setSessionId(getPriceRes.getSessionId());
           /*机动车损失险*/
            if (motorIsCheck) {
                // When several entries have key A, the last one wins because the loop never
                // breaks. When no entry has key A, setA is never called.
                for (carInsuranceList insurance : list) {
                    if (insurance.getKey().equals("A")) {
                        req.setA(insurance.getValue());
                    }
                }
            } else {
                req.setA("0");
            }
            if (thirdIsCheck) {
                // Sends the raw amount string, not the display value. Index 4 sends "300000",
                // while the screen shows 30万保额.
                req.setB("" + threeInsurArray[threeInsurCount]);
            } else {
                req.setB("0");
            }
            // The driver flag alone controls both D3 and D4. D4 takes the passenger amount from
            // customInsurArray at cusInsurCount. onClick always sets cusIsCheck together with
            // driverIsCheck, so the two stay in step.
            if (driverIsCheck) {
                req.setD3("" + driverInsurArray[driverInsurCount]);
                req.setD4("" + customInsurArray[cusInsurCount]);
            } else {
                req.setD3("0");
                req.setD4("0");
            }
            if (theftIsCheck) {
                // Same scan-the-list pattern as key A, applied here to key G1, with the same rule
                // that the last match wins.
                for (carInsuranceList insurance : list) {
                    if (insurance.getKey().equals("G1")) {
                        req.setG1(insurance.getValue());
                    }
                }
            } else {
                req.setG1("0");
            }
            // F encodes three states: "0" when glass cover is off, "2" for domestic glass and "1"
            // for imported glass.
            if (glassIsCheck) {
                if (!domesticGlassIsCheck) {
                    req.setF("1");
                } else {
                    req.setF("2");
                }
            } else {
                req.setF("0");
            }
            if (scratchIsCheck) {
                // Field L is the selected scratch amount string. For example, index 2 sends
                // "10000".
                req.setL("" + scratchInsurArray[scratchInsurCount]);
            } else {
                req.setL("0");
            }
            /*自燃*/

            if (burningIsCheck) {
                // Same scan-the-list pattern, applied to key Z, and it runs only while burning
                // cover is checked.
                for (carInsuranceList insurance : list) {
                    if (insurance.getKey().equals("Z")) {
                        req.setZ(insurance.getValue());
                    }
                }
            } else {
                req.setZ("0");
            }
            // A4 is a plain "1" or "0" flag, with no amount attached.
            if (specifiedFactoryIsCheck) {
                req.setA4("1");
            } else {
                req.setA4("0");
            }
            // BZ is sent as "1" on every request, whatever the user has chosen.
            req.setBZ("1");
            // When the no-deductible option is on, M is "1" and each M_ sub-flag mirrors its own
            // cover's flag. Example: motor checked, third-party unchecked and scratch checked
            // gives M_A=1, M_B=0, M_L=1. M_D3 and M_D4 both follow driverIsCheck.
            if (noCompensateIsCheck) {
                req.setM("1");
                if (motorIsCheck) {
                    req.setM_A("1");
                } else {
                    req.setM_A("0");
                }
                if (thirdIsCheck) {
                    req.setM_B("1");
                } else {
                    req.setM_B("0");
                }
                if (theftIsCheck) {
                    req.setM_G1("1");
                } else {
                    req.setM_G1("0");
                }
                if (scratchIsCheck) {
                    req.setM_L("1");
                } else {
                    req.setM_L("0");
                }
                if (driverIsCheck) {
                    req.setM_D3("1");
                    req.setM_D4("1");

                } else {
                    req.setM_D3("0");
                    req.setM_D4("0");
                }

            } else {
                // When the no-deductible option is off, every M_ flag is forced to "0" even for
                // covers that are checked.
                req.setM("0");
                req.setM_A("0");
                req.setM_B("0");
                req.setM_G1("0");
                req.setM_L("0");
                req.setM_D3("0");
                req.setM_D4("0");
            }
            // bizFlag is "0" only when all eight cover flags are false. noCompensateIsCheck and
            // carInsurNoFindIsCheck are not part of this test.
            if (!motorIsCheck && !thirdIsCheck && !driverIsCheck && !theftIsCheck && !specifiedFactoryIsCheck && !glassIsCheck && !scratchIsCheck && !burningIsCheck) {
                req.setBizFlag("0");
            } else {
                req.setBizFlag("1");
            }
          /*商业险校验*/
            if (theftIsCheck || specifiedFactoryIsCheck || glassIsCheck || scratchIsCheck || burningIsCheck) {
                // Choosing theft, specified-factory, glass, scratch or burning cover without motor
                // cover stops the submit with a toast. No request is sent.
                if (!motorIsCheck) {
                    AndroidUtils.showToast(self, "机动车损失险为必选");
                    setLoadingDialog(HIDE_LOADING);
                } else {
                    // Reached only with motor cover on. The third-party toast is tied to bizFlag
                    // being "0" while third-party is checked. Otherwise the request goes out.
                    if (req.getBizFlag().equals("0") && thirdIsCheck) {
                        AndroidUtils.showToast(self, "第三者责任险为商业险必选险种");
                        setLoadingDialog(HIDE_LOADING);
                    } else {
                        sendRequest(req, queryPriceZyRes.class);
                    }
                }

            } else {
                // The same third-party check is applied when none of the five add-on covers is
                // chosen.
                if (req.getBizFlag().equals("0") && thirdIsCheck) {
                    AndroidUtils.showToast(self, "第三者责任险为商业险必选险种");
                    setLoadingDialog(HIDE_LOADING);
                } else {
                    sendRequest(req, queryPriceZyRes.class);
                }
            }

        }
    }

    @Override
    protected void handleResp(String resp, Class resClass) {
        super.handleResp(resp, resClass);
        // Hides the loading dialog for every reply, including replies for other response classes.
        setLoadingDialog(HIDE_LOADING);
        if (resClass == queryPriceZyRes.class) {
            queryPriceZyRes res = new queryPriceZyRes();
            // The object built on the previous line is replaced right away by the parse result. A
            // null result means parseJson failed.
            res = (queryPriceZyRes) AndroidUtils.parseJson(resp, queryPriceZyRes.class);
            if (res == null) {
                // Error path. handleErrResp also hides the loading dialog, so a second hide
                // happens here as well.
                handleErrResp(resp, resClass);
            } else {
                // Result code "0000" passes the whole response to the next activity under the same
                // "bundle" key this activity reads its own input from.
                if ("0000".equals(res.getResultCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle", res);
                    startActivity(CarInsuranceRapidQuotationFourActivity.class, bundle);
                } else if ("0006".equals(res.getResultCode())) {
                    // A result code of "0006" calls AndroidUtils.forceQuit instead of showing a
                    // message.
                    AndroidUtils.forceQuit(self);
                } else {
                    // Any other code shows the server's result description in a confirm dialog
                    // built with id 101.
                    dialog = new DialogUtil(101, "提示", res.getResultDesc());
                    dialog.showDialogconfirm(CarInsuranceRapidQuotationThreeActivity.this);
                }
            }
        }
    }

    @Override
    protected void handleErrResp(String resp, Class resClass) {
        super.handleErrResp(resp, resClass);
        // Hides the loading dialog that getInsurPrice showed whenever the request ends in an
        // error.
        setLoadingDialog(HIDE_LOADING);
    }

    @Override
    public void onClick(View v) {
        // A single dispatcher for every control registered in initView. Toggles change only local
        // state, and only the submit case talks to the server.
        switch (v.getId()) {
            case R.id.motorInsur:
                // Motor cover is just a flag plus icon and colour. It has no amount panel, because
                // its value comes from the server list.
                if (motorIsCheck) {
                    motorInsurIv.setImageResource(R.mipmap.jidongcheno);
                    motorInsurTv.setTextColor(getResources().getColor(R.color.colorc3));
                    motorIsCheck = false;
                } else {
                    motorInsurIv.setImageResource(R.mipmap.jidongche);
                    motorInsurTv.setTextColor(getResources().getColor(R.color.color55));
                    motorIsCheck = true;
                }
                break;
            case R.id.thirdLossInsur:
                if (thirdIsCheck) {
                    thirdIsCheck = false;
                    thirdLossInsurIv.setImageResource(R.mipmap.disanfangno);
                    thirdLossInsurTv.setTextColor(getResources().getColor(R.color.colorc3));
                    // Hiding the amount panel does not reset threeInsurCount, so turning the cover
                    // back on restores the previous amount.
                    threeInsurRe.setVisibility(View.GONE);
                } else {
                    thirdIsCheck = true;
                    thirdLossInsurIv.setImageResource(R.mipmap.disanfang);
                    thirdLossInsurTv.setTextColor(getResources().getColor(R.color.color55));
                    threeInsurRe.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.threeInsurReduce:
                // Reduce does nothing at index 0. After stepping down, add is re-enabled, and the
                // reduce icon changes once the first entry is reached.
                if (threeInsurCount > 0) {
                    threeInsurCount--;
                    // Integer division by 10000 gives the figure in units of 10,000. Example:
                    // index 0 is "50000", shown as 5万保额.
                    threeBaoe.setText((Integer.parseInt(threeInsurArray[threeInsurCount]) / 10000) + "万保额");
                    if (threeInsurCount < threeInsurArray.length - 1) {
                        threeInsurAdd.setImageResource(R.mipmap.jia);
                    }
                    if (threeInsurCount == 0) {
                        threeInsurReduce.setImageResource(R.mipmap.jian);
                    }

                }
                break;
            case R.id.threeInsurAdd:
                // Add stops at the last index, which is 24 for this array. Any step up re-enables
                // reduce, and the add icon changes once the top is reached. Example: from index
                // 23, one press shows 1000万保额.
                if (threeInsurCount < threeInsurArray.length - 1) {
                    threeInsurCount++;
                    threeBaoe.setText((Integer.parseInt(threeInsurArray[threeInsurCount]) / 10000) + "万保额");
                    if (threeInsurCount > 0) {
                        threeInsurReduce.setImageResource(R.mipmap.jianlan);
                    }
                    if (threeInsurCount == threeInsurArray.length - 1) {
                        threeInsurAdd.setImageResource(R.mipmap.jiahui);
                    }

                }
                break;
            case R.id.driverInsurIv:
                // Driver and passenger covers are coupled. Toggling either one sets both flags,
                // both icons and both amount panels together.
                if (driverIsCheck) {
                    driverIsCheck = false;
                    driverInsurTv.setTextColor(getResources().getColor(R.color.colorc3));
                    driverInsurIv.setImageResource(R.mipmap.sijiweidianliang);
                    cusIsCheck = false;
                    cusInsurTv.setTextColor(getResources().getColor(R.color.colorc3));
                    cusInsurIv.setImageResource(R.mipmap.oval1no);
                    carPeopleInsurRe.setVisibility(View.GONE);
                    driverInsurRe.setVisibility(View.GONE);
                } else {
                    driverIsCheck = true;
                    driverInsurTv.setTextColor(getResources().getColor(R.color.color55));
                    driverInsurIv.setImageResource(R.mipmap.siji);
                    cusIsCheck = true;
                    cusInsurTv.setTextColor(getResources().getColor(R.color.color55));
                    cusInsurIv.setImageResource(R.mipmap.oval1);
                    carPeopleInsurRe.setVisibility(View.VISIBLE);
                    driverInsurRe.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.driverInsurReduce:
                if (driverInsurCount > 0) {
                    driverInsurCount--;
                    // Driver amounts divide evenly, so integer division is exact. "20000" is shown
                    // as 2万保额, and the top entry "100000" as 10万保额.
                    driverInsurBaoe.setText((Integer.parseInt(driverInsurArray[driverInsurCount]) / 10000) + "万保额");
                    if (driverInsurCount < driverInsurArray.length - 1) {
                        driverInsurAdd.setImageResource(R.mipmap.jia);
                    }
                    if (driverInsurCount == 0) {
                        driverInsurReduce.setImageResource(R.mipmap.jian);
                    }

                }
                break;
            case R.id.driverInsurAdd:
                // Same bounded stepping as third-party, but over the 6-entry driver array, so the
                // top index is 5.
                if (driverInsurCount < driverInsurArray.length - 1) {
                    driverInsurCount++;
                    driverInsurBaoe.setText((Integer.parseInt(driverInsurArray[driverInsurCount]) / 10000) + "万保额");
                    if (driverInsurCount > 0) {
                        driverInsurReduce.setImageResource(R.mipmap.jianlan);
                    }
                    if (driverInsurCount == driverInsurArray.length - 1) {
                        driverInsurAdd.setImageResource(R.mipmap.jiahui);
                    }

                }
                break;
            case R.id.cusInsurIv:
                // Mirror of the driver toggle. Clicking the passenger icon sets driverIsCheck too,
                // which is what getInsurPrice actually reads for D3 and D4.
                if (cusIsCheck) {
                    cusIsCheck = false;
                    cusInsurTv.setTextColor(getResources().getColor(R.color.colorc3));
                    cusInsurIv.setImageResource(R.mipmap.oval1no);
                    driverIsCheck = false;
                    driverInsurTv.setTextColor(getResources().getColor(R.color.colorc3));
                    driverInsurIv.setImageResource(R.mipmap.sijiweidianliang);
                    carPeopleInsurRe.setVisibility(View.GONE);
                    driverInsurRe.setVisibility(View.GONE);
                } else {
                    cusIsCheck = true;
                    cusInsurTv.setTextColor(getResources().getColor(R.color.color55));
                    cusInsurIv.setImageResource(R.mipmap.oval1);
                    driverIsCheck = true;
                    driverInsurTv.setTextColor(getResources().getColor(R.color.color55));
                    driverInsurIv.setImageResource(R.mipmap.siji);
                    carPeopleInsurRe.setVisibility(View.VISIBLE);
                    driverInsurRe.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cusInsurReduce:
                // Passenger amounts step through customInsurArray with their own counter, which is
                // separate from driverInsurCount.
                if (cusInsurCount > 0) {
                    cusInsurCount--;
                    cusInsurBaoe.setText((Integer.parseInt(customInsurArray[cusInsurCount]) / 10000) + "万保额");
                    if (cusInsurCount < customInsurArray.length - 1) {
                        cusInsurAdd.setImageResource(R.mipmap.jia);
                    }
                    if (cusInsurCount == 0) {
                        cusInsurReduce.setImageResource(R.mipmap.jian);
                    }

                }
                break;
            case R.id.cusInsurAdd:
                // Bounded at index 5, the last index of the 6-entry customInsurArray.
                if (cusInsurCount < customInsurArray.length - 1) {
                    cusInsurCount++;
                    cusInsurBaoe.setText((Integer.parseInt(customInsurArray[cusInsurCount]) / 10000) + "万保额");
                    if (cusInsurCount > 0) {
                        cusInsurReduce.setImageResource(R.mipmap.jianlan);
                    }
                    if (cusInsurCount == customInsurArray.length - 1) {
                        cusInsurAdd.setImageResource(R.mipmap.jiahui);
                    }

                }
                break;
            case R.id.moreInsur:
                // These two cases swap visibility so that only one of the expanded content or the
                // expand control is visible. No insurance state changes.
                reduceContent.setVisibility(View.VISIBLE);
                moreInsur.setVisibility(View.GONE);
                break;
            case R.id.reduceInsur:
                reduceContent.setVisibility(View.GONE);
                moreInsur.setVisibility(View.VISIBLE);
                break;
            case R.id.theftInsurIv:
                // Theft cover has no amount. Its sent value comes from the list entry with key G1.
                if (theftIsCheck) {
                    theftIsCheck = false;
                    theftInsurTv.setTextColor(getResources().getColor(R.color.colorc3));
                    theftInsurIv.setImageResource(R.mipmap.quanchedaoqiangno);
                } else {
                    theftIsCheck = true;
                    theftInsurTv.setTextColor(getResources().getColor(R.color.color55));
                    theftInsurIv.setImageResource(R.mipmap.quanchedaoqian);
                }
                break;
            case R.id.specifiedFactoryInsurIv:
                if (specifiedFactoryIsCheck) {
                    specifiedFactoryIsCheck = false;
                    specifiedFactoryInsurTv.setTextColor(getResources().getColor(R.color.colorc3));
                    specifiedFactoryInsurIv.setImageResource(R.mipmap.zhuanxiuno);
                } else {
                    specifiedFactoryIsCheck = true;
                    specifiedFactoryInsurTv.setTextColor(getResources().getColor(R.color.color55));
                    specifiedFactoryInsurIv.setImageResource(R.mipmap.zhuanxiu);
                }
                break;
            case R.id.glassInsurIv:
                // Hiding the glass panel keeps domesticGlassIsCheck, so the earlier domestic or
                // imported choice is still there when glass cover is turned back on.
                if (glassIsCheck) {
                    glassIsCheck = false;
                    glassInsurIv.setImageResource(R.mipmap.bolino);
                    glassInsurTv.setTextColor(getResources().getColor(R.color.colorc3));
                    glassRe.setVisibility(View.GONE);
                } else {
                    glassIsCheck = true;
                    glassInsurIv.setImageResource(R.mipmap.boli);
                    glassInsurTv.setTextColor(getResources().getColor(R.color.color55));
                    glassRe.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.domesticGlass:
                // Only acts when imported is currently chosen. Clicking the option that is already
                // selected changes nothing.
                if (!domesticGlassIsCheck) {
                    domesticGlassIsCheck = true;
                    guochan = getResources().getDrawable(R.mipmap.guochanboli);
                    jinkou = getResources().getDrawable(R.mipmap.jinkoubolino);
                    // setCompoundDrawables needs explicit bounds. Without setBounds the drawables
                    // would have empty bounds.
                    guochan.setBounds(0, 0, guochan.getMinimumWidth(), guochan.getMinimumHeight());
                    jinkou.setBounds(0, 0, jinkou.getMinimumWidth(), jinkou.getMinimumHeight());
                    domesticGlassTv.setCompoundDrawables(guochan, null, null, null);
                    importedGlassTv.setCompoundDrawables(jinkou, null, null, null);
                    domesticGlassTv.setTextColor(getResources().getColor(R.color.color55));
                    importedGlassTv.setTextColor(getResources().getColor(R.color.colorc3));
                }
                break;
            case R.id.importedGlass:
                // Mirror of the domestic case. It swaps the icons and colours and sets the flag,
                // so F becomes "1" on the next submit.
                if (domesticGlassIsCheck) {
                    domesticGlassIsCheck = false;
                    guochan = getResources().getDrawable(R.mipmap.guochanbolino);
                    jinkou = getResources().getDrawable(R.mipmap.jinkouboli);
                    guochan.setBounds(0, 0, guochan.getMinimumWidth(), guochan.getMinimumHeight());
                    jinkou.setBounds(0, 0, jinkou.getMinimumWidth(), jinkou.getMinimumHeight());
                    domesticGlassTv.setCompoundDrawables(guochan, null, null, null);
                    importedGlassTv.setCompoundDrawables(jinkou, null, null, null);
                    domesticGlassTv.setTextColor(getResources().getColor(R.color.colorc3));
                    importedGlassTv.setTextColor(getResources().getColor(R.color.color55));
                }
                break;
            case R.id.scratchInsurIv:
                if (scratchIsCheck) {
                    scratchIsCheck = false;
                    scratchInsurTv.setTextColor(getResources().getColor(R.color.colorc3));
                    scratchInsurIv.setImageResource(R.mipmap.huahengno);
                    scratchInsurRe.setVisibility(View.GONE);
                } else {
                    scratchIsCheck = true;
                    scratchInsurTv.setTextColor(getResources().getColor(R.color.color55));
                    scratchInsurIv.setImageResource(R.mipmap.huaheng);
                    scratchInsurRe.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.scratchInsurReduce:
                // Bounded stepping over the 4-entry scratch array, so valid indexes are 0 to 3.
                if (scratchInsurCount > 0) {
                    scratchInsurCount--;
                    // Double division keeps fractions. Index 0 "2000" shows 0.2万保额, while "10000"
                    // shows as 1.0万保额.
                    scratchInsurBaoe.setText((Double.parseDouble(scratchInsurArray[scratchInsurCount]) / 10000) + "万保额");
                    if (scratchInsurCount < scratchInsurArray.length - 1) {
                        scratchInsurAdd.setImageResource(R.mipmap.jia);
                    }
                    if (scratchInsurCount == 0) {
                        scratchInsurReduce.setImageResource(R.mipmap.jian);
                    }

                }
                break;
            case R.id.scratchInsurAdd:
                // From index 2, one press reaches the last index, 3, shows 2.0万保额 and changes the
                // add icon.
                if (scratchInsurCount < scratchInsurArray.length - 1) {
                    scratchInsurCount++;
                    scratchInsurBaoe.setText((Double.parseDouble(scratchInsurArray[scratchInsurCount]) / 10000) + "万保额");
                    if (scratchInsurCount > 0) {
                        scratchInsurReduce.setImageResource(R.mipmap.jianlan);
                    }
                    if (scratchInsurCount == scratchInsurArray.length - 1) {
                        scratchInsurAdd.setImageResource(R.mipmap.jiahui);
                    }

                }
                break;
            case R.id.burningInsurIv:
                if (burningIsCheck) {
                    burningIsCheck = false;
                    burningInsurTv.setTextColor(getResources().getColor(R.color.colorc3));
                    burningInsurIv.setImageResource(R.mipmap.ziranno);
                } else {
                    burningIsCheck = true;
                    burningInsurTv.setTextColor(getResources().getColor(R.color.color55));
                    burningInsurIv.setImageResource(R.mipmap.ziran);
                }
                break;
            case R.id.carInsurNoFindIv:
                // Changes only this flag, two text colours and an icon. getInsurPrice does not
                // read carInsurNoFindIsCheck.
                if (carInsurNoFindIsCheck) {
                    carInsurNoFindIsCheck = false;
                    thirdInsurNoTeTv.setTextColor(getResources().getColor(R.color.colorc3));
                    carInsurNoFindTv.setTextColor(getResources().getColor(R.color.colorc3));
                    carInsurNoFindIv.setImageResource(R.mipmap.teyueno);
                } else {
                    carInsurNoFindIsCheck = true;
                    thirdInsurNoTeTv.setTextColor(getResources().getColor(R.color.color55));
                    carInsurNoFindTv.setTextColor(getResources().getColor(R.color.color55));
                    carInsurNoFindIv.setImageResource(R.mipmap.teyue);
                }
                break;
            case R.id.noCompensateIv:
                // getInsurPrice reads this flag to set M and to decide whether the M_ sub-flags
                // mirror their covers or are all "0".
                if (noCompensateIsCheck) {
                    noCompensateIsCheck = false;
                    noCompensateTv.setTextColor(getResources().getColor(R.color.colorc3));
                    noCompensateIv.setImageResource(R.mipmap.bujimianpeino);
                } else {
                    noCompensateIsCheck = true;
                    noCompensateTv.setTextColor(getResources().getColor(R.color.color55));
                    noCompensateIv.setImageResource(R.mipmap.bujimianpei);
                }
                break;
            case R.id.insuranceSubmit:
                // The only path that contacts the server. Validation and the network check both
                // happen inside getInsurPrice.
                getInsurPrice();
                break;
            case R.id.insuranceStep3Back:
                // Back button in the layout, handled the same way as the system back action.
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
