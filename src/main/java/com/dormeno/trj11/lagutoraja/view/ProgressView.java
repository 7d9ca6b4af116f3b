package com.dormeno.trj11.lagutoraja.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The track's progress: a horizontal bar whose max is the duration and progress the position, in ms.
 */
public class ProgressView extends ProgressBar {

    public ProgressView(Context context, AttributeSet attrs) {
        // Passing the horizontal style as the default makes it a bar even when the XML gives no
        // style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
