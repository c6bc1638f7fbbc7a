/*
 * Shows a two-pane category browser: a left ListView of top categories, and a right ListView of
 * subcategory groups, each drawn as a heading above a GridView, under an image header. initView
 * binds the views and calls checkNetwork, which toggles the offline hint and builds both adapters.
 * initData requests the categories; a successful response refills leftList and derives rightList
 * from selectedIndex. A left tap moves the "isSelect" flag and swaps the right list, taps on
 * headings or grid cells open SearchActivity with the category id, and the refresh button
 * re-requests while a progress bar and a 5 s countdown run.
 */
package com.soltevel.yuanmeng.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soltevel.basiclib.fragments.BaseFragment;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.activitys.SearchActivity;
import com.soltevel.yuanmeng.activitys.map.NearbyShopsActivity;
import com.soltevel.yuanmeng.activitys.user.ScanCodeActivity;
import com.soltevel.yuanmeng.bean.ClassfyBean;
import com.soltevel.yuanmeng.bean.ClassfyInfo;
import com.soltevel.yuanmeng.ShoppingCart;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.callback.DoneListener;
import com.soltevel.yuanmeng.util.BitmapUtils;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ClassifyFragment extends BaseFragment implements View.OnClickListener {
	public static final int STATE_NONE = 0;
	public static final int STATE_OK = 1;
	public static final int STATE_ONLINE = 1;
	public static final int STATE_OFFLINE = 2;
	@BindView(R.id.classify_left_list)
	ListView classifyLeftList;
	@BindView(R.id.classify_right_list)
	ListView classifyRightList;
	@BindView(R.id.classify_top)
	View classify_top;
	/**
	 * Draws leftList, where each row is a map read through the keys "title", "icon", "adimg" and
	 * "isSelect".
	 */
	private CommonAdapter<Map<String, Object>> leftAdapter;
	@BindView(R.id.if_map)
	IconFontTextView if_map;
	@BindView(R.id.if_scan)
	IconFontTextView if_scan;
	@BindView(R.id.iv_logo_net)
	ImageView iv_logo_net;
	@BindView(R.id.iv_net)
	ImageView iv_net;
	/**
	 * Draws rightList, where each row maps "title" to a ClassfyInfo heading and "classifyList" to
	 * that group's List of ClassfyInfo.
	 */
	private CommonAdapter<Map<Object, Object>> rightAdapter;
	@BindView(R.id.ll_home_search)
	LinearLayout ll_home_search;
	/**
	 * Last successful response; updateRightList reads its getRightList entry at the same index as
	 * the selected left row.
	 */
	private ClassfyBean classfyBean;
	/**
	 * Image in the right list's header, set in initRightAdapter; it shows the "adimg" of the
	 * selected left row.
	 */
	private ImageView headImage;
	@BindView(R.id.progress)
	ContentLoadingProgressBar progress;
	@BindView(R.id.refresh)
	View refresh;
	@BindView(R.id.tv_logo_net)
	TextView tv_logo_net;
	@BindView(R.id.tv_map)
	TextView tv_map;
	@BindView(R.id.tv_net)
	TextView tv_net;
	@BindView(R.id.tv_refresh)
	View tv_refresh;
	@BindView(R.id.tv_scan)
	TextView tv_scan;

	@BindView(R.id.v_status)
	View v_status;
	/**
	 * Both lists are mutated in place and the adapters are then notified; neither list is ever
	 * replaced.
	 */
	private List<Map<String, Object>> leftList = new ArrayList<>();
	/**
	 * Left row that currently carries SELECT_FLAG; rightList always mirrors
	 * getRightList().get(selectedIndex).
	 */
	private int selectedIndex = 0;
	private String TAG = ClassifyFragment.class.getSimpleName();
	private List<Map<Object, Object>> rightList = new ArrayList<>();
	private String[] CATEGORY_NAMES = {"热门", "水果", "绿色", "酒水", "酷饮"};
	/**
	 * Stored under "isSelect" for the highlighted row; every other row holds 0.
	 */
	private static final int SELECT_FLAG = 1;
	/**
	 * Set true on success and false on failure or a refresh tap; updateRefreshState uses it to
	 * choose between an immediate and a delayed swap back to the refresh label.
	 */
	private boolean dataLoaded = false;
	private boolean isRefreshing = false;

	@Override
	protected void initView(View view) {
		ButterKnife.bind(this, view);
		checkNetwork();
	}

	/**
	 * Chooses which offline hint to show, then builds both adapters whatever the connectivity.
	 */
	private void checkNetwork() {
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		boolean gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
		// A connection that is either connected or still connecting counts as online, and then all
		// four hint views are hidden. When offline, only iv_net and tv_net are shown, and the logo
		// variants stay hidden in both cases.
		if (wifi | gprs) {
			iv_net.setVisibility(View.GONE);
			tv_net.setVisibility(View.GONE);
			iv_logo_net.setVisibility(View.GONE);
			tv_logo_net.setVisibility(View.GONE);
		} else {
			iv_logo_net.setVisibility(View.GONE);
			tv_logo_net.setVisibility(View.GONE);
			iv_net.setVisibility(View.VISIBLE);
			tv_net.setVisibility(View.VISIBLE);
		}
		initLeftAdapter();
		initRightAdapter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_classify;
	}

	@Override
	protected void initListener() {
		ll_home_search.setOnClickListener(this);
		if_map.setOnClickListener(this);
		tv_map.setOnClickListener(this);
		if_scan.setOnClickListener(this);
		tv_scan.setOnClickListener(this);
		refresh.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		ApiRequest.getClassifyList(new BaseCallBack() {
			@Override
			public void success(Object result) {
				dataLoaded = true;
				// With dataLoaded already true, the progress bar is swapped out at once, before
				// the lists are refilled.
				updateRefreshState();
				classfyBean = (ClassfyBean) result;
				leftList.clear();
				rightList.clear();
				List<Map<String, Object>> left = classfyBean.getLeftList();
				leftList.addAll(left);
				// Uses selectedIndex as it stands, which is 0 on first load and after a refresh
				// tap, so the right groups match the row that resetSelection highlights next.
				updateRightList();
				resetSelection();
				leftAdapter.notifyDataSetChanged();
				rightAdapter.notifyDataSetChanged();
				// The header shows the first row's "adimg"; get(0) throws if the response has no
				// left entries.
				Glide.with(getContext()).load((String) leftList.get(0).get("adimg")).dontAnimate().into(headImage);
			}

			@Override
			public void failed(int errorCode, Object result) {
				// On failure the progress bar stays up for another 3 s before the refresh label
				// returns.
				dataLoaded = false;
				updateRefreshState();
			}
		});

	}

	private void initLeftAdapter() {
		leftAdapter = new CommonAdapter(getContext(), R.layout.listview_item_classify_left, leftList) {

			@Override
			public void convert(ViewHolder holder, Object item, int position) {
				Map<String, Object> leftMap = (Map<String, Object>) item;
				bindItem(holder, leftMap, position);
			}

			public void bindItem(final ViewHolder holder, final Map<String, Object> element, final int position) {
				holder.setText(R.id.classify_left_title, (String) element.get("title"));
				// Every row needs an "isSelect" entry before it is drawn; resetSelection writes
				// one into each row after a load, ahead of notifyDataSetChanged.
				int isSelect = (int) element.get("isSelect");
				TextView textView = holder.getView(R.id.classify_left_title);
				// The title is hidden, so only the icon identifies a row, although the text colour
				// below is still set.
				textView.setVisibility(View.GONE);

				ImageView icon = holder.getView(R.id.classify_left_icon);
				LinearLayout li = holder.getView(R.id.classify_left_item);
				// The selected row gets an orange background and a white-tinted icon, and the
				// others get gray with a dark tint. The icon is left untouched when "icon" is null
				// or empty.
				if (isSelect == SELECT_FLAG) {
					li.setBackgroundResource(R.color.colorOrange);
					textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
					if (!TextUtils.isEmpty((String) element.get("icon"))) {
						BitmapUtils.loadTintedIcon(icon, (String) element.get("icon"), ContextCompat.getColor(getContext(), R.color.colorWhite));
					}
				} else {
					li.setBackgroundResource(R.color.colorClassifyGray);
					textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorClassifyBlack));
					if (!TextUtils.isEmpty((String) element.get("icon"))) {
						BitmapUtils.loadTintedIcon(icon, (String) element.get("icon"), ContextCompat.getColor(getContext(), R.color.colorClassifyBlack));
					}
				}
			}
		};
		classifyLeftList.setAdapter(leftAdapter);
		setLeftItemClickListener();
	}

	private void initRightAdapter() {

		// 导入右侧的列表头
		LayoutInflater factory = LayoutInflater.from(getContext());
		// The header is added before setAdapter, which older ListView versions require, and it
		// takes position 0 ahead of the rightList rows.
		View headView = factory.inflate(R.layout.headview_classify, null);
		// 获取头视图的图片
		headImage = (ImageView) headView.findViewById(R.id.classify_head_image);
		classifyRightList.addHeaderView(headView);

		rightAdapter = new CommonAdapter(getContext(), R.layout.listview_item_classify_right, rightList) {
			@Override
			public void convert(ViewHolder holder, Object item, int position) {
				Map<Object, Object> rightMap = (Map<Object, Object>) item;
				bindItem(holder, rightMap, position);
			}

			public void bindItem(final ViewHolder holder, final Map<Object, Object> element, final int position) {
				ClassfyInfo titleInfo = (ClassfyInfo) element.get("title");
				holder.setText(R.id.right_item_title, titleInfo.getTitle());
				View cs = holder.getView(R.id.right_item_title);
				// The heading's id goes into the view tag, which onClick reads back as the search
				// "cid".
				cs.setTag(titleInfo.getId());
				cs.setOnClickListener(ClassifyFragment.this);
				List<ClassfyInfo> cList = (List<ClassfyInfo>) element.get("classifyList");

				// Each bind builds a fresh grid adapter over that group's "classifyList", so a
				// recycled row always shows its current group.
				CommonAdapter<ClassfyInfo> rightItemAdapter = new CommonAdapter(getContext(), R.layout.gridview_item_classify, cList) {
					@Override
					protected void convert(ViewHolder viewHolder, Object item, int position) {
						bindGridItem(viewHolder, (ClassfyInfo) item, position);
					}

					protected void bindGridItem(final ViewHolder holder, final ClassfyInfo element, final int position) {
						holder.setText(R.id.grid_view_content, element.getTitle());
						View cs = holder.getView(R.id.grid_view_content);
						// Each cell's tag holds its ClassfyInfo id, and the shared listener tells
						// cells apart by the view id grid_view_content.
						cs.setTag(element.getId());
						cs.setOnClickListener(ClassifyFragment.this);
					}
				};
				GridView gridView = holder.getView(R.id.gridView);
				gridView.setAdapter(rightItemAdapter);
			}
		};

		classifyRightList.setAdapter(rightAdapter);
	}

	private void setLeftItemClickListener() {
		classifyLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Tapping the row that is already selected does nothing. For example, with row 0
				// selected, tapping row 2 flags row 2, loads its "adimg", clears row 0, sets
				// selectedIndex to 2 and refills the right list from getRightList().get(2).
				if (i != selectedIndex) {
					Map<String, Object> map = leftList.get(i);
					map.put("isSelect", SELECT_FLAG);
					Glide.with(getContext()).load((String) map.get("adimg")).dontAnimate().into(headImage);

					leftList.set(i, map);

					// The old row is read before selectedIndex is overwritten below, so the flag
					// is cleared on the right row.
					Map<String, Object> oldMap = leftList.get(selectedIndex);
					oldMap.put("isSelect", 0);
					leftList.set(selectedIndex, oldMap);

					leftAdapter.notifyDataSetChanged();

					selectedIndex = i;
					// Empties rightList; updateRightList clears it again before refilling.
					rightList.removeAll(rightList);
					updateRightList();
					rightAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Marks row 0 as selected and every other row with 0; an empty list is left as it is.
	 */
	private void resetSelection() {
		for (int i = 0; i < leftList.size(); i++) {
			Map<String, Object> map = leftList.get(i);
			   if (i == 0) {
				map.put("isSelect", SELECT_FLAG);
			} else {
				map.put("isSelect", 0);
			}
		}
	}

	/**
	 * Only the iteration where i equals selectedIndex acts, replacing rightList with that group
	 * list. If selectedIndex is not below leftList.size(), rightList stays unchanged.
	 */
	private void updateRightList() {
		for (int i = 0; i < leftList.size(); i++) {
			if (selectedIndex == i) {
				rightList.clear();
				rightList.addAll((Collection) classfyBean.getRightList().get(i));
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Header buttons, group headings and grid cells all route here, told apart by view id.
		switch (view.getId()) {

			case R.id.ll_home_search:
				Intent intent = new Intent(getContext(), SearchActivity.class);
				Bundle bundle = new Bundle();
				// A plain search sends an empty "cid" and no "cidtag".
				bundle.putString("cid", "");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.grid_view_content:

				// The tag set in bindGridItem is cast to String and sent as "cid", with "cidtag"
				// set to "classfy"; the heading case below sends the same two extras.
				String titil = (String) view.getTag();
				Intent intent1 = new Intent(getContext(), SearchActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("cidtag", "classfy");
				bundle1.putString("cid", titil);
				intent1.putExtras(bundle1);
				startActivity(intent1);
				break;
			case R.id.right_item_title:
				String title = (String) view.getTag();
				Intent intent2 = new Intent(getContext(), SearchActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("cid", title);
				bundle2.putString("cidtag", "classfy");
				intent2.putExtras(bundle2);
				startActivity(intent2);
				break;
			case R.id.if_map:
			case R.id.tv_map:
				startActivity(new Intent(getActivity(), NearbyShopsActivity.class));
				break;
			case R.id.if_scan:
			case R.id.tv_scan:
				// 扫一扫动态获取写存储权限
				try {
					// The scanner opens only if write-storage permission is already granted.
					// Otherwise this tap just requests it, with request code 1; the host activity handles the answer.
					if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
					} else {
						startActivity(new Intent(getActivity(), ScanCodeActivity.class));
					}
				} catch (Exception e) {
					// Any exception from the permission check or the launch is printed and
					// swallowed, so the tap has no further effect.
					e.printStackTrace();
				}
				break;
			case R.id.refresh:
				// The refresh label is made INVISIBLE so it keeps its space. selectedIndex is
				// reset to 0 so the reloaded right list agrees with resetSelection, and the
				// countdown restores the views even if no response arrives.
				progress.setVisibility(View.VISIBLE);
				dataLoaded = false;
				tv_refresh.setVisibility(View.INVISIBLE);
				selectedIndex = 0;
				initData();
				startTimeout();
				break;
		}
	}

	/**
	 * Both branches end the same way, with the progress bar gone and the refresh label visible;
	 * only the timing differs.
	 */
	private void updateRefreshState() {
		if (dataLoaded) {
			progress.setVisibility(View.GONE);
			tv_refresh.setVisibility(View.VISIBLE);

		} else {
			// new Handler() posts to the calling thread's Looper, here delaying the swap by 3000
			// ms.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					progress.setVisibility(View.GONE);
					tv_refresh.setVisibility(View.VISIBLE);
				}
			}, 3000);
		}
	}

	private void startTimeout() {
		// After 5000 ms onDone restores the views and redraws both lists, whether or not the
		// request has finished; the id callback is ignored.
		ShoppingCart.getInstance().startCountDown(5 * 1000L, new DoneListener() {
			@Override
			public void onDoneWithId(Long arg) {
			}

			@Override
			public void onDone() {
				progress.setVisibility(View.GONE);
				tv_refresh.setVisibility(View.VISIBLE);
				leftAdapter.notifyDataSetChanged();
				rightAdapter.notifyDataSetChanged();
			}
		});
	}
}
