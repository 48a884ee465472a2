/*
 * A preference row that shows its title, a SeekBar and a small box echoing the current integer,
 * and writes each accepted change to shared preferences under its key. The two-argument
 * constructor reads valueMin and valueMax from the XML attributes. onSetInitialValue loads the
 * stored value, or stores the default, into oldValue, and onCreateView uses that as the bar's
 * starting position. onProgressChanged then snaps each new value, lets the change listener veto
 * it, raises it to the minimum and saves it.
 */
package com.norleto.lwp.GravitySwarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

public class SeekBarPreference extends Preference implements OnSeekBarChangeListener {

    private TextView monitorBox;
    private Context context;
    private int minValue = 0;
    private int maxValue = 99;
    /**
     * Last accepted value, restored when a listener rejects a change; onSetInitialValue replaces
     * the 50.
     */
    private float oldValue = 50;
    /**
     * Step size for snapping; with 1, rounding leaves values unchanged.
     */
    public final int interval = 1;

    public SeekBarPreference(Context context) {
        super(context);
    }

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray a = this.context.obtainStyledAttributes(attrs,
                R.styleable.SeekBarPreference);

        // 0 and 99 apply when the XML leaves out the attributes.
        minValue = a.getInteger(R.styleable.SeekBarPreference_valueMin, 0);
        maxValue = a.getInteger(R.styleable.SeekBarPreference_valueMax, 99);
        // Recycled straight after reading, as TypedArray requires.
        a.recycle();
    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View onCreateView(ViewGroup parent){
        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams paramsTvLabel =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        // Fixed pixel widths for the bar and the value box; the label's weight of 1 lets it take
        // the rest of the row.
        LinearLayout.LayoutParams seekBarSize = new LinearLayout.LayoutParams(180, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams monitorBoxSize = new LinearLayout.LayoutParams(40, LinearLayout.LayoutParams.WRAP_CONTENT);

        paramsTvLabel.gravity = Gravity.LEFT;
        paramsTvLabel.weight = 1.0f;

        seekBarSize.gravity = Gravity.RIGHT;
        monitorBoxSize.gravity = Gravity.CENTER;

        layout.setPadding(20,5,10,5);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        TextView tvLabel = new TextView(getContext());
        tvLabel.setText(getTitle());
        tvLabel.setTextSize(20);
        tvLabel.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tvLabel.setGravity(Gravity.LEFT);
        tvLabel.setLayoutParams(paramsTvLabel);

        SeekBar seekbar = new SeekBar(getContext());
        // The bar runs from 0 to maxValue; minValue is enforced only later, in onProgressChanged.
        seekbar.setMax(maxValue);
        seekbar.setProgress((int)oldValue);
        seekbar.setLayoutParams(seekBarSize);
        seekbar.setOnSeekBarChangeListener(this);

        monitorBox = new TextView(getContext());
        monitorBox.setTextSize(12);
        monitorBox.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
        monitorBox.setLayoutParams(monitorBoxSize);
        monitorBox.setPadding(2,5,0,0);
        // Starts the echo box at the restored value.
        monitorBox.setText(String.valueOf(seekbar.getProgress()));

        layout.addView(tvLabel);
        layout.addView(seekbar);
        layout.addView(monitorBox);

        layout.setId(android.R.id.widget_frame);

        return layout;
    }

    public void onProgressChanged(SeekBar seek, int newValue, boolean fromTouch) {
        // Rounds to the nearest multiple of interval: with interval 5, 12 becomes 10 and 13
        // becomes 15.
        newValue = Math.round((float) newValue / interval) * interval;
        // If the change listener returns false, the bar goes back to the last accepted value and
        // nothing is saved.
        if (callChangeListener(newValue)==false) {
            seek.setProgress((int)oldValue);
            return;
        }

        // Values below minValue are saved as minValue: with a minimum of 10, dragging to 3 saves
        // 10 and moves the bar to 10.
        if (newValue<minValue) newValue = minValue;

        seek.setProgress(newValue);
        oldValue = newValue;

        monitorBox.setText(String.valueOf(newValue));

        updatePreference(newValue);
    }

    public void onStartTrackingTouch(SeekBar seek) { }

    public void onStopTrackingTouch(SeekBar seek) { }

    @Override
    protected Object onGetDefaultValue(TypedArray ta, int index) {
        // Falls back to 50 when the XML gives no usable default.
        return ta.getInt(index, 50);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // When restoring, reads the stored int, or 50 if there is none. Otherwise it uses the XML
        // default and saves it at once, so the key exists afterwards.
        int temp = restoreValue ? getPersistedInt(50) : (Integer) defaultValue;

        if(!restoreValue)
            persistInt(temp);

        oldValue = temp;
    }

    private void updatePreference(int newValue) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(getKey(), newValue);
        // commit saves synchronously, which fires the change listeners registered on this
        // preferences file.
        editor.commit();
    }
}
