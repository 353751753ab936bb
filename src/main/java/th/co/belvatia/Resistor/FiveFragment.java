/*
 * Turns five scrolling colour wheels into a five-band resistor reading: three digit bands, then a
 * multiplier band, then a tolerance band. onCreateView inflates the layout and passes the root
 * view to ScrollResistor. ScrollResistor gives each wheel its own ColorBandAdapter, attaches
 * change and scroll listeners, and sets each wheel's starting item. Every listener leads into
 * updateResistor, which reads all five wheel indices, paints the matching colour swatches, and
 * writes the formatted value and tolerance into a single TextView. All five wheels share the
 * scrolling field, so a drag on any wheel pauses change-driven refreshes on every wheel until that
 * drag ends.
 */
package th.co.belvatia.Resistor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import th.co.belvatia.Resistor.widget.OnWheelChangedListener;
import th.co.belvatia.Resistor.widget.OnWheelScrollListener;
import th.co.belvatia.Resistor.widget.WheelView;
import th.co.belvatia.Resistor.widget.adapters.AbstractWheelTextAdapter;

/**
 * Keeps no resistor state of its own beyond the scrolling flag. Every value is read back from the
 * wheels and views each time updateResistor runs.
 */
public class FiveFragment extends Fragment {
    /**
     * Set true when any wheel starts scrolling and false when it finishes. While it is true, the
     * change listeners skip updateResistor, so a drag does not recompute on every step. The
     * finished handler then recomputes once.
     */
    private boolean scrolling = false;

