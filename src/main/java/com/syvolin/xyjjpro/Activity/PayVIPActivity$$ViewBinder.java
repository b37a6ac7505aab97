/*
 * Builds the purchase screen's view references and click wiring for PayVIPActivity, and clears
 * those references again. bind looks up each layout id in the source, checks its type, and stores
 * it in the matching field of the target. For the four tier containers, the two payment-method
 * rows and the pay button, the same view is also given a listener that forwards to the target's
 * onViewClicked. unbind sets every field bound here back to null, so the activity must not touch
 * these fields after unbinding.
 */
package com.syvolin.xyjjpro.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvolin.xyjjpro.R;
import com.youyi.yyviewsdklibrary.View.MyGridView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * The binder is generic in T so that it binds any PayVIPActivity subclass through the same field
 * assignments.
 */
public class PayVIPActivity$$ViewBinder<T extends PayVIPActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {


		// findRequiredView fails if the id is absent from the source. castView fails if the view
		// is not of the cast type. The quoted description only goes into the error message, so it
		// must name the field for a failure to be traceable.
		target.mIdTitleBar = (TitleBarView) finder.castView((View) finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'"), R.id.id_title_bar, "field 'mIdTitleBar'");
		target.mIdGridview = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.id_gridview, "field 'mIdGridview'"), R.id.id_gridview, "field 'mIdGridview'");
		target.mIdMoney01 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_money01, "field 'mIdMoney01'"), R.id.id_money01, "field 'mIdMoney01'");
		target.mIdMoney01Old = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_money01_old, "field 'mIdMoney01Old'"), R.id.id_money01_old, "field 'mIdMoney01Old'");
		target.mIdMoney01Name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_money01_name, "field 'mIdMoney01Name'"), R.id.id_money01_name, "field 'mIdMoney01Name'");
		// One local is reused for every view that needs both a field assignment and a listener,
		// because it is read twice: once for the cast and once for setOnClickListener.
		View view;
		// The description names both the field and the handler, since a missing id would break
		// both at once.
		view = (View) finder.findRequiredView(source, R.id.id_pay_day, "field 'mIdPayDay' and method 'onViewClicked'");
		target.mIdPayDay = (LinearLayout) finder.castView(view, R.id.id_pay_day, "field 'mIdPayDay'");
		// DebouncingOnClickListener collapses rapid repeated taps into one doClick call. That
		// keeps a double tap on the pay button from starting two payments.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Every wired view calls the same handler, which tells the buttons apart by
				// view.getId(). A new clickable id must be added both here and to that method's
				// switch.
				target.onViewClicked(v);
			}
		});
		// The second tier's price, struck-through old price and name labels are bound in the same
		// way as the first tier's.
		target.mIdMoney02 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_money02, "field 'mIdMoney02'"), R.id.id_money02, "field 'mIdMoney02'");
		target.mIdMoney02Old = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_money02_old, "field 'mIdMoney02Old'"), R.id.id_money02_old, "field 'mIdMoney02Old'");
		target.mIdMoney02Name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_money02_name, "field 'mIdMoney02Name'"), R.id.id_money02_name, "field 'mIdMoney02Name'");
		view = (View) finder.findRequiredView(source, R.id.id_pay_month, "field 'mIdPayMonth' and method 'onViewClicked'");
		target.mIdPayMonth = (LinearLayout) finder.castView(view, R.id.id_pay_month, "field 'mIdPayMonth'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.mIdMoney03 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_money03, "field 'mIdMoney03'"), R.id.id_money03, "field 'mIdMoney03'");
		target.mIdMoney03Old = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_money03_old, "field 'mIdMoney03Old'"), R.id.id_money03_old, "field 'mIdMoney03Old'");
		target.mIdMoney03Name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_money03_name, "field 'mIdMoney03Name'"), R.id.id_money03_name, "field 'mIdMoney03Name'");
		view = (View) finder.findRequiredView(source, R.id.id_pay_year, "field 'mIdPayYear' and method 'onViewClicked'");
		target.mIdPayYear = (LinearLayout) finder.castView(view, R.id.id_pay_year, "field 'mIdPayYear'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The Alipay check mark is bound before its row, because the row click shows or hides this
		// image.
		target.mIdZfbChose = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.id_zfb_chose, "field 'mIdZfbChose'"), R.id.id_zfb_chose, "field 'mIdZfbChose'");
		view = (View) finder.findRequiredView(source, R.id.id_zfb_layout, "field 'mIdZfbLayout' and method 'onViewClicked'");
		target.mIdZfbLayout = (LinearLayout) finder.castView(view, R.id.id_zfb_layout, "field 'mIdZfbLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.mIdWxChose = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.id_wx_chose, "field 'mIdWxChose'"), R.id.id_wx_chose, "field 'mIdWxChose'");
		view = (View) finder.findRequiredView(source, R.id.id_wx_layout, "field 'mIdWxLayout' and method 'onViewClicked'");
		target.mIdWxLayout = (LinearLayout) finder.castView(view, R.id.id_wx_layout, "field 'mIdWxLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// This label holds the final amount shown above the pay button. It is rewritten whenever
		// the tier or the payment method changes.
		target.mIdMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_money, "field 'mIdMoney'"), R.id.id_money, "field 'mIdMoney'");
		view = (View) finder.findRequiredView(source, R.id.id_bt_pay, "field 'mIdBtPay' and method 'onViewClicked'");
		target.mIdBtPay = (LinearLayout) finder.castView(view, R.id.id_bt_pay, "field 'mIdBtPay'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The fourth tier is bound last, but it takes part in the same click switch as the other
		// three.
		target.mIdMoney04 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_money04, "field 'mIdMoney04'"), R.id.id_money04, "field 'mIdMoney04'");
		target.mIdMoney04Old = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_money04_old, "field 'mIdMoney04Old'"), R.id.id_money04_old, "field 'mIdMoney04Old'");
		target.mIdMoney04Name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_money04_name, "field 'mIdMoney04Name'"), R.id.id_money04_name, "field 'mIdMoney04Name'");
		view = (View) finder.findRequiredView(source, R.id.id_pay_ever, "field 'mIdPayEver' and method 'onViewClicked'");
		target.mIdPayEver = (LinearLayout) finder.castView(view, R.id.id_pay_ever, "field 'mIdPayEver'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	/**
	 * unbind nulls each of the 24 fields assigned in bind, including the listener-bearing
	 * containers. The listeners attached to those views are left in place here.
	 */
	@Override
	public void unbind(T target) {
		target.mIdTitleBar = null;
		target.mIdGridview = null;
		target.mIdMoney01 = null;
		target.mIdMoney01Old = null;
		target.mIdMoney01Name = null;
		target.mIdPayDay = null;
		target.mIdMoney02 = null;
		target.mIdMoney02Old = null;
		target.mIdMoney02Name = null;
		target.mIdPayMonth = null;
		target.mIdMoney03 = null;
		target.mIdMoney03Old = null;
		target.mIdMoney03Name = null;
		target.mIdPayYear = null;
		target.mIdZfbChose = null;
		target.mIdZfbLayout = null;
		target.mIdWxChose = null;
		target.mIdWxLayout = null;
		target.mIdMoney = null;
		target.mIdBtPay = null;
		target.mIdMoney04 = null;
		target.mIdMoney04Old = null;
		target.mIdMoney04Name = null;
		target.mIdPayEver = null;
	}
}
