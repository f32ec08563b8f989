/*
 * Adds nothing to AppCompatTextView; the two-argument constructor is the one that layout inflation
 * calls.
 */
package com.prirovio.alquran.arabic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The view that the share composer's layout inflates for the Arabic line.
 */
public class TextViewArabicKitKatUp extends AppCompatTextView {
    public TextViewArabicKitKatUp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