    /**
     * Inflates with attachToRoot false and returns the view for the fragment to attach. The wheels
     * are wired before the view is returned, so updateResistor can look up its views from this
     * same root.
     */
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.five_fragment, container, false);
        ScrollResistor(view);
        return view;
    }

    /**
     * The order is adapters first, then listeners, then the starting item for each wheel. The view
     * parameter is final so the anonymous listeners can capture it and pass it to updateResistor.
     */
    private void ScrollResistor(final View view){
        final WheelView band1 = view.findViewById(R.id.band_1);
        final WheelView band2 = view.findViewById(R.id.band_2);
        final WheelView band3 = view.findViewById(R.id.band_3);
        final WheelView band4 = view.findViewById(R.id.band_4);
        final WheelView band5 = view.findViewById(R.id.band_5);

        band1.setVisibleItems(0);
        // Each wheel gets its own adapter instance, and all of them carry the same twelve items:
        // indices 0 to 9 for black through white, 10 for gold and 11 for silver.
        band1.setViewAdapter(new ColorBandAdapter(getActivity()));
        band2.setVisibleItems(0);
        band2.setViewAdapter(new ColorBandAdapter(getActivity()));
        band3.setVisibleItems(0);
        band3.setViewAdapter(new ColorBandAdapter(getActivity()));
        band4.setVisibleItems(0);
        band4.setViewAdapter(new ColorBandAdapter(getActivity()));
        band5.setVisibleItems(0);
        band5.setViewAdapter(new ColorBandAdapter(getActivity()));

        // Refreshes on every item change except while scrolling is true. During a drag, the
        // scroll-finished handler does the refresh instead.
        band1.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {
                    updateResistor(view);
                }
            }
        });

        // For band1, the start of a scroll only raises the flag. The other four wheels also
        // refresh at the start of a scroll.
        band1.addScrollingListener(new OnWheelScrollListener() {
            @SuppressLint("SetTextI18n")
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            @SuppressLint("SetTextI18n")
            public void onScrollingFinished(WheelView wheel) {
                // The flag is cleared before the snap below, so item changes from setCurrentItem
                // are no longer held back by the change listener's check.
                scrolling = false;
                // The first digit band only accepts the digit colours. Gold (10) minus 1 and
                // silver (11) minus 2 both land on index 9.
                int b1 = band1.getCurrentItem();
                // gold and silver are no digit colors; step back to white
                if (b1 == 10 || b1 == 11) {
                    if (b1 == 10)
                        band1.setCurrentItem(band1.getCurrentItem() - 1);
                    else
                        band1.setCurrentItem(band1.getCurrentItem() - 2);
                }
                // Recomputes from the snapped index, so the display matches where the wheel came
                // to rest.
                updateResistor(view);
            }
        });
        // Bands 1 to 4 start on index 0, which is black.
        band1.setCurrentItem(0);

        band2.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {
                    updateResistor(view);
                }
            }
        });

        band2.addScrollingListener(new OnWheelScrollListener() {
            @SuppressLint("SetTextI18n")
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
                // Refreshes as the drag begins, then holds off the change-driven refreshes until
                // onScrollingFinished.
                updateResistor(view);
            }

            @SuppressLint("SetTextI18n")
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                int b2 = band2.getCurrentItem();
                // Same snap as band1: gold 10 goes to 10 − 1 = 9 and silver 11 goes to 11 − 2 = 9,
                // because the second digit band has no gold or silver value.
                if (b2 == 10 || b2 == 11) {
                    if (b2 == 10) {
                        band2.setCurrentItem(band2.getCurrentItem()-1);
                    } else {
                        band2.setCurrentItem(band2.getCurrentItem()-2);
                    }
                }
                updateResistor(view);
            }
        });
        band2.setCurrentItem(0);

        band3.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {
                    updateResistor(view);
                }
            }
        });

        band3.addScrollingListener(new OnWheelScrollListener() {
            @SuppressLint("SetTextI18n")
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
                updateResistor(view);
            }

            @SuppressLint("SetTextI18n")
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                int b3 = band3.getCurrentItem();
                // The third digit band snaps gold and silver back to index 9 in the same way.
                if (b3 == 10 || b3 == 11) {
                    if (b3 == 10)
                        band3.setCurrentItem(band3.getCurrentItem() - 1);
                    else
                        band3.setCurrentItem(band3.getCurrentItem() - 2);
                }
                updateResistor(view);
            }
        });
        band3.setCurrentItem(0);

        band4.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {
                    updateResistor(view);
                }
            }
        });

        // The multiplier wheel keeps all twelve items with no snap, because gold and silver are
        // valid multipliers, 0.1 and 0.01.
        band4.addScrollingListener(new OnWheelScrollListener() {
            @SuppressLint("SetTextI18n")
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
                updateResistor(view);
            }

            @SuppressLint("SetTextI18n")
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                // No index correction here; updateResistor maps every multiplier index itself.
                updateResistor(view);
            }
        });
        band4.setCurrentItem(0);

        band5.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {
                    updateResistor(view);
                }
            }
        });

        // The tolerance wheel also keeps all twelve items unchanged, including gold and silver.
        band5.addScrollingListener(new OnWheelScrollListener() {
            @SuppressLint("SetTextI18n")
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
                updateResistor(view);
            }

            @SuppressLint("SetTextI18n")
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                updateResistor(view);
            }
        });
        // Band5 starts on index 1 (brown), so the tolerance text starts as ±1% rather than empty.
        band5.setCurrentItem(1);
    }

    @SuppressLint({"SetTextI18n", "NewApi"})
    private void updateResistor(View view) {
        WheelView band1 = view.findViewById(R.id.band_1);
        WheelView band2 = view.findViewById(R.id.band_2);
        WheelView band3 = view.findViewById(R.id.band_3);
        WheelView band4 = view.findViewById(R.id.band_4);
        WheelView band5 = view.findViewById(R.id.band_5);

        // textOhm serves as both scratch space and output: it first holds the bare digit string,
        // which is parsed back later, and then holds the final text.
        TextView textOhm = view.findViewById(R.id.textOhm);
        ImageView imageBand3 = view.findViewById(R.id.imageBand3);
        ImageView imageBand1 = view.findViewById(R.id.imageBand1);
        ImageView imageBand2 = view.findViewById(R.id.imageBand2);
        ImageView imageBand4 = view.findViewById(R.id.imageBand4);
        ImageView imageBand5 = view.findViewById(R.id.imageBand5);

        // toler stays empty for tolerance indices that have no case setting it.
        double ohm = 0;
        int b1 = band1.getCurrentItem();
        int b2 = band2.getCurrentItem();
        int b3 = band3.getCurrentItem();
        int b4 = band4.getCurrentItem();
        int b5 = band5.getCurrentItem();
        String toler = "";

        // The wheels and swatches do not pair up by number: band1's colour goes to imageBand3,
        // band2's to imageBand1 and band3's to imageBand2. An index outside 0 to 11 leaves the
        // swatch as it was.
        switch (b1){
            case 0:
                imageBand3.setBackgroundColor(getResources().getColor(R.color.colorBlack));
                break;
            case 1:
                imageBand3.setBackgroundColor(getResources().getColor(R.color.colorBrown));
                break;
            case 2:
                imageBand3.setBackgroundColor(getResources().getColor(R.color.colorRed));
                break;
            case 3:
                imageBand3.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                break;
            case 4:
                imageBand3.setBackgroundColor(getResources().getColor(R.color.colorYellow));
                break;
            case 5:
                imageBand3.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                break;
            case 6:
                imageBand3.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                break;
            case 7:
                imageBand3.setBackgroundColor(getResources().getColor(R.color.colorPurple));
                break;
            case 8:
                imageBand3.setBackgroundColor(getResources().getColor(R.color.colorGray));
                break;
            case 9:
                imageBand3.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                break;
            case 10:
                imageBand3.setBackgroundColor(getResources().getColor(R.color.colorGold));
                break;
            case 11:
                imageBand3.setBackgroundColor(getResources().getColor(R.color.colorSilver));
                break;
        }
        // Second digit band, painted on imageBand1 with the same index-to-colour order as the
        // adapter.
        switch (b2){
            case 0:
                imageBand1.setBackgroundColor(getResources().getColor(R.color.colorBlack));
                break;
            case 1:
                imageBand1.setBackgroundColor(getResources().getColor(R.color.colorBrown));
                break;
            case 2:
                imageBand1.setBackgroundColor(getResources().getColor(R.color.colorRed));
                break;
            case 3:
                imageBand1.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                break;
            case 4:
                imageBand1.setBackgroundColor(getResources().getColor(R.color.colorYellow));
                break;
            case 5:
                imageBand1.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                break;
            case 6:
                imageBand1.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                break;
            case 7:
                imageBand1.setBackgroundColor(getResources().getColor(R.color.colorPurple));
                break;
            case 8:
                imageBand1.setBackgroundColor(getResources().getColor(R.color.colorGray));
                break;
            case 9:
                imageBand1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                break;
            case 10:
                imageBand1.setBackgroundColor(getResources().getColor(R.color.colorGold));
                break;
            case 11:
                imageBand1.setBackgroundColor(getResources().getColor(R.color.colorSilver));
                break;
        }
        // Third digit band, painted on imageBand2.
        switch (b3){
            case 0:
                imageBand2.setBackgroundColor(getResources().getColor(R.color.colorBlack));
                break;
            case 1:
                imageBand2.setBackgroundColor(getResources().getColor(R.color.colorBrown));
                break;
            case 2:
                imageBand2.setBackgroundColor(getResources().getColor(R.color.colorRed));
                break;
            case 3:
                imageBand2.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                break;
            case 4:
                imageBand2.setBackgroundColor(getResources().getColor(R.color.colorYellow));
                break;
            case 5:
                imageBand2.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                break;
            case 6:
                imageBand2.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                break;
            case 7:
                imageBand2.setBackgroundColor(getResources().getColor(R.color.colorPurple));
                break;
            case 8:
                imageBand2.setBackgroundColor(getResources().getColor(R.color.colorGray));
                break;
            case 9:
                imageBand2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                break;
            case 10:
                imageBand2.setBackgroundColor(getResources().getColor(R.color.colorGold));
                break;
            case 11:
                imageBand2.setBackgroundColor(getResources().getColor(R.color.colorSilver));
                break;
        }
        // Multiplier: index 0 to 9 gives 10 to the power of the index, gold gives 0.1 and silver
        // 0.01. Any other index gives 1. Every path sets ohm, so the 0 it starts with is never used.
        switch (b4){
            case 0:
                imageBand4.setBackgroundColor(getResources().getColor(R.color.colorBlack));
                ohm = 1;
                break;
            case 1:
                imageBand4.setBackgroundColor(getResources().getColor(R.color.colorBrown));
                ohm = 10;
                break;
            case 2:
                imageBand4.setBackgroundColor(getResources().getColor(R.color.colorRed));
                ohm = 100;
                break;
            case 3:
                imageBand4.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                ohm = 1000;
                break;
            case 4:
                imageBand4.setBackgroundColor(getResources().getColor(R.color.colorYellow));
                ohm = 10000;
                break;
            case 5:
                imageBand4.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                ohm = 100000;
                break;
            case 6:
                imageBand4.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                ohm = 1000000;
                break;
            case 7:
                imageBand4.setBackgroundColor(getResources().getColor(R.color.colorPurple));
                ohm = 10000000;
                break;
            case 8:
                imageBand4.setBackgroundColor(getResources().getColor(R.color.colorGray));
                ohm = 100000000;
                break;
            case 9:
                imageBand4.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                ohm = 1000000000;
                break;
            case 10:
                imageBand4.setBackgroundColor(getResources().getColor(R.color.colorGold));
                ohm = 0.1;
                break;
            case 11:
                imageBand4.setBackgroundColor(getResources().getColor(R.color.colorSilver));
                ohm = 0.01;
                break;
            default:
                ohm = 1;
                break;
        }
        // Tolerance: indices 0, 3, 4 and 9 paint the swatch but set no text, so the output ends in
        // the unit followed by a bare space.
        switch (b5){
            case 0:
                imageBand5.setBackgroundColor(getResources().getColor(R.color.colorBlack));
                break;
            case 1:
                imageBand5.setBackgroundColor(getResources().getColor(R.color.colorBrown));
                toler = "\u00b11%";
                break;
            case 2:
                imageBand5.setBackgroundColor(getResources().getColor(R.color.colorRed));
                toler = "\u00b12%";
                break;
            case 3:
                imageBand5.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                break;
            case 4:
                imageBand5.setBackgroundColor(getResources().getColor(R.color.colorYellow));
                break;
            case 5:
                imageBand5.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                toler = "\u00b10.5%";
                break;
            case 6:
                imageBand5.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                toler = "\u00b10.25%";
                break;
            case 7:
                imageBand5.setBackgroundColor(getResources().getColor(R.color.colorPurple));
                toler = "\u00b10.10%";
                break;
            case 8:
                imageBand5.setBackgroundColor(getResources().getColor(R.color.colorGray));
                toler = "\u00b10.05%";
                break;
            case 9:
                imageBand5.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                break;
            case 10:
                imageBand5.setBackgroundColor(getResources().getColor(R.color.colorGold));
                toler = "\u00b15%";
                break;
            case 11:
                imageBand5.setBackgroundColor(getResources().getColor(R.color.colorSilver));
                toler = "\u00b110%";
                break;
        }

        // Builds the base number from the three digit bands and drops leading black bands.
        // Examples: 2, 2, 0 gives "220"; 0, 4, 7 gives "47"; 0, 0, 5 gives "5".
        if(b1 != 0){
            // A gold or silver first band contributes no digit, so only bands 2 and 3 are joined.
            if(b1 == 10||b1 == 11){
                textOhm.setText(String.valueOf(b2)+String.valueOf(b3));
            }else{
                textOhm.setText(String.valueOf(b1)+String.valueOf(b2)+String.valueOf(b3));
            }
        }else{
            if(b2 != 0){
                // With a black first band and a gold or silver second band, only band3 remains.
                if(b2 == 10||b2 == 11){
                    textOhm.setText(String.valueOf(b3));
                }else{
                    textOhm.setText(String.valueOf(b2)+String.valueOf(b3));
                }
            }else {
                // Both leading bands are black here, so this writes "000", which parses as 0 and
                // gives a value of 0.
                if(b3 == 10||b3 == 11){
                    textOhm.setText(String.valueOf(b1)+String.valueOf(b2)+String.valueOf(0));
                }else{
                    textOhm.setText(String.valueOf(b3));
                }
            }
        }

        // The digit string written to textOhm just above is read back here as the base value, so
        // it must be set before this line and hold only digits. Example: bands 4, 7, 0 with
        // multiplier red (2) give "470" × 100 = 47000.
        // Rounding to hundredths drops the binary noise of the gold and silver multipliers.
        ohm = Math.round(ohm * Double.parseDouble(textOhm.getText().toString()) * 100) / 100.0;
        // Values from 1000 up to but not including a million are shown in kilo-ohms. Example:
        // 47000 / 1000 prints as "47.0 KΩ ±1%", since String.valueOf on a double always keeps a
        // decimal part.
        if(ohm>=1000 && ohm<1000000){
            textOhm.setText(String.valueOf(ohm/1000)+" K\u2126 "+toler);
        }else if(ohm >= 1000000){
            // A million or more is shown in mega-ohms. With three single digits, the largest
            // result is 999 × 10^9, which prints as "999000.0 MΩ".
            textOhm.setText(String.valueOf(ohm/1000000)+" M\u2126 "+toler);
        }else{
            // Values below 1000 keep the plain ohm unit. Example: "47" with a gold multiplier
            // gives 4.7, which prints as "4.7 Ω" after the rounding step above.
            textOhm.setText(String.valueOf(ohm)+" \u2126 "+toler);
        }

    }

    /**
     * Adapter for the color band wheels
     */
    private class ColorBandAdapter extends AbstractWheelTextAdapter {
        /**
         * Labels per index. Its length, 12, is the item count for every wheel, so any index passed
         * to getItemText or getItem must be 0 to 11.
         */
        private String digits[] = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "", ""};
        /**
         * Colour per wheel index, parallel to digits. getItemsCount uses the length of
         * digits, so both arrays need the same 12 entries or getItem goes out of bounds.
         */
        private int colorDrawables[] = new int[]{R.drawable.color_black, R.drawable.color_brown, R.drawable.color_red, R.drawable.color_orange, R.drawable.color_yellow, R.drawable.color_green, R.drawable.color_blue, R.drawable.color_purple, R.drawable.color_gray, R.drawable.color_white, R.color.colorGold, R.color.colorSilver};

        ColorBandAdapter(Context context) {
            // Every row is built from the color_layout layout, and setItemTextResource directs the
            // item text into the color_name view inside it.
            super(context, R.layout.color_layout, 0);
            setItemTextResource(R.id.color_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            ImageView img = view.findViewById(R.id.band_color);
            img.setImageResource(colorDrawables[index]);
            return view;
        }

        @Override
        public int getItemsCount() {
            // Always 12, taken from the digits array, so the wheel, the labels and the colour
            // images all share one index range.
            return digits.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Gold and silver return an empty label, so only the image identifies them on the
            // wheel.
            return digits[index];
        }
    }
}
