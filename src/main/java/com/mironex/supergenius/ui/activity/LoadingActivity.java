/*
 * Runs the app's startup screen: it shows the version, preloads an interstitial ad, then walks the
 * user through terms acceptance, runtime permissions and on to the next screen. onCreate starts
 * the chain, and onActivityResult and onRequestPermissionsResult pick it up when another screen or
 * the permission prompt returns. Request code 3 is the terms screen, 1 is the permission prompt
 * and 2 is the app settings page. Every successful path ends in navigateNext, which after a 500 ms
 * delay starts GuideAcitivty or MainActivity and finishes. The delayed post uses the shared
 * handler, which onDestroy empties.
 */
package com.mironex.supergenius.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.mironex.supergenius.MainActivity;
import com.mironex.supergenius.R;
import com.mironex.supergenius.adhelper.AdValues;
import com.mironex.supergenius.adhelper.MoreAdManager;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.FeatureSwitches;
import com.mironex.supergenius.utils.Logger;
import com.mironex.supergenius.utils.ConfigPrefs;

public class LoadingActivity extends Activity {


    /**
     * Created in the instance initializer so it exists before onCreate; onDestroy removes its
     * pending navigation.
     */
    private Handler handler;
    /**
     * Set to this in onCreate; onActivityResult and navigateNext read preferences through it, so
     * they depend on onCreate having run first.
     */
    private Context context;

    TextView versionText;

    {
        handler = new Handler();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 2 returns from openAppSettings; both branches go to MainActivity and finish, and
        // permissions are not asked for again.
        if (requestCode == 2) {
            if (ConfigPrefs.getBoolean(this, "sha_first_guide", true)) {
                startActivity(new Intent(this, MainActivity.class));

            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        } else if (requestCode == 3) {
            boolean termsAccepted = ConfigPrefs.getBoolean(context, "sha_user_term_accept", false);
            if (!termsAccepted) {
                finish();
            } else {
                // Same permission branch as onCreate; keep the two in step. Below API 23
                // permissions are granted at install, so it goes straight on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String permissions[] = AppUtils.getRequiredPermissions(getApplicationContext());
                    if (permissions != null && permissions.length > 0) {
                        ActivityCompat.requestPermissions(this, permissions, 1);
                    } else {
                        navigateNext();
                    }
                } else {
                    navigateNext();
                }
            }
        }
    }

    /**
     * Waits 500 ms, then chooses the target; the first-guide flag reads as true when never
     * written, so a fresh install takes the guide path. If onDestroy runs within the delay,
     * nothing starts.
     */
    private void navigateNext() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean first = ConfigPrefs.getBoolean(context, "sha_first_guide", true);
                if (first) {
                    Logger.logError("true");
                    // The guide opens only when the flag is true and this switch returns true;
                    // every other case opens MainActivity. The flag is not cleared here.
                    if (FeatureSwitches.isDeveloperOrEmulator(getApplicationContext())) {
                        startActivity(new Intent(context, GuideAcitivty.class));
                    } else {
                        startActivity(new Intent(context, MainActivity.class));
                    }
                } else {
                    Logger.logError("false");
                    startActivity(new Intent(context, MainActivity.class));
                }
                finish();
            }
        }, 500);
    }

    /**
     * The dialog cannot be cancelled, so the user must pick: the positive button opens app
     * settings, whose return arrives as request 2; the negative button goes to MainActivity.
     */
    public void showStorageDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
            builder.setTitle(getString(R.string.stroageUnavailable));
            builder.setMessage(getString(R.string.stroageDescribe));
            builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openAppSettings();
                }
            });
            // Built before the listener so the anonymous class can capture it as a final local.
            final Intent intent = new Intent(this, MainActivity.class);
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(intent);
                    LoadingActivity.this.finish();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // Stays true unless permanently denied storage was found, so any other denial still
            // moves on to navigateNext.
            boolean next = true;

            for (int i = 0; i < permissions.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                String permission = permissions[i];

                if (!granted) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Only a denial with no rationale to show counts; a denial that can still
                        // be asked again is logged and skipped.
                        boolean showRationale = shouldShowRequestPermissionRationale(permissions[i]);
                        if (!showRationale) {
                            // storage denied permanently: ask the user to enable it in settings
                            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showStorageDialog();
                                next = false;
                            }
                        }
                    }
                }

                Logger.logErrorText(permissions[i] + " state is " + granted);
            }

            if (next) {
                navigateNext();
            }


        }


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is forced only below API 26; from 26 up this call is skipped.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        setContentView(R.layout.activity_loading);

        // Paired with ImmersionBar.destroy in onDestroy.
        ImmersionBar.with(this).init();

        context = this;

        versionText = findViewById(R.id.tv_version);
        String version = AppUtils.getVersionName(this);
        versionText.setText("V" + version);

        // Preloads the home-page interstitial while the loading screen shows; nothing here waits
        // for it.
        MoreAdManager.getInstance(getApplicationContext()).preloadIntersAd(AdValues.PAGES.HOME, 1, this);


        // Until the terms are accepted, UserTermActivity runs first and the flow resumes in
        // onActivityResult with code 3.
        boolean termsAccepted = ConfigPrefs.getBoolean(context, "sha_user_term_accept", false);
        if (!termsAccepted) {
            startActivityForResult(new Intent(context, UserTermActivity.class), 3);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String permissions[] = AppUtils.getRequiredPermissions(getApplicationContext());
                if (permissions != null && permissions.length > 0) {
                    ActivityCompat.requestPermissions(this, permissions, 1);
                } else {
                    navigateNext();
                }
            } else {
                navigateNext();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        ImmersionBar.with(this).destroy();

        if (handler != null) {
            // A null token removes all pending callbacks, including navigateNext's runnable, so a
            // destroyed screen starts nothing.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens the system details page for this package; the result code is ignored and
     * onActivityResult continues to MainActivity with code 2.
     */
    public void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", this.getPackageName(), null));
        startActivityForResult(intent, 2);
    }

}
