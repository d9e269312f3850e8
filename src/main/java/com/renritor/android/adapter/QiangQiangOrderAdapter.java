/*
 * Binds a list of QiangQiangOrderData records to order rows, choosing each row's status text,
 * button labels, colours and enabled state from the record's step and its nested status codes.
 * getView builds or reuses a row through an OrderViewHolder, resets the buttons, then fills them
 * by step; steps 2, 4 and 6 share bindFinishedTrialState. Click listeners built there are handed
 * this adapter plus a position, step or record. The dialog helpers share one dialog field. The two
 * request helpers share the progress dialog, then send a request whose reply goes to a listener
 * given the position.
 */
package com.renritor.android.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.ConfigWordHelper;
import com.renritor.android.data.QiangQiangOrderData;
import com.renritor.android.data.TryReportData;
import com.renritor.android.data.TryReportDetailData;
import com.renritor.android.network.Networking;
import com.renritor.android.network.UniversalImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QiangQiangOrderAdapter extends BaseAdapter {
	Context context;
	List<QiangQiangOrderData> dataList;
	/**
	 * Most recent dialog; each show method overwrites it with a freshly built LoginAlertDialog, so
	 * only the latest one stays referenced here.
	 */
	LoginAlertDialog dialog;
	TryReportData tryReportData = new TryReportData();
	ArrayList reportList = new ArrayList();
	ArrayList detailList = new ArrayList();
	TryReportDetailData tryReportDetailData = new TryReportDetailData();
	/**
	 * Set only when a status 1 trial dialog is built, from the third entry of getLingyuanList, and
	 * then used as that dialog's message.
	 */
	String qqNumberText;
	Handler handler = new OrderActionHandler(this);
	/**
	 * Created once in the constructor for this context and shown at the start of each request
	 * method; nothing in this class dismisses it.
	 */
	ProgressDialog progressDialog;

	/**
	 * Swaps the list reference only; as with any BaseAdapter, notifyDataSetChanged must follow for
	 * the list to redraw.
	 */
	public void setData(List datas) {
		this.dataList = datas;
	}

	public QiangQiangOrderAdapter(Context context, List dataList) {
		this.context = context;
		this.dataList = dataList;
		progressDialog = new ProgressDialog(context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list asks getView for no position.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		System.out.println("position = " + position);
		QiangQiangOrderData orderInfo = dataList.get(position);
		final int step = orderInfo.step;
		// A fresh row is inflated and its views cached in the holder tag; a recycled row reuses
		// that holder, so every field below has to be set again on each call.
		if (convertView == null) {
			holder = new OrderViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_qiangqiangorder_layout, null);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.layout2);

			holder.statusText = (TextView) convertView.findViewById(R.id.tv_trial_status);
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.imgView_order_goods);
			holder.goodsNameText = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_goods_price);
			holder.cPriceLabel = (TextView) convertView.findViewById(R.id.tv_market_price);
			holder.cPriceText = (TextView) convertView.findViewById(R.id.tv_got_price);
			holder.mPriceLabel = (TextView) convertView.findViewById(R.id.tv_want_price);
			holder.mPriceText = (TextView) convertView.findViewById(R.id.tv_trial_want_price);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_trial_apply_time);
			holder.reportButton = (TextView) convertView.findViewById(R.id.tv_btn_report);
			holder.leftButton = (TextView) convertView.findViewById(R.id.tv_btn_report_left);
			holder.actionButton = (TextView) convertView.findViewById(R.id.tv_order_cancel_trial);
			holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.layout_order_money);
			convertView.setTag(holder);
		} else
			holder = (OrderViewHolder) convertView.getTag();

		// The params object is changed in place: the first row gets no top margin and every later
		// row gets 10 px above it.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
		if (position == 0)
			params.setMargins(0, 0, 0, 0);
		else
			params.setMargins(0, 10, 0, 0);
		// All buttons are hidden and the report button re-enabled first, because a recycled row
		// may still show the buttons of the record it held before.
		holder.buttonLayout.setVisibility(View.GONE);
		holder.actionButton.setVisibility(View.GONE);
		holder.leftButton.setVisibility(View.GONE);
		holder.reportButton.setVisibility(View.GONE);
		holder.reportButton.setEnabled(true);
		// Step 1 splits on apply_status: 1 shows only a waiting message, 2 shows all three
		// buttons, 3 shows only the action button, and any other value leaves the status text as
		// it was.
		if (step == 1) {
			if (orderInfo.apply_status == 1)
				holder.statusText.setText("申请审核中，请耐心等待!");
			else if (orderInfo.apply_status == 2) {
				holder.buttonLayout.setVisibility(View.VISIBLE);
				holder.statusText.setText("申请成功,赶快领取试用吧～");
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.leftButton.setVisibility(View.VISIBLE);
				holder.reportButton.setVisibility(View.VISIBLE);
				// Report and left buttons start in the grey style; the branches below recolour
				// them only when the record allows that action.
				holder.reportButton.setTextColor(context.getResources().getColor(R.color.order_button_disabled_text));
				holder.reportButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_grey_transparent));
				holder.leftButton.setTextColor(context.getResources().getColor(R.color.order_button_disabled_text));
				holder.leftButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_grey_transparent));
				// With express info present the left button takes the active colours, while the
				// report button stays grey unless the report checks below change it.
				if (orderInfo.areThereExpressInfo()) {
					holder.statusText.setText("已收货，赶快填写试用报告~");
					holder.leftButton.setTextColor(context.getResources().getColor(R.color.dialog_gray_textcolor));
					holder.leftButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_coupons));
				}

				holder.leftButton.setText("查看物流");
				holder.actionButton.setText("领取试用");
				// is_me_report 0 leaves the report button grey with its first label; 1 picks by
				// my_report_is_qualified, where 1 and 3 recolour it as active and 2 disables it.
				if (orderInfo.is_me_report == 0) {
					holder.reportButton.setText("填写报告");
				} else if (orderInfo.is_me_report == 1) {
					if (orderInfo.my_report_is_qualified == 1) {
						holder.statusText.setText("试用报告审核中，请耐心等待~");
						holder.reportButton.setText("修改报告");
						holder.reportButton.setTextColor(context.getResources().getColor(R.color.color_ff800d));
						holder.reportButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_coupons));
					} else if (orderInfo.my_report_is_qualified == 2) {
						holder.statusText.setText("已收获，赶快填写试用报告~");
						holder.reportButton.setEnabled(false);
						holder.reportButton.setText("报告合格");
					} else if (orderInfo.my_report_is_qualified == 3) {
						holder.statusText.setText("试用报告审核不合格，请修改~");
						holder.reportButton.setText("修改报告");
						holder.reportButton.setTextColor(context.getResources().getColor(R.color.color_ff800d));
						holder.reportButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_coupons));
					}
				}

				// Listeners are attached only in the apply_status 2 branch; the report listener
				// receives both position and step, the left one the record itself.
				holder.reportButton.setOnClickListener(new QiangQiangOrderReportClickListener(this, position, step));
				holder.leftButton.setOnClickListener(new ExpressInfoClickListener(this, orderInfo));
				holder.actionButton.setOnClickListener(new PositionClickListener(this, position));
			} else if (orderInfo.apply_status == 3) {
				holder.statusText.setText("申请失败，请再接再厉！");
				holder.buttonLayout.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.actionButton.setOnClickListener(new TrialFailedClickListener(this));
			}

			// create_time is multiplied by the long 1000L before formatting, so a value such as
			// 1,700,000,000 becomes 1,700,000,000,000 in long arithmetic instead of overflowing an
			// int.
			holder.timeText.setText("申请时间:" + Utils.timeyyyy_MM_dd(orderInfo.create_time * 1000L));
			holder.priceText.setText("￥" + orderInfo.price + " 免费试用");
		} else if (step == 2 || step == 4 || step == 6) {
			bindFinishedTrialState("抢抢团", holder, orderInfo);
		} else if (step == 3) {
			// Step 3 sets only text fields and leaves every button hidden; steps outside 1 to 6
			// get just the shared fields below.
			holder.statusText.setText("已有" + orderInfo.want_count + "人想要！");
			holder.priceText.setText("历史团购价 ￥" + orderInfo.price);
			holder.timeText.setText("我想要:" + Utils.timeyyyy_MM_dd(orderInfo.create_time * 1000L));
		}

		// Shared by every step: both reference prices get strike-through paint, the image loads
		// with a default placeholder, and the name is set.
		holder.cPriceText.setText("￥" + orderInfo.c_price);
		holder.mPriceText.setText("￥" + orderInfo.m_price);

		holder.cPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.mPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		UniversalImageLoader.loadImage(holder.goodsImage, orderInfo.goods_image_url, R.drawable.default_survey);
		holder.goodsNameText.setText(orderInfo.goods_name);
		return convertView;
	}

	void showCopyExpressDialog(String tip, String ExpressTip, String ExpressInfo) {
		dialog = new LoginAlertDialog(context);
		dialog.show();
		dialog.seticonId(0);
		dialog.setButtonsTextSize(12.0F);
		dialog.setCustomTitle(tip);
		dialog.setMessage(ExpressTip, 0, 0);
		dialog.setPositivetiveTextColor(context.getResources().getColor(R.color.color_0699ff));
		dialog.setNegtiveTextColor(context.getResources().getColor(R.color.dark_gray_textcolor));
		dialog.setNegtiveButton("取消", new DismissDialogListener(this));
		dialog.setPositiveButton("复制快递单号", new CopyExpressNumberListener(this, ExpressInfo));
	}

	void showConfirmDialog(String tip, String ExpressTip) {
		dialog = new LoginAlertDialog(context);
		dialog.show();
		dialog.seticonId(0);
		dialog.setCustomTitle(tip);
		dialog.setMessage(ExpressTip, 0, 0);
		dialog.setButtonsTextSize(12.0F);
		dialog.setNegtiveTextColor(context.getResources().getColor(R.color.color_0699ff));
		dialog.setNegtiveButton("确定", new CancelDialogListener(this));
	}

	/**
	 * The action button appears when youhui_type is 0 or the record has coupons; its text follows
	 * getJietuCount, where 0 and 1 ask for screenshots and 2 defers to jietu_is_qualified.
	 */
	private void bindFinishedTrialState(String tip, OrderViewHolder holder, QiangQiangOrderData orderInfo) {
		holder.buttonLayout.setVisibility(View.VISIBLE);
		if ((orderInfo.youhui.youhui_type == 0) || (orderInfo.areThereCoupons())) {
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setTextColor(context.getResources().getColor(R.color.color_ff800d));
			holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_coupons));
			if (orderInfo.getJietuCount() == 0) {
				holder.statusText.setText("返利截图未上传！");
				holder.actionButton.setText("返利截图");
			} else if (orderInfo.getJietuCount() == 1) {
				holder.statusText.setText("只上传了1张返利截图，还差一张哦~");
				holder.actionButton.setText("返利截图");
			} else if (orderInfo.getJietuCount() == 2) {
				// Only jietu_is_qualified 2 adds the left button, here given an
				// OpenAlipayClickListener instead of the express info listener.
				if (orderInfo.jietu_is_qualified == 1) {
					holder.statusText.setText("返利截图审核中，请耐心等待～");
					holder.actionButton.setText("修改截图");
				} else if (orderInfo.jietu_is_qualified == 2) {
					holder.statusText.setText("返利成功，截图审核通过！");
					holder.actionButton.setText("查看截图");
					holder.leftButton.setVisibility(View.VISIBLE);
					holder.leftButton.setText("打开支付宝");
					holder.leftButton.setTextSize(12.0F);
					holder.leftButton.setTextColor(context.getResources().getColor(R.color.color_ff800d));
					holder.leftButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_coupons));
					holder.leftButton.setOnClickListener(new OpenAlipayClickListener(this));
				} else if (orderInfo.jietu_is_qualified == 3) {
					holder.statusText.setText("返利截图不合格，请修改截图～");
					holder.actionButton.setText("修改截图");
				}
			}
		} else {
			holder.statusText.setText("已参团！");
		}

		holder.reportButton.setVisibility(View.VISIBLE);
		// is_me_show_order 0 keeps the report button enabled; any other value disables and greys
		// it, though the listener below is attached in both cases.
		if (orderInfo.is_me_show_order == 0) {
			holder.reportButton.setText("晒单");
			holder.reportButton.setEnabled(true);
		} else {
			holder.reportButton.setText("已晒单");
			holder.reportButton.setEnabled(false);
			holder.reportButton.setTextColor(context.getResources().getColor(R.color.order_button_disabled_text));
			holder.reportButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_grey_transparent));
		}
		holder.reportButton.setOnClickListener(new ShowOrderClickListener(this, orderInfo));
		holder.timeText.setText("参团时间:" + Utils.timeyyyy_MM_dd(orderInfo.create_time * 1000L));
	}

	void showTrialDialog(int status, int position) {
		showTrialDialogWithStep(status, position, 1);
	}

	private void showTrialDialogWithStep(int status, int position, int step) {
		dialog = new LoginAlertDialog(context);
		dialog.show();
		if (status == 1) {
			qqNumberText = ConfigWordHelper.get().getLingyuanList().get(2);
			SpannableString spannableString = new SpannableString("恭喜你\n获得1次免费试用");
			// Spans split the title by character index: 0 to 4 covers the three-character first
			// line plus its newline, and 4 to 12 covers the eight characters of the second line.
			spannableString.setSpan(new TextAppearanceSpan(context, R.style.dialog_prize_qiangzhong), 0, 4, 33);
			spannableString.setSpan(new TextAppearanceSpan(context, R.style.dialog_prize_qiangzhong2), 4, 12, 33);
			dialog.setCustomTitle(spannableString);
			dialog.setMessage(qqNumberText, 0, 0);
		} else if (status == 2) {
			// The amount shown is yjt_fanli_price when is_yjt is 1, otherwise tg_fanli_price.
			float price = dataList.get(position).is_yjt == 1 ? dataList.get(position).yjt_fanli_price : (dataList
					.get(position)).tg_fanli_price;
			SpannableString spannableString = new SpannableString("截图合格，已返利\n\n 已返利 ￥" + price);
			// Index 10 ends the eight-character first line and its two newlines, so the second
			// style covers the rest, including the appended price.
			spannableString.setSpan(new TextAppearanceSpan(context, R.style.dialog_fanli_price), 0, 10, 33);
			spannableString.setSpan(new TextAppearanceSpan(context, R.style.dialog_prize_qiangzhong2), 10, spannableString.length(), 33);
			dialog.setCustomTitle(spannableString);
			dialog.setMessage(ConfigWordHelper.get().getShouciList().get(4), 0, 0);
		} else if (status == 3) {
			dialog.setCustomTitle("已收到试用宝贝");
			dialog.setMessage(ConfigWordHelper.get().getLingyuanList().get(1), 0, 0);
		}

		dialog.seticonId(R.drawable.tra);
		// Statuses 1 and 3 get a cancel button and 2 hides it; for any other status no negative
		// button, title or message is configured here.
		if ((status == 1) || (status == 3)) {
			dialog.setNegtiveTextColor(context.getResources().getColor(R.color.dialog_negative_text));
			dialog.setNegtiveButton(context.getString(R.string.cancel), new QiangQiangOrderNoopClickListener(this));
		} else if (status == 2)
			dialog.setNegtiveButtonVisiable(false);

		// Only status 1 gets a distinct positive label; the listener receives status, position and
		// step to act on the click.
		dialog.setPositiveButton(status == 1 ? "复制QQ号" : "确定", new QiangQiangOrderCopyClickListener(this, status, position, step));
	}

	/**
	 * Shows the progress dialog, sends type 2 and the row's goods_id both in the URL built by
	 * splitParamsWithUrlToInterface and as the params map, and leaves the reply to a listener
	 * given the position.
	 */
	final void requestReportInfo(int position, int step) {
		progressDialog.show();
		HashMap map = new HashMap();
		map.put("type", "2");
		map.put("goods_id", dataList.get(position).goods_id + "");
		String url = String.format("http://api.example" + "/index.php/Mobile/Tuan/getReportInfo");
		url = Utils.splitParamsWithUrlToInterface(url, map);
		Networking.get().makeRequst(0, url, new QiangQiangOrderReportResponseListener(this, position), map);
	}

	/**
	 * Same flow as requestReportInfo, but with type 5 and the step added to the parameters, and
	 * the reply goes to ReportConfigListener.
	 */
	final void requestPageInfo(int position, int step) {
		progressDialog.show();
		HashMap map = new HashMap();
		map.put("type", "5");
		map.put("step", step + "");
		map.put("goods_id", dataList.get(position).goods_id + "");
		String url = String.format("http://api.example" + "/index.php/Mobile/Tuan/getPageInfo");
		url = Utils.splitParamsWithUrlToInterface(url, map);
		Networking.get().makeRequst(0, url, new ReportConfigListener(this, position), map);
	}
}
