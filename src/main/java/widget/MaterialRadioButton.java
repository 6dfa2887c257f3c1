/*
 * A radio button that can tint its button from theme colors. The constructor reads
 * useMaterialThemeColors from the styled attributes. When the view attaches to a window with that
 * flag set and no button tint of its own, it applies a four-state tint list built from the
 * surface, on-surface and activated colors, cached on the instance.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import tw.gov.zenlalix.ncdr.R;

public final class MaterialRadioButton extends AppCompatRadioButton {

    public boolean useMaterialThemeColors;


    public MaterialRadioButton(Context context, AttributeSet attrs) {
        // The superclass, the wrapped context and the attribute lookup below all get the radio
        // button style as their default style attribute.
        super(MaterialThemeOverlay.wrap(
                context,
                attrs,
                R.attr.radioButtonStyle,
                R.style.Widget_MaterialComponents_CompoundButton_RadioButton
        ), attrs, R.attr.radioButtonStyle);
        Context themedContext = this.getContext();
        int[] styleable = R.styleable.MaterialRadioButton;
        int styleRes = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, styleable, R.attr.radioButtonStyle, styleRes);
        // False when absent.
        this.useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        attributes.recycle();
    }

    /**
     * Rows pair by index with the colors built below; a negative attribute means that state must
     * be absent, and the first matching row wins.
     */
    public static final int[][] ENABLED_STATES = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    /**
     * Built on first use and then reused, so later theme changes do not alter it.
     */
    public ColorStateList tintList;

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.tintList == null) {

            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);

            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);

            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

            int[] colors = new int[4];

            // Enabled and checked gets the activated color fully opaque over the surface; enabled
            // and unchecked gets on-surface at 54 percent, and both disabled rows get on-surface
            // at 38 percent.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);

            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);

            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);


            this.tintList = new ColorStateList(ENABLED_STATES, colors);
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint already set from XML or code takes precedence over the theme colors.
        if (this.useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Turning the flag off clears the button tint to null rather than restoring any earlier
        // tint.
        setButtonTintList(useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

}
