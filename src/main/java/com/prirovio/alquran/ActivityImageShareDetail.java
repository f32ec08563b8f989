/*
 * Builds a shareable picture from verse text laid over a background image, then sends it to
 * another app. onCreate reads the intent extras and the stored settings, and computeFontSize picks
 * the font sizes and badge size from the text length and the screen class. refreshContent then
 * redraws the text views from the shared show flags and fontSize. Each checkbox and the plus and
 * minus buttons change that state and call refreshContent again, and the text block can be dragged
 * up and down. The share menu action draws imageContainer into a JPEG file and offers it through a
 * send chooser.
 */
package com.prirovio.alquran;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import com.prirovio.alquran.arabic.TextViewArabicKitKatUp;
import com.bumptech.glide.Glide;

import font.FontHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import tajweed.TajweedSpanner;

/**
 * A single activity holds all of its state in fields, which refreshContent reads and the listeners
 * write.
 */
public class ActivityImageShareDetail extends AppCompatActivity {

    private Context context;

    /**
     * Drawable resource taken from the "imgResID" extra; Glide loads it as the background, and
     * R.drawable.bg1 gets a white overlay instead of the translucent one.
     */
    private int imageResId;
    private ImageView imageBackground;
    private RelativeLayout imageContainer;
    private RelativeLayout transparentContainer;

    private RelativeLayout textContainer;
    private AppCompatCheckBox arabicCheckBox;
    private AppCompatCheckBox tajweedCheckBox;
    private AppCompatCheckBox arabicNumberCheckBox;
    private AppCompatCheckBox latinCheckBox;
    private AppCompatCheckBox translationCheckBox;
    private AppCompatCheckBox badgeCheckBox;
    private AppCompatImageButton plusButton;
    private AppCompatImageButton minusButton;
    private AppCompatTextView saysView;
    private TextViewArabicKitKatUp arabicView;
    private TextView latinView;
    private AppCompatTextView translationView;
    private AppCompatTextView qsView;
    private ImageView badgeImage;
    private AppCompatTextView badgeDomainView;

    /**
     * Flags that refreshContent reads. They all start true, but computeFontSize may clear
     * showLatin for long texts before the Latin checkbox is set from it, so that box can open
     * unchecked.
     */
    private boolean showArabic = true;
    private boolean showTajweed = true;
    private boolean showArabicNumber = true;
    private boolean showLatin = true;
    private boolean showTranslation = true;
    private boolean showBadge = true;

    /**
     * Base text size in sp, with bounds for the plus and minus buttons. These starting values only
     * hold until computeFontSize replaces them with a size chosen by text length, bounded six
     * either side.
     */
    private int fontSize = 14;
    private int minFontSize = fontSize - 5;
    private int maxFontSize = fontSize + 5;
    /**
     * Extra sp added only to the Arabic size: 3 on large screens, 4 on xlarge, otherwise 0.
     */
    private int fontSizeBonus = 0;

    private String saysText = "";
    private String arabicText = "";
    private String arabicNumberText = "";
    private String latinText = "";
    private String translationText = "";
    private String qsText = "";

    /**
     * Gap between the dragged view's top and the finger's raw Y at touch-down, so the view keeps
     * its grab point. Example: view top 200, finger at 500 gives -300; the finger moving to 560
     * puts the view at 260.
     */
    private float dragOffset;

