/*
 * Shows one past paper, either as a local image file given as IMAGE_PATH or from the URL extra.
 * Without IMAGE_PATH, offline mode decides the view: it draws the URL extra as a file path into a
 * zoomable image, and online it loads the URL in a WebView with share and download buttons and an
 * ad. Downloading goes through checkPermissions, which either starts a DownloadImage task at once
 * or leaves it to onRequestPermissionsResult. A WebViewClient subclass shows a progress dialog for
 * each page load, and onDestroy closes it.
 */
package com.renvanor.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.renvanor.DataStructures.StaticData;
import com.renvanor.Fragments.SettingsDialog;
import com.renvanor.JavaClasses.DownloadImage;
import com.renvanor.JavaClasses.TouchImageView;
import com.renvanor.R;

import java.io.File;
import java.util.ArrayList;

public class PaperDetailsActivity extends AppCompatActivity implements View.OnClickListener, DownloadImage.ImageDownloadComplete {

    WebView webView;
    Menu menu;
    TouchImageView fullImage;
    ActionBar actionBar;
    Toolbar toolbar;
    String title;
    private String imagePath;
    ImageView sHare,fAvrouite;
    /**
     * Online, this is a URL with spaces encoded after onCreate; offline, it is a file path read as
     * an image. Share and download both use it.
     */
    String pdfUrl;
    ImageView imageView,downLoad;
    CoordinatorLayout coordinatorLayout;
    RelativeLayout upp_menu,relativeWebView;
    AppBarLayout myAppbar;
    private AdView mAdView;
    private static final String TAG = "PaperDetailsActivity";
    /**
     * Stays null unless the WebView was given a client in online mode, which is why onDestroy
     * checks it.
     */
    private WebClientClasss webClientClasss;
    @Override
    @SuppressLint({"RestrictedApi", "SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_details);
        coordinatorLayout = findViewById(R.id.coordinatorlayout);
        relativeWebView=findViewById(R.id.relativeWebView);
        mAdView = findViewById(R.id.ad_view);
        PhotoView imageView=findViewById(R.id.imageView);
        myAppbar=findViewById(R.id.myAppbar);
        Toolbar myToolbar= findViewById(R.id.toolbarmy);
        setSupportActionBar(myToolbar);
        actionBar=getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pdfUrl=getIntent().getStringExtra("URL");
        title=getIntent().getStringExtra("name");
        imagePath=getIntent().getStringExtra("IMAGE_PATH");
        // An IMAGE_PATH extra takes over the screen; the toolbar, WebView, button and ad setup
        // below runs only when it is absent.
        if(imagePath!=null){
            relativeWebView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            myAppbar.setVisibility(View.VISIBLE);
            File image = new File(imagePath);
            // A missing file leaves the PhotoView empty with no message; decodeFile returns null
            // for a file it cannot decode, which also leaves it blank.
            if (image.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
                imageView.setImageBitmap(myBitmap);
            }
        }else {
            imageView.setVisibility(View.GONE);
            myAppbar.setVisibility(View.GONE);
            relativeWebView.setVisibility(View.VISIBLE);

        // The back arrow opens SubjectListActivity and finishes this screen, rather than simply
        // returning to whatever started it.
        ImageView backImg=findViewById(R.id.backArrow);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaperDetailsActivity.this, SubjectListActivity.class);
                startActivity(intent);
                finish();
            }
        });
            // This toolbar replaces the one set above as the support action bar, and it carries
            // the paper's title.
            toolbar=findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            actionBar=getSupportActionBar();
            if(actionBar!=null) {
                actionBar.setTitle(title);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            }
            webView= findViewById(R.id.fullimageview);
            downLoad=findViewById(R.id.download);
            upp_menu=findViewById(R.id.sub_menu);
            fullImage= findViewById(R.id.fullimageview1);
            sHare=findViewById(R.id.share);
            downLoad.setOnClickListener(this);
            sHare.setOnClickListener(this);
            // The wide viewport and overview mode make a page open zoomed out to fit, while zoom
            // support lets the user enlarge it.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            CookieManager.getInstance().setAcceptCookie(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.requestFocus();
            // Offline, the URL extra is a file path. Drawable.createFromPath returns null if it
            // cannot read it, leaving the image blank, and the share/download bar and ad are
            // hidden.
            if(StaticData.offlinemode){
                fullImage.setVisibility(View.VISIBLE);
                upp_menu.setVisibility(View.GONE);
                mAdView.setVisibility(View.GONE);
                fullImage.setImageDrawable(Drawable.createFromPath(pdfUrl));
            }
            else {
                // Only spaces are encoded; for example, "Paper 1.jpg" becomes "Paper%201.jpg", and
                // other characters pass through unchanged.
                pdfUrl=pdfUrl.replace(" ","%20");
                initializeAd();
               upp_menu.setVisibility(View.VISIBLE);
                fullImage.setVisibility(View.GONE);
                webClientClasss= new WebClientClasss();
                webView.setWebViewClient(webClientClasss);
                webView.loadUrl(pdfUrl);
        }
        // The listener only logs ad events; a failed ad leaves the rest of the screen unaffected.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "onAdLoaded: ");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d(TAG, "closoes: ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "onAdFailedToLoad: "+errorCode);
            }
        });
        }
    }

    private void initializeAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }
    /**
     * Restarts the app at SplashActivity and finishes this screen.
     */
    public void resume(){
       startActivity(new Intent(PaperDetailsActivity.this, SplashActivity.class));
            finish();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share:
                // Shares the paper's link as plain text, with the app name as the subject, through
                // the system chooser.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareBody = this.getString(R.string.app_name);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                shareIntent.putExtra(Intent.EXTRA_TEXT,pdfUrl);
                startActivity(Intent.createChooser(shareIntent,"Share using"));
                break;
            case R.id.download:
                // checkPermissions starts the one download, or asks for the permissions first.
                checkPermissions();
                break;
        }
    }

    @Override
    public void imageDownloaded(String success) {

    }
    /**
     * On API 23 and later, asks for whichever permissions are missing, using request code 1, and
     * leaves the download to the answer; else the download starts here.
     */
    private void checkPermissions() {
        if(Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissionsRequired = new ArrayList<>();

            // INTERNET is a normal permission granted at install, so usually only the two storage
            // permissions can end up in this list.
            if(checkSelfPermission(Manifest.permission.INTERNET) !=
                    PackageManager.PERMISSION_GRANTED)
                permissionsRequired.add(Manifest.permission.INTERNET);
            if(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED)
                permissionsRequired.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED)
                permissionsRequired.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if(permissionsRequired.size() > 0) {
                // Copies the missing permissions into the array form that requestPermissions
                // takes.
                String[]req = new String[permissionsRequired.size()];
                for(int i = 0; i < req.length; i++) {
                    req[i] = permissionsRequired.get(i);
                }
                requestPermissions(req,1);
                return;
            }
        }
        DownloadImage downloadImage= new DownloadImage(this,this);
        downloadImage.execute(pdfUrl);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // an interrupted request delivers empty results
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Starts the same download that checkPermissions would have started if no permission
            // had been missing.
            new DownloadImage(this,this).execute(pdfUrl);
        } else {
            Toast.makeText(getApplicationContext(), "Grant Permission to Download PastPaper", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Up button behaves exactly like the back button.
                onBackPressed();
                return true;
        }
        // Other items go to SettingsDialog first and fall back to the default handling.
        return SettingsDialog.showFromMenu(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog may still be showing if the screen closes mid-load; dismissing it keeps its
        // window from outliving the activity.
        if (webClientClasss != null)
            webClientClasss.pd.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    /**
     * Shows a non-cancelable-looking "Loading Paper.." dialog from page start to page finish. The
     * dialog is created once per client and reused for every page the view loads, and closed
     * with the screen.
     */
    public class WebClientClasss extends WebViewClient {
        /**
         * Built with the activity as its context when the client is created in onCreate, so it
         * belongs to this screen.
         */
        ProgressDialog pd = new ProgressDialog(PaperDetailsActivity.this);

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            pd.setMessage("Loading Paper..");
            // Every page start, redirects included, shows this same dialog again, and the matching
            // page finish hides it.
            pd.show();
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pd.dismiss();
        }
    }
}
