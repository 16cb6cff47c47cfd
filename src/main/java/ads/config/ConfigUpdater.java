/*
 * Starts a config refresh. Unless AppUtils reports the app restricted, it asks AdConfigFetcher
 * whether a fetch is due. If so, it runs fetchConfig on BackgroundExecutor, keeping the network
 * call off the calling thread.
 */
package ads.config;

import android.content.Context;

import com.mironex.supergenius.utils.BackgroundExecutor;
import app.util.AppUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConfigUpdater {

	private static ConfigUpdater instance;
	ExecutorService readThreadsHolder = Executors.newFixedThreadPool(5);// 固定五个线程的线程池

	private Context context = null;

	private final String pnameKey = "pname";
	private final String recTrackKey = "is_rec_track";

	private ConfigUpdater(Context mContext) {
		context = mContext;
	}

	public static ConfigUpdater getInstance(Context mContext) {
		if (instance == null) {
			instance = new ConfigUpdater(mContext);
		}
		return instance;
	}


	public void update(){//only try to update config when it should and is ready to request new config
		if (AppUtils.isRestricted(context)) {
			return ;
		}
		AdConfigFetcher configFetcher = AdConfigFetcher.getInstance(context);
		// shouldFetch runs on the calling thread and records the time before the task is queued,
		// so rapid repeated calls queue at most one fetch per interval.
		if(configFetcher.shouldFetch() ) {
			BackgroundExecutor.execute(new Runnable() {

				@Override
				public void run() {
						AdConfigFetcher.getInstance(context).fetchConfig();
				}
			});
		}
	}

}