    /**
     * Moves the touched view only vertically, following the finger in raw screen coordinates.
     * Those coordinates stay stable while the view itself moves, unlike view-local ones.
     */
    private class DragUpDownTextView implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // Extra fingers are consumed but leave the offset alone, so a second touch does
                // not make the block jump.
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    return true;
                case MotionEvent.ACTION_DOWN:
                    dragOffset = v.getY() - event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Zero duration makes the move take effect at once on each move event instead
                    // of easing.
                    v.animate()
                            .y(event.getRawY() + dragOffset)
                            .setDuration(0)
                            .start();
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                // Other actions, such as cancel, are reported as not handled.
                default:
                    return false;
            }
            return true;
        }
    }

    /**
     * Writes a JPEG of v to a timestamped file and opens a send chooser for it. The share is
     * refused unless Arabic or translation is shown.
     */
    private void shareImage(View v) {
        if (!showArabic && !showTranslation) {
            App.showNotice(context, getResources().getString(R.string.share_image_no_arabic_or_trans));
            return;
        }
        File fileDir;
        // On API 30 and up the folder comes from App.getStoragePath; older versions use a
        // QuranShare folder at the root of shared external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            fileDir = new File(App.getStoragePath(context) + File.separator + "QuranShare" + File.separator);
        } else {
            fileDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "QuranShare" + File.separator);
        }
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // File names are precise to the second, so two shares in the same second reuse one name
        // and the second overwrites the first.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
        File file = new File(fileDir, "IMG_" + sdf.format(new Date()) + ".jpg");
        FileOutputStream filOut = null;
        try {
            // If opening the stream, capturing or compressing throws, both messages are shown and
            // the partial file is deleted, so the finally block skips sharing.
            filOut = new FileOutputStream(file);
            Bitmap bitmap = captureView(v);
            // Quality 100 is the highest JPEG setting; JPEG has no alpha, so transparent pixels
            // are not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, filOut);
        } catch (Exception e) {
            App.showError(context, getResources().getString(R.string.msg_share_image_error));
            App.showError(context, e.getLocalizedMessage());
            file.delete();
        } finally {
            try {
                if (filOut != null) {
                    filOut.close();
                }
                // This runs in finally, so sharing is tried whenever the file exists; a failed
                // capture has deleted it.
                if (file.exists()) {
                    Uri uriFile;
                    // From API 24 a content URI is needed, because passing file URIs to other apps
                    // throws there. The authority has to match the FileProvider declared in the
                    // manifest.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uriFile = FileProvider.getUriForFile(context, "com.prirovio.alquran.francais.provider", file);
                    } else {
                        uriFile = Uri.fromFile(file);
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.msg_share_image_appendlink_on_text));
                    intent.putExtra(Intent.EXTRA_STREAM, uriFile);
                    intent.setType("image/*");
                    // The flags let the receiving app read the content URI. The loop below also
                    // grants them directly to each package the query returns.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // The chooser title is a formatted string that takes the verse reference as
                    // its argument.
                    Intent chooser = Intent.createChooser(intent, getResources().getString(R.string.msg_share_title, qsText));
                    List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        this.grantUriPermission(resolveInfo.activityInfo.packageName, uriFile, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    this.startActivity(chooser);
                }
            } catch (Exception ex) {
                App.showError(context, ex.getLocalizedMessage());
            }
            try {
                // Asking the media scanner to index the file lets gallery apps list it. This runs
                // even when the capture failed, and its errors are only logged.
                MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds every text view from the current flags, strings and fontSize. Sizes are taken
     * relative to fontSize: the heading is 3 less, the reference 1 less, and Latin and translation
     * are equal to it. Arabic is 3 more plus the screen bonus, so 26 on a large screen gives 32.
     */
    private void refreshContent() {
        saysView.setText(saysText);
        saysView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 3);

        if (showArabic) {
            arabicView.setVisibility(View.VISIBLE);
            arabicView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // setTextSize without a unit uses sp, the same unit as the other views.
            arabicView.setTextSize(fontSize + 3 + fontSizeBonus);

            String arabicStr = arabicText;
            if (showArabicNumber) {
                // The verse number is appended before colouring so the tajweed spans are computed
                // over the combined string.
                arabicStr += arabicNumberText;
            }
            if (showTajweed) {
                SpannableString tajweed = TajweedSpanner.colorize(context, arabicStr, 1, true, true, true, true,
                        true, true, true, true);
                arabicView.setText(tajweed);
            } else {
                arabicView.setText(arabicStr);
            }
            // Typeface follows the arabicFont setting: 0 selects one bundled font, and any other
            // value selects the other.
            FontHelper.setArabicTypeface(arabicView, App.instance.settings.arabicFont == 0 ? "qalammajeed3.ttf" : "hafs.ttf", context);
        } else {
            arabicView.setVisibility(View.GONE);
        }

        if (showLatin) {
            latinView.setVisibility(View.VISIBLE);
            // With latinFont 1 the text is set as plain text in a serif font. Otherwise latinText
            // is parsed as HTML, so its markup is rendered rather than shown.
            if (App.instance.settings.latinFont == 1) {
                latinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                FontHelper.setTypeface(latinView, "times.ttf", context);
                latinView.setText(latinText);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // setBreakStrategy exists from API 23; the guard keeps older devices from
                        // calling it.
                        latinView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        latinView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The two-argument fromHtml exists from API 24; older versions fall back to
                    // the single-argument form.
                    latinView.setText(Html.fromHtml(latinText, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    latinView.setText(Html.fromHtml(latinText));
                }
                latinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                FontHelper.setTypeface(latinView, "rr.ttf", context);
            }
        } else {
            latinView.setVisibility(View.GONE);
        }

        if (showTranslation) {
            translationView.setVisibility(View.VISIBLE);
            translationView.setText(translationText);
            translationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            FontHelper.setCompatTypeface(translationView, "rr.ttf", context);
        } else {
            translationView.setVisibility(View.GONE);
        }

        // The reference line is always shown, whatever the checkboxes say.
        qsView.setText(qsText);
        qsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 1);
    }

    /**
     * Draws v into a new ARGB bitmap the size of its last measurement. A view that has not been
     * measured yet has zero size, which makes createBitmap throw; shareImage's catch handles that.
     */
    private Bitmap captureView(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // Re-applying the current bounds makes sure the view is laid out where it already is
        // before drawing.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(canvas);
        return returnedBitmap;
    }

    private void onArabicToggled(CompoundButton buttonView, boolean isChecked) {
        this.showArabic = isChecked;
        // Tajweed and the verse number only affect the Arabic view, so their boxes are disabled
        // while it is hidden. Their flags are kept for when Arabic returns.
        tajweedCheckBox.setEnabled(isChecked);
        arabicNumberCheckBox.setEnabled(isChecked);
        refreshContent();
    }

    private void onTajweedToggled(CompoundButton buttonView, boolean isChecked) {
        this.showTajweed = isChecked;
        refreshContent();
    }

    private void onArabicNumberToggled(CompoundButton buttonView, boolean isChecked) {
        this.showArabicNumber = isChecked;
        refreshContent();
    }

    private void onLatinToggled(CompoundButton buttonView, boolean isChecked) {
        this.showLatin = isChecked;
        refreshContent();
    }

    private void onTranslationToggled(CompoundButton buttonView, boolean isChecked) {
        this.showTranslation = isChecked;
        refreshContent();
    }

    /**
     * Only the badge views' visibility changes here. refreshContent never touches the badge, so no
     * redraw is needed.
     */
    private void onBadgeToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            badgeImage.setVisibility(View.VISIBLE);
            badgeDomainView.setVisibility(View.VISIBLE);
        } else {
            badgeImage.setVisibility(View.GONE);
            badgeDomainView.setVisibility(View.GONE);
        }
    }

    /**
     * The size grows one sp at a time up to maxFontSize; refreshContent runs even when the bound
     * stops the change.
     */
    private void increaseFontSize(View v) {
        if (fontSize < maxFontSize) {
            fontSize++;
        }
        refreshContent();
    }

    /**
     * This mirrors increaseFontSize, stopping at minFontSize.
     */
    private void decreaseFontSize(View v) {
        if (fontSize > minFontSize) {
            fontSize--;
        }
        refreshContent();
    }

    /**
     * Chooses fontSize, its bounds, the Arabic bonus and the badge size from the combined
     * character count of the Arabic, number, Latin and translation texts, the screen size class,
     * the density and the width. It has to run after the badge views are found and before
     * refreshContent.
     */
    private void computeFontSize() {
        int length = (arabicText + arabicNumberText + latinText + translationText).length();
        // The mask keeps only the size class bits of screenLayout.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        boolean isLarge = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE;
        boolean isXLarge = screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        if (isLarge) {
            fontSizeBonus = 3;
            // Low-density large screens (at most 160 dpi) get a smaller badge. The badge sizes are
            // raw pixel values set straight on the layout params.
            if (densityDpi <= DisplayMetrics.DENSITY_DEFAULT) {
                badgeImage.getLayoutParams().width = 133;
                badgeImage.getLayoutParams().height = 22;
                badgeImage.requestLayout();
                badgeDomainView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                badgeImage.getLayoutParams().width = 217;
                badgeImage.getLayoutParams().height = 36;
                badgeImage.requestLayout();
                badgeDomainView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }
        if (isXLarge) {
            fontSizeBonus = 4;
            if (densityDpi <= DisplayMetrics.DENSITY_DEFAULT) {
                badgeImage.getLayoutParams().width = 224;
                badgeImage.getLayoutParams().height = 37;
                badgeImage.requestLayout();
                badgeDomainView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            } else {
                badgeImage.getLayoutParams().width = 424;
                badgeImage.getLayoutParams().height = 70;
                badgeImage.requestLayout();
                badgeDomainView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            }
        }

        // Longer texts get smaller fonts. The 3000 case is tested first, and the rest are
        // half-open ranges. Texts of 2000 characters or more also hide Latin. Example: 500
        // characters gives 12 on a normal screen, 18 on large and 28 on xlarge.
        if (length >= 3000) {
            showLatin = false;
            fontSize = 6;
            if (isLarge) {
                fontSize = 11;
            }
            if (isXLarge) {
                fontSize = 16;
            }
        } else if (length < 100) {
            fontSize = 14;
            if (isLarge) {
                fontSize = 30;
            }
            if (isXLarge) {
                fontSize = 36;
            }
        } else if (length >= 100 && length < 420) {
            fontSize = 13;
            if (isLarge) {
                fontSize = 26;
            }
            if (isXLarge) {
                fontSize = 33;
            }
        } else if (length >= 420 && length < 800) {
            fontSize = 12;
            if (isLarge) {
                fontSize = 18;
            }
            if (isXLarge) {
                fontSize = 28;
            }
        } else if (length >= 800 && length < 1050) {
            fontSize = 11;
            if (isLarge) {
                fontSize = 17;
            }
            if (isXLarge) {
                fontSize = 26;
            }
        } else if (length >= 1050 && length < 1300) {
            fontSize = 10;
            if (isLarge) {
                fontSize = 16;
            }
            if (isXLarge) {
                fontSize = 24;
            }
        } else if (length >= 1300 && length < 1600) {
            fontSize = 9;
            if (isLarge) {
                fontSize = 14;
            }
            if (isXLarge) {
                fontSize = 22;
            }
        } else if (length >= 1600 && length < 2000) {
            fontSize = 8;
            if (isLarge) {
                fontSize = 12;
            }
            if (isXLarge) {
                fontSize = 20;
            }
        } else if (length >= 2000 && length < 3000) {
            showLatin = false;
            fontSize = 7;
            if (isLarge) {
                fontSize = 11;
            }
            if (isXLarge) {
                fontSize = 18;
            }
        }
        // Width in dp. Small screens, and normal screens at most 320 dp wide, lose 4 sp. Example:
        // 50 characters on such a phone gives 14 - 4 = 10.
        float screenWidth = metrics.widthPixels / metrics.density;
        if ((screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL) || ((screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL) && (screenWidth <= 320))) {
            fontSize = fontSize - 4;
        }
        // Plus and minus can move six sp either side of the computed size; from 10 that is 4 to
        // 16.
        minFontSize = fontSize - 6;
        maxFontSize = fontSize + 6;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before setContentView, so the inflated layout picks it up.
        super.onCreate(savedInstanceState);

        // Turns off the opening animation; onPause does the same for closing.
        overridePendingTransition(0, 0);

        //SET CONTEXT
        context = this;

        App.instance.settings.load(this);
        if (App.instance.settings.theme == 2) {
            setTheme(R.style.AndiThemeWithHeaderDark);
        }
        setContentView(R.layout.activity_image_share_detail);

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (App.instance.settings.fullScreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);

        saysText = getResources().getString(R.string.msg_share_say);
        // Without extras finish() only schedules closing. The rest of onCreate still runs, with
        // the default empty strings and a zero image id.
        if (getIntent().getExtras() != null) {
            imageResId = Objects.requireNonNull(getIntent().getExtras()).getInt("imgResID");
            arabicText = Objects.requireNonNull(getIntent().getExtras()).getString("arabic");
            arabicNumberText = Objects.requireNonNull(getIntent().getExtras()).getString("arabicNumber");
            latinText = Objects.requireNonNull(getIntent().getExtras()).getString("latin");
            translationText = Objects.requireNonNull(getIntent().getExtras()).getString("translation");
            qsText = Objects.requireNonNull(getIntent().getExtras()).getString("qs");
        } else finish();

        if (getSupportActionBar() != null) {
            try {
                getSupportActionBar().setDisplayShowCustomEnabled(true);
                getSupportActionBar().setCustomView(R.layout.toolbar_image_share);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_launcher_back);
                TextView titleBar = getSupportActionBar().getCustomView().findViewById(R.id.titleBar);
                // Parentheses are removed from the reference shown in the title bar.
                titleBar.setText(qsText.replaceAll("[()]", ""));
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //B: IMAGE
        imageContainer = findViewById(R.id.imageContainer);
        transparentContainer = findViewById(R.id.transparentContrainer);
        imageBackground = findViewById(R.id.imageBg);
        // centerCrop scales the background to fill the container and crops the overflow.
        Glide.with(ActivityImageShareDetail.this).load(imageResId).centerCrop().into(imageBackground);
        if (imageResId == R.drawable.bg1) {
            transparentContainer.setBackgroundColor(App.getColorCompat(this, R.color.putih));
        } else {
            transparentContainer.setBackgroundColor(App.getColorCompat(this, R.color.bgShare80));
        }

        //B: BADGE
        badgeImage = findViewById(R.id.badgeImage);
        badgeDomainView = findViewById(R.id.badgeDomain);

        //B: COMPUTE FONT SIZE & BADGE SIZE
        computeFontSize();
        //B: TEXT
        textContainer = findViewById(R.id.textContainer);
        arabicCheckBox = findViewById(R.id.checkArabic);
        tajweedCheckBox = findViewById(R.id.checkTajweed);
        arabicNumberCheckBox = findViewById(R.id.checkArabicNumber);
        latinCheckBox = findViewById(R.id.checkLatin);
        translationCheckBox = findViewById(R.id.checkTranslation);
        badgeCheckBox = findViewById(R.id.checkBadge);
        saysView = findViewById(R.id.tvSays);
        arabicView = findViewById(R.id.tvArabic);
        latinView = findViewById(R.id.tvLatin);
        translationView = findViewById(R.id.tvTranslation);
        qsView = findViewById(R.id.tvQs);
        refreshContent();
        // Dragging is attached to the whole text container, so all the text moves together.
        textContainer.setOnTouchListener(new DragUpDownTextView());
        //B: CONTROLS
        arabicCheckBox.setChecked(showArabic);
        arabicCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onArabicToggled(buttonView, isChecked));
        tajweedCheckBox.setChecked(showTajweed);
        tajweedCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onTajweedToggled(buttonView, isChecked));
        arabicNumberCheckBox.setChecked(showArabicNumber);
        arabicNumberCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onArabicNumberToggled(buttonView, isChecked));
        latinCheckBox.setChecked(showLatin);
        latinCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onLatinToggled(buttonView, isChecked));
        translationCheckBox.setChecked(showTranslation);
        translationCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onTranslationToggled(buttonView, isChecked));
        badgeCheckBox.setChecked(showBadge);
        badgeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onBadgeToggled(buttonView, isChecked));
        plusButton = findViewById(R.id.btnPlus);
        plusButton.setOnClickListener(v -> increaseFontSize(v));
        minusButton = findViewById(R.id.btnMinus);
        minusButton.setOnClickListener(v -> decreaseFontSize(v));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_image, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; the share action captures everything drawn inside
        // imageContainer.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        if (item.getItemId() == R.id.action_share) {
            shareImage(imageContainer);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Suppressing the transition here as well keeps the screen closing without animation.
        super.onPause();
        overridePendingTransition(0, 0);
    }
}
