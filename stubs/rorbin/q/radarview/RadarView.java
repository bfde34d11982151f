// Stand-in for the RadarView chart library's view (rorbin RadarView), with the members the app calls.
package rorbin.q.radarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A radar chart: layered rings with one axis per value, and each data set drawn over them as a
 * polygon whose vertex on an axis lies at value / maxValue of the outer ring.
 */
public class RadarView extends View {
    private final List<RadarData> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Integer> layerColors = new ArrayList<>();
    private String emptyHint = "no data";
    private float maxValue = 100f;
    private int vertexLineColor = Color.GRAY;
    private float vertexLineWidth = 1f;
    private int layerLineColor = Color.GRAY;

    public RadarView(Context context) {
        super(context);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turning the chart by touch; a TV has no touch, so there is nothing to switch. */
    public void setRotationEnable(boolean enable) {
    }

    /** Removes every data set. */
    public void clearRadarData() {
        data.clear();
        invalidate();
    }

    /** Adds a data set. */
    public void addData(RadarData set) {
        data.add(set);
        invalidate();
    }

    /** Text shown while there is no data. */
    public void setEmptyHint(String hint) {
        emptyHint = hint;
        invalidate();
    }

    /** Fill colours of the rings, outermost first; their number is the number of rings. */
    public void setLayerColor(List<Integer> colors) {
        layerColors = new ArrayList<>(colors);
        invalidate();
    }

    /** The value that reaches the outer ring. */
    public void setMaxValue(float max) {
        maxValue = max;
        invalidate();
    }

    /** Colour of the axis names; the app names no axes, so nothing takes this colour. */
    public void setVertexTextColor(int color) {
    }

    public void setVertexLineColor(int color) {
        vertexLineColor = color;
        invalidate();
    }

    public void setVertexLineWidth(float width) {
        vertexLineWidth = width;
        invalidate();
    }

    public void setLayerLineColor(int color) {
        layerLineColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (data.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(emptyHint, cx, cy, paint);
            return;
        }
        int axes = data.get(0).values.size();
        float radius = Math.min(cx, cy) * 0.8f;
        int layers = Math.max(1, layerColors.size());
        for (int i = 0; i < layers; i++) {
            Path ring = polygon(cx, cy, radius * (layers - i) / layers, axes, null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(layerColors.isEmpty() ? Color.TRANSPARENT : layerColors.get(i));
            canvas.drawPath(ring, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1f);
            paint.setColor(layerLineColor);
            canvas.drawPath(ring, paint);
        }
        paint.setStrokeWidth(vertexLineWidth);
        paint.setColor(vertexLineColor);
        for (int i = 0; i < axes; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i, axes), y(cy, radius, i, axes), paint);
        }
        for (RadarData set : data) {
            Path shape = polygon(cx, cy, radius, axes, set.values);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((set.color & 0x00FFFFFF) | 0x80000000);
            canvas.drawPath(shape, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            paint.setColor(set.color);
            canvas.drawPath(shape, paint);
            if (set.valueTextEnable) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.valueTextColor);
                paint.setTextSize(set.valueTextSize);
                for (int i = 0; i < axes; i++) {
                    float r = radius * fraction(set.values.get(i));
                    canvas.drawText(String.valueOf(set.values.get(i)), x(cx, r, i, axes), y(cy, r, i, axes), paint);
                }
            }
        }
    }

    /** The polygon through each axis at radius, or at each value's share of radius. */
    private Path polygon(float cx, float cy, float radius, int axes, List<Float> values) {
        Path path = new Path();
        for (int i = 0; i < axes; i++) {
            float r = values == null ? radius : radius * fraction(values.get(i));
            if (i == 0) {
                path.moveTo(x(cx, r, i, axes), y(cy, r, i, axes));
            } else {
                path.lineTo(x(cx, r, i, axes), y(cy, r, i, axes));
            }
        }
        path.close();
        return path;
    }

    private float fraction(Float value) {
        float v = value == null ? 0f : value;
        return Math.max(0f, Math.min(v, maxValue)) / maxValue;
    }

    /** The first axis points up; the others follow clockwise at equal angles. */
    private static float x(float cx, float r, int i, int axes) {
        return cx + (float) (r * Math.sin(2 * Math.PI * i / axes));
    }

    private static float y(float cy, float r, int i, int axes) {
        return cy - (float) (r * Math.cos(2 * Math.PI * i / axes));
    }
}
