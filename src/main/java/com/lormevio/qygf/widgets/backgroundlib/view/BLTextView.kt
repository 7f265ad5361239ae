package com.lormevio.qygf.widgets.backgroundlib.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A TextView whose background is set in its layout. */
class BLTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
