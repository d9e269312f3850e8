/*
 * Renders the user's labels (channels, shops, keywords, searches) as rows of tiles and switches
 * between three modes: normal, where a tap loads that label's product list; setting, where a tap
 * toggles its subscription mark; and delete, where a tap toggles a check mark. refresh pulls
 * labels from LabelHelper, and setData rebuilds the rows and several lists that are indexed by
 * tile position, which the click handlers and mode toggles later use. getChangedData turns the
 * current mode's selections into subscribe requests through LabelHelper.batchDealSubscribe, or
 * removes labels locally. Network results come back on tagListHandler, which opens
 * ProductListActivity, and on listHandler, which asks the hosting BaseActivity to reload the
 * labels.
 */
package com.renritor.android.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Channel;
import com.renritor.android.data.ChannelsHelper;
import com.renritor.android.data.Goods;
import com.renritor.android.data.Label;
import com.renritor.android.data.LabelHelper;
import com.renritor.android.data.ShopsHelper;
import com.renritor.android.network.UniversalImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LabelLayout extends LinearLayout {
	private LinearLayout labelContainer;
	/**
	 * subsIcons, deleteIcons and shadowViews are appended in the order setData lays out tiles, so
	 * position i in each list refers to the same tile as labels.get(i).
	 */
	private List subsIcons;
	private List deleteIcons;
	private List shadowViews;
	/**
	 * One Boolean per tile, built when delete mode is entered; setOneDeleteStatus flips entries
	 * and getChangedData reads them. settingSelected plays the same role for setting mode.
	 */
	private List deleteSelected;
	private List settingSelected;
	/**
	 * Row capacity in width units: a short tile takes 1 unit and a wide tile takes 2. setData
	 * overwrites the default from Utils.getFilterLabelNumber.
	 */
	private int maxPerRow = 5;
	private int rowPadding = 0;
	/**
	 * Label objects from the last non-empty setData. onclick and getChangedData index into this
	 * list with tile positions.
	 */
	List labels;
	// 订阅与未被订阅的标志
	public static final String IS_SUBSCRIBE = "1";
	/**
	 * Compared against Label.subs and the "subs" entries of labelData.
	 */
	public static final String IS_UNSUBSCRIBE = "0";
	LayoutInflater inflater;
	Context context;
	private ScaleAnimation expandAnimation;
	private ScaleAnimation collapseAnimation;
	private List itemLayouts;

	public LabelLayout(Context context) {
		super(context);
		this.context = context;
	}

	public LabelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	// ---------------------标签---------------------------
	public static final String CHANNEL_TAG = "1";
	/**
	 * Type codes compared against Label.type; the "type" entry of each labelData map holds one of
	 * them.
	 */
	public static final String SHOP_TAG = "2";
	public static final String KEYWORD_TAG = "3";
	public static final String SERCH_TAG = "4";
	/**
	 * Per-label maps. setSubsIcon rewrites only the "subs" entry here, so Label.subs in labels
	 * keeps the state the label had when it was loaded.
	 */
	private ArrayList labelData;// 标签数据
	/**
	 * The click listeners test settingMode before deleteMode, so setting mode wins if both flags
	 * are set.
	 */
	boolean settingMode = false;
	boolean deleteMode = false;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// setData calls labelContainer.removeAllViews, so refresh must not run before inflation
		// has resolved this view.
		labelContainer = ((LinearLayout) findViewById(R.id.label_container));
	}

	public void refresh() {
		setData(LabelHelper.get(getContext()).getAllLabels());
	}

	/**
	 * @param data
	 *            首页标签显示 "type"：类型(1 频道 2 商家 3关键词4搜索) "data"：名称或内容 "subs"：该标签是否已被订阅
	 */
	private void setData(List data) {
		// Old rows are cleared first so that repeated refreshes do not stack duplicate tiles.
		labelContainer.removeAllViews();
		inflater = LayoutInflater.from(context);
		// 把标签数据存到Arraylist数据中去
		if (data == null || data.size() == 0) {
			// On empty or null data only the hint is shown. labels and the tile lists keep their
			// previous contents.
			View noLabel = inflater.inflate(R.layout.label_empty_hint, null);
			labelContainer.addView(noLabel);
			hasData = false;
		} else {
			hasData = true;
			this.labels = data;
			ArrayList<Map> dataList = new ArrayList<Map>();
			for (Label label : (List<Label>) data) {
				Map map = new HashMap();
				map.put("type", label.type);
				map.put("data", label.data);
				map.put("subs", label.subs);
				// The red dot flag is stored as a string because bindRedDot compares it with "1".
				map.put("redDotStatus", "" + label.redDotStatus);
				dataList.add(map);
			}
			maxPerRow = Utils.getFilterLabelNumber(context);
			labelData = dataList;
			itemLayouts = new ArrayList();
			subsIcons = new ArrayList();
			shadowViews = new ArrayList();
			deleteIcons = new ArrayList();
			// Counts the width units already used in currentRow.
			int currentRowNum = 0;
			ViewGroup currentRow = (ViewGroup) inflater.inflate(
					R.layout.label_row, null);
			rowPadding = Utils.getFilterLabelPadding(context);
			currentRow.setPadding(rowPadding, 0, rowPadding, 0);
			int labelCnt = 0;
			for (Map map : dataList) {
				labelCnt++;
				// Captured as final so that each tile's listener passes its own position to the
				// mode handlers.
				final int index = labelCnt - 1;
				String type = (String) map.get("type");
				String labelText = (String) map.get("data");
				String subStatus = (String) map.get("subs");
				String redDostStatus = (String) map.get("redDotStatus");
				// Shop tiles always use the short layout, take one unit, and show an image loaded
				// from labelText instead of text.
				if (type.equals(SHOP_TAG)) {// 如果是商家
					View shopTagView = inflater.inflate(
							R.layout.label_home_item_short, null);
					FrameLayout shopLayout = (FrameLayout) shopTagView
							.findViewById(R.id.tag_item_layout);
					ImageView subsStatusIcon = (ImageView) shopTagView
							.findViewById(R.id.tag_appear_gone);
					ImageView shopLogo = (ImageView) shopTagView
							.findViewById(R.id.tag_logo);
					ImageView shadow = (ImageView) shopTagView
							.findViewById(R.id.item_layout_shade);
					ImageView deleteIcon = (ImageView) shopTagView
							.findViewById(R.id.delete_appear_gone);
					ImageView redDot = (ImageView) shopTagView
							.findViewById(R.id.channel_update);
					bindRedDot(redDot, redDostStatus);
					// 绑定该标签的订阅情况
					bindSubsView(subStatus, subsStatusIcon, type, shadow);
					subsIcons.add(subsStatusIcon);
					shadowViews.add(shadow);
					deleteIcons.add(deleteIcon);
					shopLogo.setVisibility(View.VISIBLE);
					UniversalImageLoader.loadImage(shopLogo, labelText, 0);
					// 普通状态打开精选列表，编辑状态切换订阅，删除状态切换选择
					shopTagView.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							if (settingMode) {
								setSubsIcon(index);
								setOntSettingStatus(index);
							} else if (deleteMode) {
								setOneDeleteStatus(index);
							} else {
								onclick(index);
							}
						}
					});
					itemLayouts.add(shopLayout);
					currentRow.addView(shopTagView);
					currentRowNum++;
				} else if (type.equals(CHANNEL_TAG) || type.equals(KEYWORD_TAG)
						|| type.equals(SERCH_TAG)) {// 如果是频道、关键词或搜索
					View labelView;
					if (type.equals(KEYWORD_TAG) || type.equals(SERCH_TAG)) {
						// Keyword and search labels longer than 2 characters get the wide 2-unit
						// tile; for channels the threshold is 4. If the wide tile does not fit,
						// the row is committed first. For example, with maxPerRow 5 and 4 units
						// used, 4+2>5, so the row is added and the wide tile starts a new row at 2
						// units.
						if (labelText.length() > 2) {
							labelView = inflater.inflate(
									R.layout.label_home_item, null);
							if (currentRowNum + 2 > maxPerRow) {
								labelContainer.addView(currentRow);
								currentRow = (ViewGroup) inflater.inflate(
										R.layout.label_row, null);
								currentRow.setPadding(rowPadding, 0,
										rowPadding, 0);
								currentRowNum = 0;
							}
							currentRowNum += 2;
						} else {
							// A short tile is added without a fit check, because the check after
							// each tile commits the row as soon as it is exactly full.
							labelView = inflater.inflate(
									R.layout.label_home_item_short, null);
							currentRowNum++;
						}
					} else {
						if (labelText.length() > 4) {
							labelView = inflater.inflate(
									R.layout.label_home_item, null);
							if (currentRowNum + 2 > maxPerRow) {
								labelContainer.addView(currentRow);
								currentRow = (ViewGroup) inflater.inflate(
										R.layout.label_row, null);
								currentRow.setPadding(rowPadding, 0,
										rowPadding, 0);
								currentRowNum = 0;
							}
							currentRowNum += 2;
						} else {
							labelView = inflater.inflate(
									R.layout.label_home_item_short, null);
							currentRowNum++;
						}
					}
					FrameLayout tagItemLayout = (FrameLayout) labelView
							.findViewById(R.id.tag_item_layout);
					final TextView labelTextView = (TextView) labelView
							.findViewById(R.id.label_text);
					ImageView subsStatusIcon = (ImageView) labelView
							.findViewById(R.id.tag_appear_gone);
					ImageView shadow = (ImageView) labelView
							.findViewById(R.id.item_layout_shade);
					ImageView deleteIcon = (ImageView) labelView
							.findViewById(R.id.delete_appear_gone);
					ImageView redDot = (ImageView) labelView
							.findViewById(R.id.channel_update);
					bindRedDot(redDot, redDostStatus);
					// 绑定该标签的订阅情况
					bindSubsView(subStatus, subsStatusIcon, type, shadow);
					subsIcons.add(subsStatusIcon);
					shadowViews.add(shadow);
					deleteIcons.add(deleteIcon);

					labelTextView.setVisibility(View.VISIBLE);

					if (type.equals(SERCH_TAG) || type.equals(KEYWORD_TAG)) {
						// The '#' wrapping happens after the length test, so the width choice
						// counts only the raw text.
						labelText = "#" + labelText + "#";
					}
					labelTextView.setText(labelText);
					// 普通状态打开精选列表，编辑状态切换订阅，删除状态切换选择
					labelView.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							if (settingMode) {
								setSubsIcon(index);
								setOntSettingStatus(index);
							} else if (deleteMode) {
								setOneDeleteStatus(index);
							} else {
								onclick(index);
							}
						}
					});
					itemLayouts.add(tagItemLayout);
					currentRow.addView(labelView);
				}
				// A full row is committed and replaced. A partial row is committed only after the
				// last label. For example, 7 short labels with maxPerRow 5 give one row committed
				// at the 5th label and a second row of 2 at the 7th. If the last label exactly
				// fills a row, the fresh empty row is never added.
				if (currentRowNum == maxPerRow) {
					labelContainer.addView(currentRow);
					currentRow = (ViewGroup) inflater.inflate(R.layout.label_row,
							null);
					currentRow.setPadding(rowPadding, 0, rowPadding, 0);
					currentRowNum = 0;
				} else if (labelCnt == dataList.size()) {
					labelContainer.addView(currentRow);
				}
			}
		}
	}

	private String currentTitle;

	/**
	 * Static, so it is shared by every instance. Each handler branch dismisses it and nulls it, so
	 * a later onclick always creates a new one.
	 */
	static ProgressDialog loadingDialog;
	private boolean hasData;

	/**
	 * Receives the result of the getTagList call made in onclick. On success msg.obj is a Map
	 * whose "goods" entry is passed to the product list, with currentTitle set by that same
	 * onclick.
	 */
	Handler tagListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			List<Goods> specialProducts;

			switch (msg.what) {
			case LabelHelper.MSG_TAG_LIST_FOUND:

				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				specialProducts = (List<Goods>) ((Map) msg.obj).get("goods");
				Intent intent = new Intent(context, ProductListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("action_title", currentTitle);
				bundle.putSerializable("special_products",
						(Serializable) specialProducts);
				intent.putExtras(bundle);
				context.startActivity(intent);
				break;
			case LabelHelper.MSG_TAG_LIST_NOT_EXIST:

				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}

				// The cast requires the hosting context to be a BaseActivity; the snackbar action
				// offers SpecialSheetsActivity instead.
				ActionSnackbar.make(((BaseActivity) context).fragment_layout,
						"该精选在获取中，请稍候一试", ActionSnackbar.LENGTH_SHORT, 0)
						.setAction("查看其他精选", new SnackBarListener() {
							@Override
							public void onSnakBarClick(
									ActionSnackbar actionSnackbar, int id) {
								actionSnackbar.dismiss();
								context.startActivity(new Intent(context,
										SpecialSheetsActivity.class));
							}
						}).show();

				break;
			case LabelHelper.MSG_TAG_LIST_NOT_AVALIBLE:
				ToastUtils.show(context, R.string.tip_network_error);
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				break;
			}
		};
	};

	/**
	 * Returns whether the last setData had labels.
	 */
	public boolean setClick() {
		return hasData;
	}

	/**
	 * Entering setting mode resets settingSelected to one false per tile and plays the expand
	 * animation on each tile; leaving clears it and plays the collapse animation. Each tile gets
	 * its own loaded animation instance.
	 */
	public void setSettingStatus() {
		if (!settingMode) {
			if (itemLayouts == null) {
				itemLayouts = new ArrayList();
			}
			settingSelected = new ArrayList();
			for (Object layout : itemLayouts) {
				settingSelected.add(false);
				expandAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(
						context, R.anim.label_layout_expand);
				((FrameLayout) layout).startAnimation(expandAnimation);
			}
			settingMode = true;
		} else {
			settingSelected.clear();
			for (Object layout : itemLayouts) {
				collapseAnimation = (ScaleAnimation) AnimationUtils
						.loadAnimation(context, R.anim.label_layout_collapse);
				((FrameLayout) layout).startAnimation(collapseAnimation);
			}
			settingMode = false;
		}
	}

	public boolean getSettingStatus() {
		return settingMode;
	}

	public boolean getDeleteStatus() {
		return deleteMode;
	}

	public void refreshView() {

	}

	/**
	 * @param index
	 *            标签的位置，加载该标签对应的精选列表
	 */
	public void onclick(int index) {
		// Clears the red dot flag on the in-memory Label only. It then shows a non-cancelable
		// dialog and sends the label's "type" and "object" to LabelHelper.getTagList.
		Label label = (Label) labels.get(index);
		label.redDotStatus = 0;

		loadingDialog = new ProgressDialog(context);
		loadingDialog.setCancelable(false);
		// The window feature is requested before show, because Android requires features to be
		// requested before content is set.
		loadingDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setMessage(QApplication.getApp().getString(
				R.string.tip_products_loading));
		loadingDialog.show();
		String type = label.type;
		Map tagData = new HashMap();
		tagData.put("type", "" + type);
		if (type.equals(CHANNEL_TAG)) {
			Channel channel = ChannelsHelper.get(context).getChannelById(
					label.id);
			// 接口判断，如果是一级频道，一定把所有二级频道提交过去
			if (channel.subsCount() == 0) {
				tagData.put("object", "" + label.id);
			} else {
				String tags = "";
				Iterator tagIt = channel.subs.iterator();
				while (tagIt.hasNext()) {
					Channel second = (Channel) tagIt.next();
					tags += second.dataBean.id + ",";
				}
				tagData.put("object", tags);
			}
			currentTitle = label.data;
		} else if (type.equals(SHOP_TAG)) {
			// Shop titles come from the shop record, not from label.data, which for shops holds
			// the logo image source.
			currentTitle = ShopsHelper.get(context).getShopById(label.id).dataBean.name;
			tagData.put("object", "" + label.id);
		} else if ((type.equals(KEYWORD_TAG))) {
			currentTitle = label.data;
			tagData.put("object", "" + label.id);
		} else if ((type.equals(SERCH_TAG))) {
			currentTitle = label.data;
			// Search labels send their text; channel, shop and keyword labels send their id.
			tagData.put("object", label.data);
		}
		LabelHelper.get(QApplication.getApp()).getTagList(tagData,
				tagListHandler);
	}

	private void bindSubsView(String status, ImageView imageView, String type,
			ImageView shadow) {
		// The shadow is made fully transparent in both branches; only the check icon depends on
		// whether the label is subscribed.
		if (status.equals(IS_UNSUBSCRIBE)) {// 如果是未被订阅
			shadow.getBackground().setAlpha(0);
			imageView.setVisibility(View.GONE);
		} else {
			shadow.getBackground().setAlpha(0);
			imageView.setVisibility(View.VISIBLE);
		}
	}

	private void bindRedDot(ImageView imageView, String status) {
		// The dot shows only for the exact string "1".
		if (status.equals("1")) {
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Flips the "subs" entry of labelData between "0" and "1" and updates the tile. Subscribing
	 * shows the icon and clears the shadow; unsubscribing hides the icon and dims the tile with
	 * shadow alpha 0x63.
	 */
	final void setSubsIcon(int index) {
		String status = (String) ((Map) labelData.get(index)).get("subs");
		// 从未被订阅到订阅
		if (status.equals("0")) {
			((ImageView) subsIcons.get(index)).setVisibility(View.VISIBLE);
			((ImageView) shadowViews.get(index)).getBackground().setAlpha(0);
			((Map) labelData.get(index)).remove("subs");
			((Map) labelData.get(index)).put("subs", "1");
		} else {// 从订阅到未被订阅
			((ImageView) subsIcons.get(index)).setVisibility(View.GONE);
			String type = (String) ((Map) labelData.get(index)).get("type");
			((ImageView) shadowViews.get(index)).getBackground()
					.setAlpha(0x63);
			((Map) labelData.get(index)).remove("subs");
			((Map) labelData.get(index)).put("subs", "0");
		}
	}

	/**
	 * Toggles delete mode. It requires setData to have built shadowViews and deleteIcons. Because
	 * the flag is set inside the loop, deleteMode does not change when there are no tiles.
	 */
	public void setDeleteShade() {
		if (deleteMode) {
			deleteSelected.clear();
			for (int i = 0; i < shadowViews.size(); i++) {
				((ImageView) deleteIcons.get(i)).setVisibility(View.GONE);
				((ImageView) shadowViews.get(i)).getBackground().setAlpha(0);
				deleteMode = false;
			}
		} else {
			deleteSelected = null;
			// Entering delete mode starts every tile unselected, shows its delete icon and dims
			// its shadow.
			deleteSelected = new ArrayList();
			for (int i = 0; i < shadowViews.size(); i++) {
				deleteSelected.add(false);
				((ImageView) deleteIcons.get(i)).setVisibility(View.VISIBLE);
				((ImageView) shadowViews.get(i)).getBackground()
						.setAlpha(0x63);
				deleteMode = true;
			}
		}
	}

	final void setOneDeleteStatus(int index) {
		// Swaps the check drawable to match the new state.
		boolean status = (Boolean) deleteSelected.get(index);
		if (!status) {
			((ImageView) deleteIcons.get(index))
					.setBackgroundResource(R.drawable.unfilter_item_checked);
		} else {
			((ImageView) deleteIcons.get(index))
					.setBackgroundResource(R.drawable.unfilter_item_unchecked);
		}
		// Flips the Boolean in place: the new value is inserted at index, which shifts the old one
		// to index+1, and that old value is then removed, so the list size does not change.
		deleteSelected.add(index, !status);
		deleteSelected.remove(index + 1);
	}

	final void setOntSettingStatus(int index) {
		// Same insert-then-remove flip as setOneDeleteStatus, without any view change.
		settingSelected.add(index, !(Boolean) settingSelected.get(index));
		settingSelected.remove(index + 1);
	}

	/**
	 * Builds the request for the current mode and reports through the caller's handler. Setting
	 * mode is checked first. When nothing is selected, message 8192 is sent instead of a request.
	 */
	public void getChangedData(Handler handler) {
		List selectedLabels = new ArrayList();
		if (getSettingStatus()) {
			for (int i = 0; i < settingSelected.size(); i++) {
				boolean status = (Boolean) settingSelected.get(i);
				if (status) {
					QLog.LOGD("test");
					selectedLabels.add(labels.get(i));
				}
			}
			if (selectedLabels != null && selectedLabels.size() != 0) {
				// 将用户对每个标签变化后的状态存够订阅提交的数据中去
				List<Label> prepareToPro = new ArrayList();
				for (Label label : (List<Label>) selectedLabels) {
					Label cloneLableItem = null;
					try {
						// Each selected label is deep-cloned for batchDealSubscribe. If cloning
						// throws, null is added in its place, so the list keeps one entry per
						// selected label.
						cloneLableItem = (Label) label.deepClone();
					} catch (Exception e) {
						e.printStackTrace();
					}
					prepareToPro.add(cloneLableItem);
				}
				List objects = new ArrayList();
				for (Label label : (List<Label>) selectedLabels) {
					Map object = new HashMap();
					String type = label.type;
					object.put("type", type);
					if (type.equals(CHANNEL_TAG)) {
						object.put("content", "" + label.id);
					} else if (type.equals(SHOP_TAG) || type.equals(KEYWORD_TAG)) {
						object.put("content", "" + label.id);
					} else if (type.equals(SERCH_TAG)) {
						object.put("content", label.data);
					}
					// Label.subs still holds the state from load time, because setSubsIcon only
					// edits labelData. A label that was toggled therefore requests the opposite of
					// its loaded state.
					String status = label.subs;
					// 初始为未订阅(0)时提交 status=1 表示订阅，否则 status=2 表示取消订阅
					if (status.equals(LabelLayout.IS_UNSUBSCRIBE)) {
						QLog.LOGD("订阅");
						object.put("status", "1");
					} else {
						QLog.LOGD("取消订阅");
						object.put("status", "2");
					}
					objects.add(object);
				}
				LabelHelper.get(getContext()).batchDealSubscribe(handler,
						objects, getSettingStatus(), prepareToPro);
			} else {
				handler.sendEmptyMessage(8192);
			}
		} else if (getDeleteStatus()) {
			// Reads deleteSelected at every label index, so deleteSelected must have been built by
			// setDeleteShade for the same set of tiles.
			for (int i = 0; i < labels.size(); i++) {
				boolean status = (Boolean) deleteSelected.get(i);
				if (status) {
					selectedLabels.add(labels.get(i));
				}
			}
			if (selectedLabels != null && selectedLabels.size() != 0) {
				List<Map> loactionObjects = new ArrayList();
				List objects = new ArrayList();
				for (Label label : (List<Label>) selectedLabels) {
					// Only subscribed labels need a server request, and because subs is "1" here
					// their status is always "2". Labels that are not subscribed are deleted
					// locally right away through deleteLocatonLabels.
					if (label.subs.equals(LabelLayout.IS_SUBSCRIBE)) {
						Map object = new HashMap();
						String type = label.type;
						object.put("type", type);
						if (type.equals(CHANNEL_TAG)) {
							object.put("content", "" + label.id);
						} else if (type.equals(SHOP_TAG)
								|| type.equals(KEYWORD_TAG)) {
							object.put("content", "" + label.id);
						} else if (type.equals(SERCH_TAG)) {
							object.put("content", label.data);
						}
						String status = label.subs;
						// 初始为未订阅(0)时提交 status=1 表示订阅，否则 status=2 表示取消订阅
						if (status.equals(LabelLayout.IS_UNSUBSCRIBE)) {
							object.put("status", "1");
						} else {
							object.put("status", "2");
						}
						loactionObjects.add(object);
						objects.add(label);
					} else {
						LabelHelper.get(getContext()).deleteLocatonLabels(
								label);
					}
				}
				QLog.LOGD("操作了" + selectedLabels.size() + "个商品");
				// 已订阅的标签需要提交取消订阅，其余只在本地删除
				if (loactionObjects.size() != 0) {
					LabelHelper.get(getContext()).batchDealSubscribe(handler,
							loactionObjects, getSettingStatus(), objects);
				} else {
					handler.sendEmptyMessage(8192);
				}
			} else {
				handler.sendEmptyMessage(8192);
			}
		}
	}

	/**
	 * Handles subscribe outcomes. Every outcome dismisses the shared dialog and makes the hosting
	 * BaseActivity reload the labels. Success also leaves delete mode, and the two failure cases
	 * show a snackbar.
	 */
	final Handler listHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LabelHelper.MSG_SUBSCRIBE_SUCCESS:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				if (getDeleteStatus()) {
					setDeleteShade();
				}

				((BaseActivity) context).refreshLabel(true);
				break;
			case LabelHelper.MSG_SUBSCRIBE_FAILURE:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				ActionSnackbar.make(((BaseActivity) context).fragment_layout,
						"操作失败", ActionSnackbar.LENGTH_SHORT, 0).show();
				((BaseActivity) context).refreshLabel(true);
				break;
			case LabelHelper.MSG_SUBSCRIBE_FAILURE_NET:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				ActionSnackbar.make(((BaseActivity) context).fragment_layout,
						"网络不好。。。", ActionSnackbar.LENGTH_SHORT, 0).show();
				((BaseActivity) context).refreshLabel(true);
				break;
			}
		}
	};
}
