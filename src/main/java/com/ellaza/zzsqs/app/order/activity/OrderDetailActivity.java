/*
 * Shows one order's detail, fetched each time the screen resumes, and offers phone calls, dispatch
 * and receipt confirmation. initDatas reads the order id and type from the launching intent.
 * onResume then picks the regular or third-party detail request by MyApp.userType. Either callback
 * parses the data field into an OrderDetailBean and passes it to initViews(OrderDetailBean), which
 * fills the views and wires the buttons. Confirming receipt goes through mMessageDialog to one of
 * two accept requests, and a successful accept closes the screen. Input from the edit dialog
 * arrives in onClickInfo and is posted as express details, after which the detail is reloaded.
 */
package com.ellaza.zzsqs.app.order.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.zzsqs.app.MyApp;
import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.activity.BaseActivity;
import com.ellaza.zzsqs.app.bean.OrderDetailBean;
import com.ellaza.zzsqs.app.constants.AppConfig;
import com.ellaza.zzsqs.app.constants.AppIntent;
import com.ellaza.zzsqs.app.dialog.EditDialog;
import com.ellaza.zzsqs.app.dialog.MessageDialog;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.ellaza.zzsqs.app.util.ScreenUtil;
import com.ellaza.zzsqs.app.util.TextUtil;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 * 
 */
