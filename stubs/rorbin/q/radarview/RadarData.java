// Stand-in for the RadarView chart library's data set (rorbin RadarData).
package rorbin.q.radarview;

import java.util.List;

/**
 * One data set of a radar chart: a value per axis, its colour, and how its values are written.
 */
public class RadarData {
    final List<Float> values;
    final int color;
    boolean valueTextEnable = true;
    float valueTextSize = 24f;
    int valueTextColor = 0xFF000000;

    public RadarData(List<Float> values, int color) {
        this.values = values;
        this.color = color;
    }

    /** Whether each value is written beside its vertex. */
    public void setValueTextEnable(boolean enable) {
        valueTextEnable = enable;
    }

    /** Size of the value texts in pixels. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    /** Colour of the value texts. (The library spells this method so.) */
    public void setVauleTextColor(int color) {
        valueTextColor = color;
    }
}
