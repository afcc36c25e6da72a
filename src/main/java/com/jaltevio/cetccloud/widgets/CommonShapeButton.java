/*
 * Builds a button whose background is a rounded shape of one colour, swapped for a second colour
 * while pressed. The background is set in the constructor and replaces any background given in
 * attributes.
 */
package com.jaltevio.cetccloud.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.jaltevio.cetccloud.R;

/**
 * 圆角纯色按钮，按下时颜色加深
 */
public class CommonShapeButton extends AppCompatButton {

    public CommonShapeButton(Context context) {
        this(context, null);
    }

    public CommonShapeButton(Context context, AttributeSet attrs) {
        // Chains to the full constructor with the AppCompat button style attribute.
        this(context, attrs, android.support.v7.appcompat.R.attr.buttonStyle);
    }

    public CommonShapeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StateListDrawable background = new StateListDrawable();
        // Order matters: a StateListDrawable uses the first matching entry, and the empty state
        // set matches everything, so the pressed entry must come first.
        background.addState(new int[]{android.R.attr.state_pressed}, shape(R.color.colorAccentPressed));
        background.addState(new int[]{}, shape(R.color.colorAccent));
        ViewCompat.setBackground(this, background);
    }

    private GradientDrawable shape(int colorId) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(getContext(), colorId));
        // This is 18 dp in pixels; at density 3 the radius is 54 px.
        drawable.setCornerRadius(getResources().getDisplayMetrics().density * 18);
        return drawable;
    }
}
