/*
 * Withdrawal request screen: the user picks a destination (available balance or bank) and enters
 * an amount, plus payee, bank, card number and the bank's province and city for a bank withdrawal.
 * loadData shows the fee rate from the withdrawal settings. onClick opens the type popup or the
 * province/city wheel dialog, or submits. Submitting runs checkInput, which copies field texts
 * into members, then picks one of four ApiRequest calls by fromPromoter and withdrawType. Bank
 * withdrawals first re-fetch settings to enforce the minimum amount, and finish always reports
 * result code 1001.
 */
package com.soltevel.yuanmeng.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api.AreaDb;
import com.soltevel.yuanmeng.bean.model.CityModel;
import com.soltevel.yuanmeng.bean.model.ProvinceModel;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.AddressAlertDialog;
import com.soltevel.yuanmeng.views.widgets.ClickTextView;
import com.soltevel.yuanmeng.views.widgets.wheel.widget.OnWheelChangedListener;
import com.soltevel.yuanmeng.views.widgets.wheel.widget.WheelView;
import com.soltevel.yuanmeng.views.widgets.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WithdrawValidActivity extends BaseActivity {
	@BindView(R.id.iftv_back)
	IconFontTextView iftvBack;
	@BindView(R.id.tv_title)
	IconFontTextView tvTitle;
	@BindView(R.id.home_message_icon)
	IconFontTextView homeMessageIcon;
	@BindView(R.id.tv_withdraw_type)
	TextView tvWithdrawType;
	@BindView(R.id.if_tv)
	IconFontTextView ifTv;
	@BindView(R.id.tv_type)
	TextView tvType;
	@BindView(R.id.rl_choose_type)
	RelativeLayout rlChooseType;
	@BindView(R.id.tv_amount)
	TextView tvAmount;
	@BindView(R.id.et_amount)
	EditText etAmount;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.et_name)
	EditText etName;
	@BindView(R.id.tv_care)
	TextView tvCare;
	@BindView(R.id.et_care)
	EditText etCare;
	@BindView(R.id.tv_bank)
	TextView tvBank;
	@BindView(R.id.et_bank)
	EditText etBank;
	@BindView(R.id.tv_city)
	TextView tvCity;
	@BindView(R.id.tv_city_name)
	TextView tvCityName;
	@BindView(R.id.rl_city)
	RelativeLayout rlCity;
	@BindView(R.id.rl_bank_message)
	LinearLayout rlBankMessage;
	@BindView(R.id.tv_affirm)
	ClickTextView tvAffirm;
	@BindView(R.id.tv_cost)
	TextView tvCost;
	
	/**
	 * 0 means available balance and 1 means bank. It starts at 0 and is changed only by the type
	 * popup; checkInput and submission branch on it.
	 */
	private int withdrawType;
	protected String zipCode = "";
	private double minAmount;
	/**
	 * Filled by checkInput from the edit texts just before submission. The bank fields are
	 * refreshed only when withdrawType is 1.
	 */
	private String amount,payeeName,bankName,cardNumber;
	/**
	 * Stays "0" unless the launching intent carries an "id" extra. A non-promoter submission with
	 * "0" sends no request.
	 */
	private String accountId="0";
	PopupWindow typePopup;
	/**
	 * Non-null only after a successful submission. finish attaches it to the result.
	 */
	private Intent resultIntent;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_withdraw_valid;
	}

	@Override
	protected void initViews() {

		// Must run before the setup below, because the bound fields are null until bound.
		ButterKnife.bind(this);
		tvTitle.setText("提现申请");
		homeMessageIcon.setVisibility(View.GONE);
		ifTv.setVisibility(View.INVISIBLE);
		tvAffirm.setText("提现到可用余额");
		if (getIntent().getStringExtra("id")!=null) {
			accountId = getIntent().getStringExtra("id");
		}
		

		// Chooses between the district-account and the promoter request families at submission.
		fromPromoter = getIntent().getBooleanExtra("fromPromoter", false);
	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void loadData() {
		fetchWithdrawFeeRate();
	}

	private Activity getActivity() {return this;}
	/**
	 * 获取提现配置信息
	 */
	private void fetchWithdrawFeeRate() {
		// Only the fee rate is used here. For example, withdraw_fee_rate "0.6" shows a notice of a
		// 0.6% fee. If the key is absent, the cost text keeps its layout value, and a parse
		// failure is only logged.
		ApiRequest.getWithdrawSettings("district", new BaseCallBack() {
			@Override
			public void success(Object result) {
				try {
					JSONObject json = new JSONObject(result.toString());
					if (json.has("withdraw_fee_rate")) {
						String tips="提现需要缴纳" + json.getString("withdraw_fee_rate") + "%的手续费，此费用由银行收取，请悉知。";
						tvCost.setText(tips);
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void failed(int code, Object msg) {
				// msg is joined with an empty string, so a null message shows as "null" instead of
				// throwing.
				Toast.makeText(getActivity(),  msg + "", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@OnClick({ R.id.iftv_back, R.id.rl_choose_type, R.id.rl_city, R.id.tv_affirm })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iftv_back:finish();break;
		case R.id.rl_choose_type:showTypePopup(v);break;
		case R.id.rl_city: // 所在地
			// The ids are saved before the dialog opens, because building the wheels overwrites
			// selectedProvinceId and selectedCityId. Cancel puts the saved ids back.
			final String oldProvinceId = selectedProvinceId;
			final String oldCityId = selectedCityId;
			// createAreaView reloads the area data, and loadAreaData sets the selection to the
			// first province and city.
			View view = createAreaView();
			// 弹框
			AddressAlertDialog dialog = new AddressAlertDialog(WithdrawValidActivity.this).builder().setView(view)
					.setPositiveButton("确定", new View.OnClickListener() {
						@SuppressLint("SetTextI18n")
						@Override
						public void onClick(View v) {
							// These names come from the last wheel change and are not re-read
							// here. Cancelling keeps the old label and restores the old ids.
							tvCityName.setText(selectedProvince + " " + selectedCity + " ");
						}
					});
			dialog.setNegativeButton("取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedProvinceId = oldProvinceId;
					selectedCityId = oldCityId;
				}
			});
			dialog.show();
			break;
		case R.id.tv_affirm:
			// Cleared first, so that only a success in this attempt can attach the page extra.
			resultIntent = null;
			if (!checkInput()) {
				return;
			}
			// A non-promoter without an account id returns here with no request and no message.
			if ("0".equals(accountId)&&!fromPromoter) {
				return;
			}
			if (!fromPromoter) {
				if (withdrawType == 0) {// 提现到可用余额
					// The second argument is "0" here and "1" on the bank paths, mirroring
					// withdrawType. The balance path sends no bank fields and has no minimum
					// check.
					ApiRequest.applyDistrictSettleSimple(accountId,"0",amount, new BaseCallBack() {
						
						@Override
						public void success(Object result) {
							Toast.makeText(getActivity(), "申请成功", Toast.LENGTH_SHORT).show();
							Bundle bundle =new Bundle();
							// On success, page 1 is put into the result extras and the screen
							// closes. finish then returns these extras with code 1001.
							bundle.putInt("page", 1);
							resultIntent =  new Intent();
							resultIntent.putExtras(bundle);
							finish();
							
						}
						
						@Override
						public void failed(int code, Object msg) {
							Toast.makeText(getActivity(),  msg + "", Toast.LENGTH_SHORT).show();
						}
					});
				
				} else {// 提现到银行
					// Settings are fetched again at submit time to read the minimum. For example,
					// with min_withdraw_amount 100, an amount of "50" shows the minimum toast and
					// sends nothing, while "100" passes because the check is >=.
					ApiRequest.getWithdrawSettings("district", new BaseCallBack() {
						@Override
						public void success(Object result) {
							try {
								JSONObject json = new JSONObject(result.toString());
								// If the settings lack min_withdraw_amount, nothing is submitted
								// and nothing is shown.
								if (json.has("min_withdraw_amount")) {
									minAmount = json.getDouble("min_withdraw_amount");
									// A non-numeric amount makes parseDouble throw. The catch
									// below only logs it, so neither a request nor a message
									// follows.
									if (Double.parseDouble(amount) >= minAmount ) {
										// Province and city ids come from the wheel selection held
										// at submit time, not from the label text that checkInput
										// tested.
										ApiRequest.applyDistrictSettle(accountId,"1",
												amount,
												bankName, payeeName, cardNumber, selectedProvinceId, selectedCityId,
												new BaseCallBack() {
													@Override
													public void success(Object result) {
														Toast.makeText(getActivity(), "申请成功", Toast.LENGTH_SHORT).show();
														Bundle bundle =new Bundle();
														bundle.putInt("page", 1);
														resultIntent =  new Intent();
														resultIntent.putExtras(bundle);
														finish();
													}

													@Override
													public void failed(int code, Object msg) {
														Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
												}
											});
									}else {
										Toast.makeText(WithdrawValidActivity.this, "最少提现金额为:"+minAmount, Toast.LENGTH_SHORT).show();
									}
									
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void failed(int code, Object msg) {
							Toast.makeText(getActivity(),  msg + "", Toast.LENGTH_SHORT).show();
						}
					});
					
				}
				
			} else {
				// Promoter withdrawals send no account id.
				if (withdrawType == 0) {// 提现到可用余额
					ApiRequest.settlePromoter("0", amount,
							new BaseCallBack() {
								@Override
								public void success(Object result) {
									Toast.makeText(getActivity(), "申请成功", Toast.LENGTH_SHORT).show();
									Bundle bundle =new Bundle();
									bundle.putInt("page", 1);
									resultIntent =  new Intent();
									resultIntent.putExtras(bundle);
									finish();
								}
								
								@Override
								public void failed(int code, Object msg) {
									Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
								}
							});
				
					
				} else {// 提现到银行
					// The promoter bank path reads its minimum from the same "district" settings.
					ApiRequest.getWithdrawSettings("district", new BaseCallBack() {
						@Override
						public void success(Object result) {
							try {
								JSONObject json = new JSONObject(result.toString());
								if (json.has("min_withdraw_amount")) {
									minAmount = json.getDouble("min_withdraw_amount");
									if (Double.parseDouble(amount) >= minAmount ) {
										ApiRequest.settlePromoterToBank("1", amount,
												bankName, payeeName, cardNumber, selectedProvinceId, selectedCityId,
												new BaseCallBack() {
													@Override
													public void success(Object result) {
														Toast.makeText(getActivity(), "申请成功", Toast.LENGTH_SHORT).show();
														Bundle bundle =new Bundle();
														bundle.putInt("page", 1);
														resultIntent =  new Intent();
														resultIntent.putExtras(bundle);
														finish();
													}

													@Override
													public void failed(int code, Object msg) {
														Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
													}
												});
									} else {
										Toast.makeText(WithdrawValidActivity.this, "最少提现金额为:"+minAmount, Toast.LENGTH_SHORT).show();
									}
								
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void failed(int code, Object msg) {
							Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
						}
					});
					
					
				}
			}
			
			break;
		default:
			break;
		}

	}
	public Activity getContextActivity() {return this;}
	/**
	 * 判断是否输入正确
	 */
	private boolean checkInput() {
		// Stays false on every branch that shows a toast. Only a fully filled form sets it.
		boolean flag = false;
		if (withdrawType == 1) {
			// Fields are checked in this fixed order, and only the first empty one is reported.
			// For example, with both name and bank empty, only the name message appears.
			if (etName.getText().length() == 0) {
				Toast.makeText(getContextActivity(), "请填写收款人姓名", Toast.LENGTH_SHORT).show();
			} else if (etBank.getText().length() == 0) {
				Toast.makeText(getContextActivity(), "请填写申请提现的银行", Toast.LENGTH_SHORT).show();
			} else if (tvCityName.getText().length() == 0) {
				Toast.makeText(getContextActivity(), "请选择开户行所在地", Toast.LENGTH_SHORT).show();
			} else if (etCare.getText().length() == 0) {
				Toast.makeText(getContextActivity(), "请填写收款人储蓄卡号", Toast.LENGTH_SHORT).show();
			} else if (etAmount.getText().length() == 0) {
				Toast.makeText(getContextActivity(), "请填写提现金额", Toast.LENGTH_SHORT).show();
			
			}
			else {
				// Values are copied as typed, with no trimming or number check here.
				payeeName = etName.getText().toString();
				bankName = etBank.getText().toString();
				cardNumber = etCare.getText().toString();
				amount = etAmount.getText().toString();
				flag = true;
			}
		} else {
			if (etAmount.getText().length() == 0) {
				Toast.makeText(getContextActivity(), "请填写提现金额", Toast.LENGTH_SHORT).show();
			} 
			
			else {
				amount = etAmount.getText().toString();
				flag = true;
			}
		}
		return flag;
	}
	private WheelView provinceWheel;
	private WheelView cityWheel;

	/**
	 * Parallel arrays indexed by province wheel position, filled by loadAreaData.
	 */
	protected String[] provinceNames;
	protected String[] provinceIds;
	protected Map<String, String> provinceCodes = new HashMap<String, String>();
	/**
	 * Maps a province name to its city names in wheel order. A province with an empty city list
	 * maps to an empty array.
	 */
	protected Map<String, String[]> cityNames = new HashMap<String, String[]>();
	protected Map<String, String> cityCodes = new HashMap<String, String>();
	protected Map<String, String[]> districtNames = new HashMap<String, String[]>();
	/**
	 * The current wheel selection, updated on every wheel change and read by the dialog's confirm
	 * button and by bank submission.
	 */
	protected String selectedProvince, selectedCity;
	protected String selectedCityId;
	protected String selectedProvinceId;
	private boolean fromPromoter;

	/**
	 * 所在地弹框
	 */
	private View createAreaView() {
		// A new view is inflated for each dialog, so the wheel fields always refer to the most
		// recently opened dialog.
		View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_selectzone_withdraw, null);
		bindAreaWheels(view);
		setupAreaWheels();
		return view;
	}

	/**
	 * 关联滚轮
	 */
	private void bindAreaWheels(View v) {
		provinceWheel = (WheelView) v.findViewById(R.id.id_province);

		cityWheel = (WheelView) v.findViewById(R.id.id_city);
	}

	/**
	 * 加载省市数据并初始化滚轮
	 */
	private void setupAreaWheels() {
		// The area arrays must exist before the province adapter is created from provinceNames.
		loadAreaData();

		// 初始化省市数据

		provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, provinceNames));
		// 设置可见条目数量
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);

		// Listeners are attached before the initial updates, so later scrolling keeps the
		// selection fields in step.
		bindWheelListeners();

		// updateProvinceWheel already ends by updating the city, so after these calls the
		// selection holds the first city of the current province.
		updateProvinceWheel();
		updateCityWheel();
	}

	/**
	 * 绑定滚轮监听
	 */
	private void bindWheelListeners() {
		provinceWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Both wheels use the same dispatch. A province change rebuilds the city list,
				// while a city change only rereads the city.
				if (wheel == provinceWheel) {
					updateProvinceWheel();

				} else if (wheel == cityWheel) {
					updateCityWheel();
				}
			}
		});
		cityWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (wheel == provinceWheel) {
					updateProvinceWheel();

				} else if (wheel == cityWheel) {
					updateCityWheel();
				}
			}
		});
	}

	/**
	 * 更新城市滚轮
	 */
	private void updateCityWheel() {
		int pCurrent = cityWheel.getCurrentItem();
		// cityCodes is keyed by province id and city name, so two provinces' cities with the same
		// name keep their own ids.
		String[] cities = cityNames.get(selectedProvince);
		// An empty city list yields an empty name instead of an index error.
		selectedCity = (cities == null || cities.length == 0) ? "" : cities[pCurrent];

		selectedCityId = cityCodes.get(selectedProvinceId + ":" + selectedCity);
		String[] districts = districtNames.get(selectedCity) == null ? new String[] { "" } : districtNames.get(selectedCity);
	}

	/**
	 * 更新省滚轮
	 */
	private void updateProvinceWheel() {
		int pCurrent = provinceWheel.getCurrentItem();

		// pCurrent picks the name and the id from the same position in the parallel arrays.
		selectedProvince = provinceNames[pCurrent];

		selectedProvinceId = provinceIds[pCurrent];
		// A province missing from cityNames shows one blank city item.
		String[] cityName = (cityNames.get(selectedProvince) == null ? new String[] { "" } : cityNames.get(selectedProvince));

		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cityName));
		// Resetting to the first city avoids keeping an index past the end of a shorter list. For
		// example, city 10 of one province would not exist in a province with 5 cities.
		cityWheel.setCurrentItem(0);

		updateCityWheel();
	}

	/**
	 * 加载数据
	 */
	protected void loadAreaData() {

		try {
			// The first province and city are preselected, so the selection fields hold values
			// before any wheel update.
			List<ProvinceModel> provinceList = AreaDb.getInstance().provinces;

			if (null != provinceList && !provinceList.isEmpty()) {
				selectedProvince = provinceList.get(0).getName();
				selectedProvinceId = "" + provinceList.get(0).getId();
				List<CityModel> cityList = provinceList.get(0).getCityList();
				if (null != cityList && !cityList.isEmpty()) {
					selectedCity = cityList.get(0).getName();
					selectedCityId = "" + cityList.get(0).getId();
					int index = 0;

					// zipCode comes from the first district of the first city.
					zipCode = cityList.get(0).getDistrictList().get(index).getZipcode();

				}
			}
			// Sized to the province count and filled in list order, matching the wheel positions.
			provinceNames = new String[provinceList.size()];
			provinceIds = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {

				provinceNames[i] = provinceList.get(i).getName();

				provinceIds[i] = "" + provinceList.get(i).getId();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNameStrings = new String[cityList.size()];
				String[] cityIds = new String[cityList.size()];

				for (int j = 0; j < cityList.size(); j++) {

					cityNameStrings[j] = cityList.get(j).getName();
					cityIds[j] = "" + cityList.get(j).getId();
					// For example, province id 11 and city name "X" give the key "11:X".
					cityCodes.put(provinceIds[i] + ":" + cityNameStrings[j], "" + cityList.get(j).getId());
				}

				cityNames.put(provinceList.get(i).getName(), cityNameStrings);

				provinceCodes.put(provinceList.get(i).getName(), provinceList.get(i).getId() + "");

			}

		} catch (Throwable e) {
			e.printStackTrace();

		}

	}

	/**
	 * Shows a centered popup with two choices. Each choice sets withdrawType, shows or hides the
	 * bank details section, and dismisses the popup.
	 */
	private void showTypePopup(View view) {
		View contentView = LayoutInflater.from(getContextActivity()).inflate(R.layout.pop_choose_type, null);
		ClickTextView tvCoin = (ClickTextView) contentView.findViewById(R.id.tv_coin);

		ClickTextView tvBank = (ClickTextView) contentView.findViewById(R.id.tv_bank);
		tvCoin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				withdrawType = 0;
				tvType.setText(R.string.coin);
				rlBankMessage.setVisibility(View.GONE);
				typePopup.dismiss();
			}

		});
		tvBank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				withdrawType = 1;
				tvType.setText(R.string.bank);
				rlBankMessage.setVisibility(View.VISIBLE);
				typePopup.dismiss();
			}
		});

		// The true flag makes the popup focusable, so it takes input while shown.
		typePopup = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		typePopup.setTouchable(true);
		typePopup.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				Log.i("TypePopup", "onTouch : ");
				// Returning false lets touches go on to the popup's own views after logging.
				return false;
			}
		});

		typePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.alertdiag_bg));
		typePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
	
}
	@Override
	public void finish() {
		// Result code 1001 is sent on every exit, including back. Only a successful submission
		// adds the page extra.
		if (resultIntent != null) {
			setResult(1001, resultIntent);
		} else {
			setResult(1001);
		}
		super.finish();
	}
}