@SuppressLint("NewApi")
public class OrderDetailActivity extends BaseActivity implements
		EditDialog.EditDialogListener {
	/**
	 * Intent extra keys: OID_KEY carries the order id, and ORDER_TYPE carries a string that is
	 * parsed as an int for the third-party requests.
	 */
	public static final String OID_KEY = "OID_KEY";
	public static final String ORDER_TYPE = "ORDER_TYPE";

	/**
	 * Both are read from the intent in initDatas; every request reuses oid, while orderType is
	 * used only when MyApp.userType is 12.
	 */
	private String oid;
	private String orderType;

	/**
	 * Confirm-receipt dialog; its submit action is rebound on every detail load, so it acts on the
	 * order most recently shown.
	 */
	private MessageDialog mMessageDialog;

	/**
	 * Created in initViews; this activity registers itself as its listener, so confirmed input
	 * comes back through onClickInfo.
	 */
	private EditDialog mEditDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		initNav("订单详情");
		initNavHeader();
		// Dialogs are built before the extras are read; no request is sent here, because onResume
		// follows onCreate and performs the first load.
		initViews();
		initDatas();
	}

	@Override
	protected void initDatas() {
		oid = getIntent().getStringExtra(OID_KEY);
		orderType = getIntent().getStringExtra(ORDER_TYPE);
	}

	@Override
	protected void initViews() {
		mMessageDialog = new MessageDialog(mContext);
		mMessageDialog.setMessage("确认收货吗 ？");
		mEditDialog = new EditDialog(mContext);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// user type 12 loads the third-party order detail
		if (MyApp.userType == 12) {
			// Runs on every resume, so returning from the dispatch screen refreshes the detail;
			// orderType must be a numeric string here or parseInt throws.
			loadThirdData(Integer.parseInt(orderType)); 
		} else {  
			loadData(); 
		}
	}

	/**
	 * Binds one detail response to the screen and is called from each successful load callback.
	 * Header fields and button wiring happen only when obj is present, while the goods list below
	 * is rebuilt in either case.
	 */
	private void initViews(OrderDetailBean mData) {
		final OrderDetailBean.ObjItemBean objBean = mData.getObj();
		if (objBean != null) {
			TextView SnameTxt = (TextView) findViewById(R.id.SnameTxt);
			SnameTxt.setText(objBean.getSname());

			TextView SnameAdressTxt = (TextView) findViewById(R.id.SnameAdressTxt);
			SnameAdressTxt.setText(objBean.getSellerAddress());

			TextView sellerPhoneTxt = (TextView) findViewById(R.id.sellerPhoneTxt);
			sellerPhoneTxt.setText("商家电话 ： " + objBean.getTelePhone());

			TextView orderNumTxt = (TextView) findViewById(R.id.orderNumTxt);
			orderNumTxt.setText("订单号 ：" + objBean.getOrderNum());

			TextView statusTxt = (TextView) findViewById(R.id.statusTxt);
			// The server status is shifted down by one to index AppConfig.getOEStatus, whose
			// result holds a color string at [0] and the label at [1]; for example, status 3 gives
			// index 2, the value the express checks below test.
			final int statu = objBean.getStatus() - 1;
			GradientDrawable statuBg = new GradientDrawable();
			Object[] obj = AppConfig.getOEStatus(statu);
			int color = Color.parseColor((String) obj[0]);
			statusTxt.setText((CharSequence) obj[1]);
			statusTxt.setTextColor(color);
			// One color drives both the text and a rounded outline, so the badge border matches
			// its label; the eight radii are four corners, each with an x and a y value.
			statusTxt.setBackground(statuBg);
			statuBg.setCornerRadii(new float[] { 10, 10, 10, 10, 10, 10, 10,
					10 });
			statuBg.setStroke(ScreenUtil.getPixel(mContext, 1), color);

			TextView priceTxt = (TextView) findViewById(R.id.priceTxt);
			priceTxt.setText("总金额 ： ￥" + objBean.getTotalPrice());

			TextView createDateTxt = (TextView) findViewById(R.id.createDateTxt);
			createDateTxt.setText("下单时间 ： " + objBean.getCreateDate());

			TextView userNameTxt = (TextView) findViewById(R.id.userNameTxt);
			userNameTxt.setText("收货人： " + objBean.getUserName());

			TextView cellPhoneTxt = (TextView) findViewById(R.id.cellPhoneTxt);
			cellPhoneTxt.setText("联系电话 ：" + objBean.getCellPhone());

			TextView addressTxt = (TextView) findViewById(R.id.addressTxt);
			addressTxt.setText("地址 ：" + objBean.getAddress());
			
			TextView deliveryTime = (TextView) findViewById(R.id.deliveryTime);
			deliveryTime.setText("送货时间 ："+objBean.getFreightTime());
			// The delivery-time row is hidden when the server sends no freight time, so no bare
			// label is shown.
			deliveryTime.setVisibility(TextUtil.isEmpty(objBean.getFreightTime())?View.GONE:View.VISIBLE);
			
			TextView remarks = (TextView) findViewById(R.id.remarks);
			remarks.setText("订单备注："+objBean.getRemarks());

			TextView tNameTxt = (TextView) findViewById(R.id.tNameTxt);
			// For an express order at index 2, the two courier rows show the company and tracking
			// number and the call icon is hidden; otherwise they show the courier name and phone,
			// and the icon dials tPhone.
			int isExpress = objBean.getIsExpress();
			tNameTxt.setText((isExpress == 1 && statu == 2) ? "物流公司 ："
					+ objBean.getExpressName() : "配送人 ："
					+ objBean.gettName());

			TextView tPhoneTxt = (TextView) findViewById(R.id.tPhoneTxt);
			tPhoneTxt
					.setText((isExpress == 1 && statu == 2) ? "物流单号 ："
							+ objBean.getExpressNo() : "配送电话： "
							+ objBean.gettPhone());
			
			findViewById(R.id.tPhoneImg).setVisibility(isExpress == 1 && statu == 2 ?View.GONE:View.VISIBLE);

			findViewById(R.id.telePhoneImg).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							submitCall(objBean.getTelePhone());
						}
					});
			findViewById(R.id.cellPhoneImg).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							submitCall(objBean.getCellPhone());
						}
					});
			findViewById(R.id.tPhoneImg).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							submitCall(objBean.gettPhone());
						}
					});

			final TextView submitBtn = (TextView) findViewById(R.id.submitBtn);
			// isTask 1 turns the single button into dispatch; otherwise it becomes confirm receipt
			// when isShouHuo is 1 and is hidden for any other value.
			if (objBean.getIsTask() == 1) {
				submitBtn.setText("派单");
				submitBtn.setVisibility(View.VISIBLE);
				findViewById(R.id.shouView).setVisibility(View.GONE);
			} else {
				if (objBean.getIsShouHuo() == 1) {
					submitBtn.setText("确认收货");
					submitBtn.setVisibility(View.VISIBLE);
				} else {
					submitBtn.setVisibility(View.GONE); 
				}
			}
			
			// shouView ends up visible only when isTask is 0; any other value hides it.
			if(objBean.getIsTask() == 0){
				findViewById(R.id.shouView).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.shouView).setVisibility(View.GONE);
			}
			
			submitBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The handler branches on the button's label, so this literal must stay
					// identical to the one set above or dispatch falls through to the receipt
					// dialog.
					if (submitBtn.getText().toString().equals("派单")) {
						Intent intent = AppIntent.getDeliveryActivity(mContext);
						intent.putExtra("OID_KEY",
								objBean.getOid());
						startActivity(intent);
					} else {
						mMessageDialog.show(); 
					}
				}
			});

			TextView LogisticsBtn = (TextView) findViewById(R.id.LogisticsBtn);
			// The logistics entry is shown only for dispatch-capable orders and opens the
			// third-party courier picker for this order's oid.
			LogisticsBtn.setVisibility(objBean.getIsTask() == 1 ? View.VISIBLE: View.GONE);
			LogisticsBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = AppIntent.getThirdDistributionActivity(mContext);
					intent.putExtra(ThirdDistributionActivity.OID_KEY,objBean.getOid());
					startActivity(intent);
				} 
			});

			mEditDialog.setSubmitBtnClick(null);
			// Input confirmed in the edit dialog arrives in onClickInfo, which posts it as express
			// details for this order.
			mEditDialog.setOnEditDialogListener(this); 

		}

		List<OrderDetailBean.ItemsBean> itemsBean = mData.getItems();
		LinearLayout layout = (LinearLayout) findViewById(R.id.conView);
		// Cleared first because every resume reloads; without it, each reload would append another
		// full set of goods rows.
		layout.removeAllViews();
		if (itemsBean != null) {
			for (OrderDetailBean.ItemsBean bean : itemsBean) {
				// Each goods line gets its own inflated view_order_item showing the title,
				// quantity prefixed with x, and price.
				View v = LayoutInflater.from(mContext).inflate(
						R.layout.view_order_item, null);

				TextView titleTxt = (TextView) v.findViewById(R.id.titleTxt);
				titleTxt.setText(bean.getTitle());

				TextView numTxt = (TextView) v.findViewById(R.id.numTxt);
				numTxt.setText("x" + bean.getNum());

				TextView priceTxt = (TextView) v.findViewById(R.id.priceTxt);
				priceTxt.setText("￥" + bean.getPrice());

				layout.addView(v);
			}
		}

		// Rebound on each load so it captures the current objBean; the accept request is chosen by
		// user type, and the dialog closes at once without waiting for the response.
		mMessageDialog.setSubmitBtnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyApp.userType == 12) {
					loadThirdSubmit(objBean.getOid());
				} else {  
					loadSubmit(objBean.getOid());
				}
				mMessageDialog.dismiss();
			}
		});

	}

	/**
	 * Regular detail request. Code 200 renders the data field, other codes toast the server's msg,
	 * and a JSON parse failure is only logged, so the screen keeps its previous contents.
	 */
	private void loadData() {
		AsyncHttpClientUtil.getInstance(mContext).loadOrderDetail(oid,
				new DefaultAsyncCallback(mContext) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject object = new JSONObject(s);
							if (object.getInt("code") == 200) {
								initViews(new Gson().fromJson(
										object.getString("data"),
										OrderDetailBean.class));
							} else {
								Toast.makeText(mContext,
										object.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}
	
	/**
	 * Same handling as loadData, but against the third-party endpoint, passing the numeric order
	 * type along with oid.
	 */
	private void loadThirdData(int type) {
		AsyncHttpClientUtil.getInstance(mContext).loadThirdOrderDetail(oid,type,
				new DefaultAsyncCallback(mContext) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject object = new JSONObject(s);
							if (object.getInt("code") == 200) {
								initViews(new Gson().fromJson(
										object.getString("data"),
										OrderDetailBean.class));
							} else {
								Toast.makeText(mContext,
										object.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	} 

	/**
	 * Confirms receipt. Success finishes the activity, while a refusal leaves the screen open with
	 * a toast of the server's msg.
	 */
	private void loadSubmit(String oid) {
		AsyncHttpClientUtil.getInstance(mContext).loadOrderAccept(oid,
				new DefaultAsyncCallback(mContext) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject object = new JSONObject(s);
							if (object.getInt("code") == 200) {  
								finish();
							} else {
								Toast.makeText(mContext,
										object.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}
	
	/**
	 * Third-party variant of loadSubmit; it parses orderType again, so that field must still hold
	 * a numeric string.
	 */
	private void loadThirdSubmit(String oid) {
		AsyncHttpClientUtil.getInstance(mContext).loadThirdOrderAccept(oid,Integer.parseInt(orderType),
				new DefaultAsyncCallback(mContext) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject object = new JSONObject(s);
							if (object.getInt("code") == 200) {  
								finish();
							} else {
								Toast.makeText(mContext,
										object.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Sends the express company and tracking number for this order. On success the detail is
	 * reloaded; a refusal shows the server's msg.
	 */
	private void LoadTaskExpress(String expressName, String expressNo) {
		AsyncHttpClientUtil.getInstance(mContext).LoadTaskExpress(oid,
				expressName, expressNo, new DefaultAsyncCallback(mContext) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject object = new JSONObject(s);
							if (object.getInt("code") == 200) {
								loadData();
							} else {
								Toast.makeText(mContext,
										object.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Asks before dialing and shows the number in the prompt; only the positive button starts the
	 * AppIntent.toTel intent, so cancelling does nothing.
	 */
	private void submitCall(final String tel) {
		new AlertDialog.Builder(this).setMessage("是否拨打 " + tel + " ？")
				.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(AppIntent.toTel(tel));
					}
				}).setNegativeButton("取消", null).show();
	}

	@Override
	public void onClickInfo(String mName, String mCode) {
		LoadTaskExpress(mName, mCode);
	}

}
