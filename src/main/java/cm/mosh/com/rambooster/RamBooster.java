/*
 * Main screen that reads system memory through ActivityManager, shows the used and free amounts as
 * text and animates the arc up to the used percentage. The boost button checks the LASTBOOSTTIME
 * preference: after enough time it kills background processes of installed non-system apps,
 * refreshes the readings and stores the new time; otherwise it opens SettingsActivty. Back press
 * shows an ad when isAdReady() says so and the exit dialog otherwise, and onContinue, the
 * ActionListener passed to registerAdListener, opens the exit dialog too. bindViews must run
 * before the other setup steps, since they read the views and context it assigns.
 */
package cm.mosh.com.rambooster;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.mosh.com.rambooster.circleProgress.ArcProgress;
import cm.mosh.com.rambooster.util.ActionListener;
import cm.mosh.com.rambooster.util.BaseActivity;
import cm.mosh.com.rambooster.util.MemoryFormatter;
import cm.mosh.com.rambooster.util.PreferenceStore;
import cm.mosh.com.rambooster.util.TimeUtils;

import java.util.List;

public class RamBooster extends BaseActivity implements ActionListener {

    /**
     * Public static, refilled with the default display's metrics on every onCreate.
     */
    public static DisplayMetrics displayMetrics;
    private ArcProgress ramProgress;
    private int screenHeight;
    private int targetProgress;
    private int animatedProgress;
    Button boostButton;
    TextView usedTextView;
    TextView freeTextView;
    private String usedMemory;
    private String freeMemory;
    private long usedPercent;
    PreferenceStore prefs;
    private long timeSinceLastBoost = 0;
    private boolean canBoost = true;
    private boolean isBoosted = false;
    Context context;
    private Dialog exitDialog;
    private LinearLayout adContainer;

    private void exitApp(View v){
        System.exit(0);
        finish();
    }
    private void dismissExitDialog(View v){
        exitDialog.dismiss();
    }
    private void updateMemoryInfo(){
        ActivityManager activityManager =
                (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Used memory is total minus available, both in bytes as ActivityManager reports them;
        // MemoryFormatter turns each into the displayed string.
        usedMemory = MemoryFormatter.format(memoryInfo.totalMem - memoryInfo.availMem);
        freeMemory = MemoryFormatter.format(memoryInfo.availMem);
        usedTextView.setText(usedMemory);
        freeTextView.setText(freeMemory);
        // Long arithmetic, multiplied before dividing so whole percents survive: total
        // 4,000,000,000 and available 1,000,000,000 give 3,000,000,000*100/4,000,000,000 = 75.
        usedPercent = (memoryInfo.totalMem - memoryInfo.availMem)*100/(memoryInfo.totalMem);
        ramProgress.setBottomText(usedMemory);
        targetProgress = (int)usedPercent;
        // Restarting from 0 means every refresh replays the sweep from an empty arc.
        animatedProgress = 0;
        final Handler handler = new Handler();
        // Animates the progress one step every 35 ms up to the used percentage.
        handler.post(new Runnable() {
            @Override
            public void run() {
                animatedProgress = animatedProgress + 1;
                // Stops once the step passes the target, so 75 percent takes 75 steps, about 75*35
                // = 2625 ms; a target of 0 draws nothing.
                if(animatedProgress<=targetProgress){
                    ramProgress.setProgress(animatedProgress);
                    handler.postDelayed(this,35);
                }
            }
        });
    }
    private void cancelNotification(){
        try {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Cancels the notification posted with id 1000; any failure is printed and ignored so
            // screen setup carries on.
            notificationManager.cancel(1000);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private void adjustProgressSize(){
        DisplayMetrics displayMetrics=new DisplayMetrics();
        WindowManager windowManager=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams)
                ramProgress.getLayoutParams();
        // Width and height both use 35 percent of the screen height, keeping the arc square: a
        // 1920 px tall screen gives 672 x 672 px.
        progressParams.height = 35 * screenHeight / 100;
        progressParams.width = 35 * screenHeight / 100;
        ramProgress.setLayoutParams(progressParams);
    }
    private void bindViews(){
        // context is set here and later used by loadAd, registerAdListener, the exit dialog and
        // toasts, so this must run first.
        context = this;
        prefs = new PreferenceStore(context);
        boostButton = findViewById(R.id.btn_boost);
        ramProgress = findViewById(R.id.circle_ram);
        adContainer = findViewById(R.id.ad_view);
        usedTextView = findViewById(R.id.text_used);
        freeTextView = findViewById(R.id.text_free);
    }

    private void killBackgroundApps(){
        PackageManager packageManager = getPackageManager();
        List<ApplicationInfo> applicationInfoList=packageManager.getInstalledApplications(0);
        ActivityManager activityManager =
                (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // getInstalledApplications(0) lists every installed package, not only running ones;
        // killBackgroundProcesses acts only on processes the system treats as background.
        for (ApplicationInfo applicationInfo:applicationInfoList) {

            // Skips system apps and this app itself.
            if((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
                if(!applicationInfo.packageName.equals("cm.mosh.com.rambooster"))
                    activityManager.killBackgroundProcesses(applicationInfo.packageName);
            }
        }
    }
    @Override
    public void onContinue() {
        showExitDialog();
    }

    public void showExitDialog(){
        // A fresh dialog is built on each call and stored in exitDialog, which dismissExitDialog
        // closes.
        exitDialog = new Dialog(context);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(exitDialog.getWindow()!=null)
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setContentView(R.layout.app_exits_dialog);
        // With cancelling and outside touches both off, only the two buttons close the dialog.
        exitDialog.setCancelable(false);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        exitDialog.getWindow().setGravity( Gravity.CENTER);
        exitDialog.findViewById(R.id.btn_no).setOnClickListener(v -> dismissExitDialog(v));
        exitDialog.findViewById(R.id.btn_yes).setOnClickListener(v -> exitApp(v));
        // Skipped while the activity is finishing, when its window may already be going away.
        if(!isFinishing())
            exitDialog.show();
    }

    @Override
    public void onBackPressed() {
        if(isAdReady()){
            showAd();
        }else showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_ram_booster);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        bindViews();
        adjustProgressSize();
        try {
             // loadAd, registerAdListener and cancelNotification share one try, so an exception in
             // an earlier call skips the later ones but not updateMemoryInfo below.
             loadAd(adContainer, context);
             registerAdListener(context, this);
            cancelNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateMemoryInfo();
        boostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both arguments are millisecond strings: now, and either the last boost time
                // stored below or the "0" that SplashActivity seeds.
                timeSinceLastBoost = TimeUtils.timeDifference(""+System.currentTimeMillis(),prefs.getString("LASTBOOSTTIME"));
                // Boosts at most once a minute.
                if(timeSinceLastBoost > 60000) {
                    killBackgroundApps();
                    updateMemoryInfo();
                    // Stored only after a real boost, so taps inside the wait keep measuring from
                    // that boost.
                    prefs.putString("LASTBOOSTTIME", "" + System.currentTimeMillis());
                    canBoost = false;
                }else {
                    Intent intent = new Intent(getApplicationContext(),SettingsActivty.class);
                    startActivity(intent);
                    Toast.makeText(context,"Ram Already Boosted",Toast.LENGTH_SHORT).show();
                }
            }
        });



    }
}
