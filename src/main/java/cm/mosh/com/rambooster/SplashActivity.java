/*
 * Splash screen that plays entry animations, makes sure the LASTBOOSTTIME and CURRENTTIME
 * preferences exist, then hands over to RamBooster. After 3.5 s it shows the progress layout, and
 * 4 s later it shows an ad if isAdReady() reports one, otherwise it starts RamBooster directly;
 * onContinue, the ActionListener passed to registerAdListener, also starts it. Both delays run on
 * one Handler, which onDestroy clears.
 */
package cm.mosh.com.rambooster;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.mosh.com.rambooster.util.ActionListener;
import cm.mosh.com.rambooster.util.BaseSplashActivity;
import cm.mosh.com.rambooster.util.PreferenceStore;
import cm.mosh.com.rambooster.util.TimeUtils;

public class SplashActivity extends BaseSplashActivity implements ActionListener {

    Context context;
    PreferenceStore prefs;

    private Intent launchIntent;
    private int screenHeight;
    private int screenWidth;
    private TextView leftText;
    private TextView rightText;
    private TextView bottomText;
    private ImageView logoView;
    private RelativeLayout progressLayout;
    /**
     * Created in onCreate and used for both delayed steps, so onDestroy can remove them with one
     * call.
     */
    private Handler handler;
    private void launchMainActivity(){
        if(progressLayout.getVisibility()==View.VISIBLE){
            progressLayout.setVisibility(View.GONE);
        }
        launchIntent = new Intent(context,RamBooster.class);
        // NEW_TASK with CLEAR_TASK drops this splash from the back stack, so back from RamBooster
        // does not return here.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(launchIntent);
        // Called right after startActivity so the slide animations replace the default transition.
        overridePendingTransition(R.anim.slide_from_right,
                R.anim.slide_to_left);
        finish();
    }
    private void scheduleNavigation(){
        progressLayout.setVisibility(View.VISIBLE);
        // Runs 4000 ms after the progress layout appears, 7500 ms after onCreate in all.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isAdReady()){
                    showAd();
                }else {
                    launchMainActivity();
                }
            }
        },4000);

    }

    private void bindViews(){
        progressLayout = findViewById(R.id.progress_lay);
        logoView = findViewById(R.id.potimageVIew);
        leftText = findViewById(R.id.left);
        rightText = findViewById(R.id.right);
        bottomText = findViewById(R.id.bottomtext);
    }
    private void scaleTextSizes(){
        DisplayMetrics displayMetrics=new DisplayMetrics();
        WindowManager windowManager=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // Each text starts from 7 percent of the screen height in pixels, 134 on a 1920 px tall
        // screen, which goes through TimeUtils.scaledTextSize with the view's typeface and is then
        // set as a pixel size.
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                TimeUtils.scaledTextSize(leftText.getTypeface(),(7*screenHeight/100)));
         rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                TimeUtils.scaledTextSize(rightText.getTypeface(),(7*screenHeight/100)));
        bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                TimeUtils.scaledTextSize(bottomText.getTypeface(),(7*screenHeight/100)));
    }

    @Override
    public void onContinue() {
        launchMainActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_sp);
        context = this;
        bindViews();
        scaleTextSizes();
        prefs = new PreferenceStore(context);
        // Both reads happen before the seeding below, so on first run the log line shows null for
        // each.
        String lastBoostTime = prefs.getString("LASTBOOSTTIME");
        String currentTime = prefs.getString("CURRENTTIME");
        if(lastBoostTime == null){
            // Seeding "0" gives RamBooster's boost check a stored time to compare against before
            // any boost has happened.
            prefs.putString("LASTBOOSTTIME","0");
        }
        if(currentTime == null){
            prefs.putString("CURRENTTIME",""+System.currentTimeMillis());
        }
        Log.e("-------",lastBoostTime+"/"+currentTime);
        // Registered before the delayed steps start, so this activity is already the listener by
        // the time showAd may run.
        registerAdListener(context, this);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               scheduleNavigation();
            }
        },3500);
        Animation rightAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_top);
        rightAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rightAnimation.setFillAfter(true);
        // setAnimation only attaches the animation; it starts when the now visible view is next
        // drawn, and setFillAfter keeps its end state.
        rightText.setAnimation(rightAnimation);
        rightText.setVisibility(View.VISIBLE);

        Animation leftAnimation = AnimationUtils.loadAnimation(this, R.anim.top_middle);
        leftAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        leftAnimation.setFillAfter(true);

        leftText.setAnimation(leftAnimation);
        leftText.setVisibility(View.VISIBLE);

        DisplayMetrics displayMetrics=new DisplayMetrics();
        WindowManager windowManager=(WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // These locals shadow the fields of the same names and are measured again through the
        // application context.
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        LinearLayout.LayoutParams imageParam = (LinearLayout.LayoutParams) logoView.getLayoutParams();
        // Height follows screen height and width follows screen width, so the logo is not square:
        // 1080 x 1920 gives 378 wide by 672 tall.
        imageParam.height = 35 * screenHeight/100;
        imageParam.width = 35 * screenWidth/100;
        logoView.setLayoutParams(imageParam);
        // The logo drops in from above, the bottom text rises from below.
        TranslateAnimation logoAnimation = new TranslateAnimation(0,0,-screenHeight,0);
        logoAnimation.setDuration(1000);
        logoAnimation.setFillAfter(true);
        logoView.setAnimation(logoAnimation);

        // Mirrors the logo's move with +screenHeight instead of -screenHeight; both take 1000 ms
        // and keep their end position.
        TranslateAnimation bottomTextAnimation = new TranslateAnimation(0,0,screenHeight,0);
        bottomTextAnimation.setDuration(1000);
        bottomTextAnimation.setFillAfter(true);
        bottomText.setAnimation(bottomTextAnimation);
        // With one target value the animator starts from the current scale, 1, reaches 0.1 in 1000
        // ms, and REVERSE with one repeat brings it back, 2000 ms in all.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(logoView, "scaleX", 0.1f);
        scaleXAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        scaleXAnimator.setRepeatCount(1);
        scaleXAnimator.setDuration(1000);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(logoView, "scaleY", 0.1f);
        scaleYAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        scaleYAnimator.setRepeatCount(1);
        scaleYAnimator.setDuration(1000);

        AnimatorSet animSet = new AnimatorSet();
        // playTogether keeps X and Y in step so the logo shrinks and grows evenly.
        animSet.playTogether(scaleXAnimator,scaleYAnimator);
        animSet.start();
    }

    @Override
    protected void onDestroy() {
        // Left before the hand-over: neither the ad nor the main screen comes.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
