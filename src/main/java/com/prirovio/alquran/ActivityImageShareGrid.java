/*
 * Shows a grid of bundled background images and, when one is tapped, opens the share detail screen
 * with that image's resource id and the verse text this screen received. onCreate applies the
 * saved theme and fullscreen setting, sets up a custom action bar title, copies five string extras
 * from the launching intent into fields, and then binds the adapter and the click handler. The
 * adapter and openDetail both index imageResIds by grid position, so the cell shown and the image
 * sent always match. Transition animations are turned off on entry, when moving to the detail
 * screen, and on pause.
 */
package com.prirovio.alquran;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.Objects;

public class ActivityImageShareGrid extends AppCompatActivity {
    /**
     * These five fields start empty and are replaced by the intent extras in onCreate;
     * Bundle.getString returns null for a missing key, so any of them can end up null and is
     * forwarded as is to the detail screen.
     */
    private String arabic = "";
    private String arabicNumber = "";
    private String latin = "";
    private String translation = "";
    private String qs = "";
    /**
     * Array order is the grid order, and the position from the adapter and the click maps straight
     * into it; it holds 38 entries, and only bg1 gets a different overlay colour in getView.
     */
    private final Integer[] imageResIds = {
            R.drawable.bg1,
            R.drawable.bg1a,
            R.drawable.bg1b,
            R.drawable.bg1c,
            R.drawable.bg1d,
            R.drawable.bg1e,
            R.drawable.bg1f,
            R.drawable.bg1g,
            R.drawable.bg2a,
            R.drawable.bg2b,
            R.drawable.bg2c,
            R.drawable.bg2d,
            R.drawable.bg2e,
            R.drawable.bg2f,
            R.drawable.bg2g,
            R.drawable.bg2h,
            R.drawable.bg2i,
            R.drawable.bg2j,
            R.drawable.bg2k,
            R.drawable.bg2l,
            R.drawable.bg2m,
            R.drawable.bg2n,
            R.drawable.bg2o,
            R.drawable.bg3a,
            R.drawable.bg3b,
            R.drawable.bg3c,
            R.drawable.bg3d,
            R.drawable.bg3e,
            R.drawable.bg3f,
            R.drawable.bg3g,
            R.drawable.bg4a,
            R.drawable.bg4b,
            R.drawable.bg4c,
            R.drawable.bg4d,
            R.drawable.bg4e,
            R.drawable.bg4f,
            R.drawable.bg4g,
            R.drawable.bg4h,
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations shows this screen without an enter transition.
        overridePendingTransition(0, 0);
        // Settings are loaded before setTheme because a theme only takes effect if it is set
        // before setContentView inflates the layout.
        App.instance.settings.load(this);
        if (App.instance.settings.theme == 2) { this.setTheme(R.style.AndiThemeWithHeaderDark); }
        setContentView(R.layout.activity_image_share_grid);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // The flag is either set or cleared, so the window always matches the current setting
        // whatever its earlier state.
        if (App.instance.settings.fullScreen)  { attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; }
        else            { attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN; }
        getWindow().setAttributes(attr);
        if (getSupportActionBar() != null) {
            // Any NullPointerException from the action bar or its custom view is caught, so a
            // layout without titleBar leaves the default bar instead of crashing.
            try {
                getSupportActionBar().setDisplayShowCustomEnabled(true);
                getSupportActionBar().setCustomView(R.layout.toolbar_image_share);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_launcher_back);
                TextView titleBar = getSupportActionBar().getCustomView().findViewById(R.id.titleBar);
                titleBar.setText(getString(R.string.share_image_collection_title));
            }
            catch (NullPointerException e) { e.printStackTrace(); }
        }
        // finish() does not return from onCreate, so without extras the grid below is still built,
        // using the empty defaults.
        if (getIntent().getExtras() != null) {
            arabic = Objects.requireNonNull(getIntent().getExtras()).getString("arabic");
            arabicNumber = Objects.requireNonNull(getIntent().getExtras()).getString("arabicNumber");
            latin = Objects.requireNonNull(getIntent().getExtras()).getString("latin");
            translation = Objects.requireNonNull(getIntent().getExtras()).getString("translation");
            qs = Objects.requireNonNull(getIntent().getExtras()).getString("qs");
        }
        else { this.finish(); }
        GridView gridView = findViewById(R.id.gridImageShare);
        gridView.setAdapter(new ImageAdapterGridView(this));
        // The method reference fits OnItemClickListener because openDetail takes the same four
        // parameters.
        gridView.setOnItemClickListener(this::openDetail);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Click handling uses only the position, so the placeholder getItem and getItemId results are
     * never read.
     */
    private class ImageAdapterGridView extends BaseAdapter {
        private final android.content.Context ctx;
        public ImageAdapterGridView(android.content.Context ctx) {
            this.ctx = ctx;
        }
        @Override
        public int getCount() {
            return imageResIds.length;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused; inflating with attachToRoot false leaves attaching
            // the row to the GridView.
            View row = convertView;
            if(row==null) {
                row = LayoutInflater.from(ctx).inflate(R.layout.row_image_share, parent, false);
            }
            ImageView imageView = row.findViewById(R.id.imageBackground);
            // Glide ties the load to this activity's lifecycle, and loading into a recycled
            // ImageView replaces that view's earlier request.
            Glide.with(ActivityImageShareGrid.this).load(imageResIds[position]).centerCrop().into(imageView);
            RelativeLayout relativeLayout = row.findViewById(R.id.transparentLayout);
            // Both branches set a colour because rows are recycled; without the else, a row that
            // last showed bg1 would keep its white overlay.
            if (imageResIds[position] == R.drawable.bg1) { relativeLayout.setBackgroundColor(App.getColorCompat(ctx, R.color.putih)); }
            else { relativeLayout.setBackgroundColor(App.getColorCompat(ctx, R.color.bgShare80)); }
            return row;
        }
    }
    /**
     * The grid position picks the image, for example a tap on the third cell (position 2) sends
     * R.drawable.bg1b along with the five text extras.
     */
    private void openDetail(AdapterView<?> parent, View v, int position, long id) {
        int imgResID = imageResIds[position];
        Intent move = new Intent(ActivityImageShareGrid.this, ActivityImageShareDetail.class);
        move.putExtra("imgResID", imgResID);
        move.putExtra("arabic", arabic);
        move.putExtra("arabicNumber", arabicNumber);
        move.putExtra("latin", latin);
        move.putExtra("translation", translation);
        move.putExtra("qs", qs);
        startActivity(move);
        overridePendingTransition(0, 0);
    }
    @Override
    public void onPause(){
        super.onPause();
        // Clearing the transition again on pause keeps the activity change from animating when
        // this screen is left.
        overridePendingTransition(0, 0);
    }
}
