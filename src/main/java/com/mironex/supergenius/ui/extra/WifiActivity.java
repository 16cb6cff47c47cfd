/*
 * Shows the device's sent and received bytes for each one-second tick and the current network
 * type, with ad slots handled through base class hooks. While the screen is resumed, a Timer runs
 * TrafficTimerTask on its own thread every 1000 ms, starting at once. Each tick reads the total
 * sent and received byte counters, packs them in a Bundle and posts message 10 to a handler on the
 * main looper. updateSpeedText subtracts the last totals, shows the differences and keeps the new
 * totals as the next baseline. onPause cancels the timer, and onResume builds a new one after
 * resetting the baseline.
 */
package com.mironex.supergenius.ui.extra;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mironex.supergenius.MainActivity;
import com.mironex.supergenius.R;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.model.ValueLabel;
import com.mironex.supergenius.ui.activity.BaseActivity;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.Logger;
import com.mironex.supergenius.utils.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

public class WifiActivity extends BaseActivity {

	@BindView(R.id.iv_net_icon)
	ImageView ivNetIcon;
	@BindView(R.id.tv_netName)
	TextView tvNetName;
	@BindView(R.id.ll_adContainer)
	LinearLayout llAdContainer;
	@BindView(R.id.ll_banner)
	LinearLayout llBanner;
	@BindView(R.id.titlebar_back)
	ImageView ivClose;
	@BindView(R.id.tv_speedtx)
	TextView tvSpeedtx;
	@BindView(R.id.tv_speedrx)
	TextView tvSpeedrx;
	/**
	 * Bound to the main looper because messages come from the timer thread and the handler writes
	 * to views.
	 */
	private Handler messageHandler = new Handler(Looper.getMainLooper()) {
		@Override public void handleMessage(Message msg) {
			switch (msg.what) {
				case 10:
					if (msg == null) {
						return;
					}
					updateSpeedText(msg.getData());
					break;
			}
		}
	};
	/**
	 * Non-null only between onResume and onPause; a cancelled Timer cannot be rescheduled, so
	 * onResume builds a new one.
	 */
	private Timer speedTimer;
	/**
	 * Totals from the previous tick, written on the main thread by resetTrafficBaseline and
	 * updateSpeedText.
	 */
	private long lastTxBytes;
	private long lastRxBytes;

	private void sendTrafficBytes() {
		try {
			// These counters are totals for all interfaces since boot; only their difference is
			// shown.
			long txbytes = TrafficStats.getTotalTxBytes();
			long rxbytes = TrafficStats.getTotalRxBytes();
			final Bundle b = new Bundle();
			b.putLong(AppConstants.TX_BYTES_KEY, txbytes);
			b.putLong(AppConstants.RX_BYTES_KEY, rxbytes);
			Message msg = new Message();
			msg.setData(b);
			msg.what = 10;
			messageHandler.sendMessage(msg);
		} catch (Exception ex) {
			Logger.logException(ex);
		}
	}

	/**
	 * Sets the baseline so the first tick shows bytes since onCreate or onResume, not since boot.
	 */
	private void resetTrafficBaseline() {
		this.lastTxBytes = TrafficStats.getTotalTxBytes();
		this.lastRxBytes = TrafficStats.getTotalRxBytes();
	}

	private void showNetworkType() {
		try {
			int networkType = NetworkUtils.getNetworkType(getApplicationContext());
			// Only codes 0 and 1 are mapped; any other value leaves the previous icon and name in
			// place.
			if (networkType == 0) {
				ivNetIcon.setImageResource(R.drawable.ic_network_cell_black_24dp);
				tvNetName.setText(getString(R.string.mobile_network));
			} else if (networkType == 1) {
				ivNetIcon.setImageResource(R.drawable.ic_wifi_black_24dp);
				tvNetName.setText(getString(R.string.wifi_network));
			}
		} catch (Exception ex) {
			Logger.logException(ex);
		}
	}

	@Override protected void setAdContainerVisible(boolean visible) {
		super.setAdContainerVisible(visible);
		if (visible) {
			showAdInto(null, llAdContainer);
		} else {
			hideAdLayout(llAdContainer);
		}
	}

	@Override protected void onAdDismissed() {
		scheduleInterstitial();
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resumeAdsEnabled = true;
		setContentView(R.layout.activity_wifi);
		ButterKnife.bind(this);
		resetTrafficBaseline();
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes through the override below, which always opens MainActivity and then shows
			// an interstitial.
			startActivityAndFinish(this, MainActivity.class);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The timer stops on pause. On resume the baseline is reset, so the first delta does not
	 * cover the paused span.
	 */
	@Override protected void onPause() {
		super.onPause();
		if (speedTimer != null) {
			speedTimer.cancel();
			speedTimer = null;
		}
	}

	@Override protected void onResume() {
		super.onResume();
		if (speedTimer == null) {
			resetTrafficBaseline();
			speedTimer = new Timer();
			// With a delay of 0 the first tick runs right after the reset, so the first shown
			// difference covers only that short span.
			speedTimer.schedule(new TrafficTimerTask(), 0, 1000);
		}
	}

	@OnClick(R.id.titlebar_back)
	public void onViewClicked() {
		startActivityAndFinish(this, MainActivity.class);
	}

	private void updateSpeedText(Bundle b) {
		try {
			long txbytes = b.getLong(AppConstants.TX_BYTES_KEY);
			long rxbytes = b.getLong(AppConstants.RX_BYTES_KEY);
			// For example, a last total of 1000000 and a new total of 1250000 give 250000 bytes
			// for that second, which formatSize splits into a value and a label for the speen_tx
			// string.
			long txDelta = txbytes - this.lastTxBytes;
			long rxDelta = rxbytes - this.lastRxBytes;
			ValueLabel txSize = AppUtils.formatSize(txDelta);
			ValueLabel rxSize = AppUtils.formatSize(rxDelta);
			tvSpeedtx.setText(getString(R.string.speen_tx, String.valueOf(txSize.value), txSize.label));
			tvSpeedrx.setText(getString(R.string.speen_rx, String.valueOf(rxSize.value), rxSize.label));
			// The totals are stored after display, so the next tick measures only its own second.
			this.lastRxBytes = rxbytes;
			this.lastTxBytes = txbytes;
			// The network type is refreshed on every tick, not only once.
			showNetworkType();
		} catch (Exception ex) {
			Logger.logException(ex);
		}
	}

	/**
	 * Ignores both arguments and always opens MainActivity from this activity before the
	 * interstitial.
	 */
	@Override protected void startActivityAndFinish(Context context, Class<?> cls) {
		super.startActivityAndFinish(this, MainActivity.class);
		resetAndShowInterstitial();
	}

	@Override protected void setAdBannerVisible(boolean visible) {
		super.setAdBannerVisible(visible);
		if (visible) {
			loadAdInto(null, llBanner);
		} else {
			clearAdLayout(llBanner);
		}
	}

	/**
	 * A non-static inner class, so run can call the activity's sendTrafficBytes from the timer
	 * thread.
	 */
	class TrafficTimerTask extends TimerTask {

		@Override public void run() {
			sendTrafficBytes();
		}
	}
}
