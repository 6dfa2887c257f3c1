/*
 * Holds the paint objects, path and colors used to draw a shadow. The static color arrays start
 * zero-filled and have the same lengths as their stop arrays, 3 and 4. The constructor sets three
 * black-based colors with different alpha values and prepares the fill, shadow and outline paints.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPaints {
    public static final int[] gradientColors = new int[3];
    public static final float[] gradientStops = {0.0f, 0.5f, 1.0f};
    public static final int[] innerColors = new int[4];
    public static final float[] innerStops = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Paint fillPaint;
    public final Path path;
    public final Paint shadowPaint;
    public final Paint outlinePaint;
    public int ambientColor;
    public int penumbraColor;
    public int spotColor;

    public ShadowPaints() {
        this.path = new Path();
        int black = Color.BLACK;
        this.ambientColor = ColorUtils.setAlphaComponent(black, 0x44);
        this.penumbraColor = ColorUtils.setAlphaComponent(black, 0x14);
        this.spotColor = ColorUtils.setAlphaComponent(black, 0);
        this.fillPaint = new Paint(Paint.DITHER_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.shadowPaint = new Paint();
        this.shadowPaint.setColor(this.ambientColor);
        // outlinePaint copies fillPaint's settings, including DITHER_FLAG and the FILL style, so
        // fillPaint must be set up first.
        this.outlinePaint = new Paint(this.fillPaint);
    }
}
