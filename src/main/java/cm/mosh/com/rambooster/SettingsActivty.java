/*
 * Settings screen whose six tappable views all route through one onClick switch to share the app,
 * send feedback mail, open the privacy policy, the developer store page or the app's store page,
 * or show an about popup. onCreate binds the views before setting listeners and loading ads into
 * two containers, then shows the package's versionName. isNetworkConnected is a static helper that
 * needs no instance. Back press finishes the screen and shows a toast.
 */
package cm.mosh.com.rambooster;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.mosh.com.rambooster.util.AppConstants;
import cm.mosh.com.rambooster.util.BaseActivity;

public class SettingsActivty extends BaseActivity implements View.OnClickListener {

    private Context context;
    PopupWindow aboutPopup;
    private int screenWidth,screenHeight;
    RelativeLayout contentLayout;
    private LinearLayout adContainer,adContainer2;
    LinearLayout rateLayout,shareLayout,recommendedLayout,privacyLayout,feedbackLayout;
    TextView aboutView;
    TextView versionView;
    /**
     * Public static, so the last value read in onCreate stays readable after this screen closes.
     */
    public static String versionName;


    /**
     * Returns true at the first network whose state is CONNECTED; a missing ConnectivityManager, a
     * null array or an empty array all give false.
     */
    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }
    /**
     * Every listener is this activity, so onClick tells the views apart by id.
     */
    private void setClickListeners(){
        aboutView.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        recommendedLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);

    }
    private void loadScreenMetrics(){
        DisplayMetrics metrics = new DisplayMetrics();
        // Measured through the application context's WindowManager, giving pixel sizes of the
        // default display.
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
    /**
     * The ids come from content_setting, so this must follow setContentView.
     */
    private void bindViews(){
        adContainer = findViewById(R.id.ad_view);
        adContainer2 = findViewById(R.id.ad_view2);
        contentLayout = findViewById(R.id.content_test);
        aboutView = findViewById(R.id.about);
        shareLayout = findViewById(R.id.sharewithfrnds);
        privacyLayout = findViewById(R.id.privacy_policy);
        feedbackLayout = findViewById(R.id.feedback);
        recommendedLayout = findViewById(R.id.recommended);
        rateLayout = findViewById(R.id.rateus);
        versionView = findViewById(R.id.appversion);
    }
    private void shareApp(){
        // The store link is built from the running package name, so it follows whatever id the app
        // is installed under.
        String pkgName = getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Quick RAM Booster");
        String shareMessage = "\nQuick RAM Booster is a powerful memory boosting app that can significantly increase your phone's RAM memory and performance. https://play.google.com/store/apps/details?id="
                + pkgName;
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        // The chooser lets the user pick a target each time instead of using a remembered default.
        startActivity(Intent.createChooser(sharingIntent, "Share with friends"));

    }

    private void openDeveloperPage(){
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")));
        }
    }
    private void rateApp(){
        String pkgName = getPackageName();
        try {
            // Tries the web address first; only if no activity handles it does the market: scheme
            // form run.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName)));
        }
    }
    private void openPrivacyPolicy(){
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(AppConstants.PRIVACY_POLICY_URL)));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private void showAboutPopup(){
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's WRAP_CONTENT size decides its layout.
        View customView = inflater.inflate(R.layout.custom_about_layout,null);
        Button okButton = customView.findViewById(R.id.ok);
        aboutPopup = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setElevation exists only from API 21, so older devices show the popup flat.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
            aboutPopup.setElevation(5.0f);
        // contentLayout supplies the window token and the popup is centred over it with no offset.
        aboutPopup.showAtLocation(contentLayout, Gravity.CENTER, 0, 0);
        // A new popup is built on each tap and stored in aboutPopup; the OK button dismisses that
        // same one.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aboutPopup.dismiss();
            }
        });
    }
    protected void sendFeedback() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // setClassName makes the intent explicit, naming one mail app's activity; if that app is
        // absent startActivity throws ActivityNotFoundException and the fallback below runs.
        emailIntent.setClassName("com.google.android.gm", "com.google.android.gm.ConversationListActivity");
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                "");
        // The recipient comes from this mailto data; EXTRA_EMAIL above carries only an empty
        // string.
        emailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                "Quick RAM Booster");
        emailIntent.putExtra(Intent.EXTRA_TEXT,
                "Feedback:- ");

        // FLAG_ACTIVITY_NEW_TASK opens the mail screen in its own task rather than on top of this
        // one.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
        try {
            startActivity(emailIntent);
        }catch (ActivityNotFoundException ex) {
            // Gmail is missing: fall back to any mail app.
            ex.printStackTrace();
            Intent anyMailIntent = new Intent(Intent.ACTION_SENDTO);
            // Not bound to a class, so the system picks any activity that handles the mailto data.
            anyMailIntent.setType("message/rfc822");
            anyMailIntent.putExtra(Intent.EXTRA_EMAIL,
                    "");
            anyMailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
            anyMailIntent.putExtra(Intent.EXTRA_SUBJECT,
                    "Quick RAM Booster");
            anyMailIntent.putExtra(Intent.EXTRA_TEXT, "Feedback:- ");
            anyMailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            anyMailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
            try {
                startActivity(anyMailIntent);
            } catch (ActivityNotFoundException noMailApp) {
                // No mail app at all: the screen stays.
                noMailApp.printStackTrace();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the toast still appears because toasts are drawn by
        // the system, not in this window.
        super.onBackPressed();
        Toast.makeText(context,"Phone Boosted Already",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_setting);
        // context must be set before loadAd and before the toast in onBackPressed uses it.
        context =this;
        bindViews();
        loadScreenMetrics();
        setClickListeners();
        loadAd(adContainer, context);
        loadAd(adContainer2, context);
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            // Looks up this app's own package with no extra flags, enough to read versionName.
            info = manager.getPackageInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = info.versionName;
        // String concatenation turns a null versionName into the text "null" instead of failing.
        versionView.setText(""+versionName);
    }
    @Override
    public void onClick(View view) {
        // Each case calls one action and breaks; views with other ids do nothing.
        switch (view.getId()){
            case R.id.about:showAboutPopup();
                break;
            case R.id.sharewithfrnds:shareApp();
                break;
            case R.id.feedback:sendFeedback();
                break;
            case R.id.privacy_policy:openPrivacyPolicy();
                break;
            case R.id.recommended:openDeveloperPage();
                break;
            case R.id.rateus:rateApp();
                break;
        }
    }


}
