/*
 * Shows a four-band resistor color-code calculator: four scroll wheels each offer twelve colors,
 * and each settled change re-reads all four selections, repaints the matching swatches and
 * rewrites the resistance text. WheelScroll wires the wheels once when the view is created, and
 * updateResistor recomputes everything from the wheel positions, keeping nothing between calls.
 * One scrolling flag is shared by all wheels, so change events raised mid-drag are ignored and the
 * value is recomputed when a drag finishes. ColorBandAdapter supplies each wheel's twelve rows, a
 * digit label plus a color image, indexed the same way as the switch statements in updateResistor.
 */
package th.co.belvatia.Resistor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class FourFragment extends Fragment {
    /**
     * Shared by all four wheels: it is set while a wheel is being dragged so onChanged skips
     * recomputation, and cleared in onScrollingFinished before the final update. Because it is one
     * flag, a wheel that finishes clears it even if another wheel were still scrolling.
     */
    private boolean scrolling=false;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, because the Fragment framework
        // adds the returned view itself.
        View view=inflater.inflate(R.layout.fragment_four, container, false);
        // Listeners are wired on the freshly inflated view before it is returned; this same view
        // is captured by every listener and passed to updateResistor.
        WheelScroll(view);
        return view;
    }
    /**
     * Gives all four wheels the same kind of twelve-row adapter, then attaches to each a change
     * listener and a scroll listener that call updateResistor, and selects index 0 (black) on each
     * wheel after its listeners are registered.
     */
    private void WheelScroll(final View view){
        final WheelView band1;
        final WheelView band2;
        final WheelView mul;
        final WheelView tol;
        band1= view.findViewById(R.id.band_14);
        band2= view.findViewById(R.id.band_24);
        mul= view.findViewById(R.id.band_mul4);
        tol= view.findViewById(R.id.band_tol4);
        band1.setVisibleItems(0);
        band1.setViewAdapter(new ColorBandAdapter(getActivity()));
        band2.setVisibleItems(0);
        band2.setViewAdapter(new ColorBandAdapter(getActivity()));
        mul.setVisibleItems(0);
        mul.setViewAdapter(new ColorBandAdapter(getActivity()));
        tol.setVisibleItems(0);
        tol.setViewAdapter(new ColorBandAdapter(getActivity()));
        // Changes that arrive during a drag are ignored here; the scroll-finished handler updates
        // instead, so the text is not rebuilt for every intermediate row.
        band1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling){
                    updateResistor(view);
                }
            }
        });
        band1.addScrollingListener(new OnWheelScrollListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onScrollingStarted(WheelView wheel) {
                // Unlike the other three wheels, this one makes no update when a drag starts; its
                // value refreshes only when the drag ends.
                scrolling=true;
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Cleared first, so neither the update below nor any change event raised by the
                // correction is suppressed.
                scrolling=false;
                int GetItem1;
                GetItem1=band1.getCurrentItem();
                // Gold and silver are not valid digit bands; snap back to white
                if(GetItem1==10||GetItem1==11){
                    // Both cases end on index 9: gold (10) moves back by 1 and silver (11) moves
                    // back by 2.
                    if(GetItem1==10){
                        band1.setCurrentItem(band1.getCurrentItem()-1);
                    }
                    else {
                        band1.setCurrentItem(band1.getCurrentItem()-2);
                    }
                }
                // Runs after the correction, so the text is computed from 9 rather than from the
                // gold or silver index.
                updateResistor(view);

            }
        });
        band1.setCurrentItem(0);
        band2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling){
                    updateResistor(view);
                }
            }
        });
        band2.addScrollingListener(new OnWheelScrollListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling=true;
                // This wheel, the multiplier and the tolerance wheels also refresh once when a
                // drag starts, showing the value from their position at that moment.
                updateResistor(view);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling=false;
                int GetItem2;
                GetItem2=band2.getCurrentItem();
                // Gold and silver are not valid digit bands; snap back to white
                if(GetItem2==10||GetItem2==11){
                    if(GetItem2==10){
                        band2.setCurrentItem(band2.getCurrentItem()-1);
                    }
                    else {
                        band2.setCurrentItem(band2.getCurrentItem()-2);
                    }
                }
                updateResistor(view);

            }
        });
        band2.setCurrentItem(0);
        mul.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling){
                    updateResistor(view);
                }
            }
        });
        mul.addScrollingListener(new OnWheelScrollListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling=true;
                updateResistor(view);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The multiplier wheel accepts all twelve positions, so there is no correction;
                // gold and silver are valid here as 0.1 and 0.01.
                scrolling=false;
                updateResistor(view);

            }
        });
        mul.setCurrentItem(0);
        tol.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling){
                    updateResistor(view);
                }
            }
        });
        tol.addScrollingListener(new OnWheelScrollListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling=true;
                updateResistor(view);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Every tolerance index is accepted as is; indexes without a tolerance only leave
                // the suffix empty.
                scrolling=false;
                updateResistor(view);

            }
        });
        // Black starts the tolerance with an empty suffix, since index 0 maps to no tolerance in
        // updateResistor.
        tol.setCurrentItem(0);

    }
    /**
     * Rebuilds the whole display from the four current wheel indexes: paints each swatch the color
     * of its index, looks up the multiplier and the tolerance suffix, then writes the two-digit
     * value into rstText, parses it back as a number, scales and rounds it, and writes the final
     * text. Views are looked up again on each call from the view passed in, not kept in fields.
     */
    @SuppressLint({"SetTextI18n", "NewApi"})
    private void updateResistor(View view){
        WheelView band1;
        WheelView band2;
        WheelView band3;
        WheelView band4;
        ImageView bd1;
        ImageView bd2;
        ImageView bd3;
        ImageView bd4;
        TextView rstText;
        // Tolerance suffix appended after the unit; it stays empty for indexes that have no
        // tolerance.
        String Unit="";
        int iband1,iband2,iband3,iband4;
        // Multiplier applied to the two-digit value; only the third switch changes it.
        double rst= 1;
        band1= view.findViewById(R.id.band_14);
        band2= view.findViewById(R.id.band_24);
        band3= view.findViewById(R.id.band_mul4);
        band4= view.findViewById(R.id.band_tol4);
        rstText=view.findViewById(R.id.textOhm4Band);
        bd1=view.findViewById(R.id.imageBand14);
        bd2=view.findViewById(R.id.imageBand24);
        bd3=view.findViewById(R.id.imageMul4);
        bd4=view.findViewById(R.id.imageTol4);
        iband1 =band1.getCurrentItem();
        iband2 =band2.getCurrentItem();
        iband3 =band3.getCurrentItem();
        iband4 =band4.getCurrentItem();
        // Swatch colors follow the wheel order: 0 black through 9 white, then 10 gold and 11
        // silver; the same mapping repeats for the other three bands.
        switch (iband1){
            case 0:
                bd1.setBackgroundColor(getResources().getColor(R.color.colorBlack));
                break;
            case 1:
                bd1.setBackgroundColor(getResources().getColor(R.color.colorBrown));
                break;
            case 2:
                bd1.setBackgroundColor(getResources().getColor(R.color.colorRed));
                break;
            case 3:
                bd1.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                break;
            case 4:
                bd1.setBackgroundColor(getResources().getColor(R.color.colorYellow));
                break;
            case 5:
                bd1.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                break;
            case 6:
                bd1.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                break;
            case 7:
                bd1.setBackgroundColor(getResources().getColor(R.color.colorPurple));
                break;
            case 8:
                bd1.setBackgroundColor(getResources().getColor(R.color.colorGray));
                break;
            case 9:
                bd1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                break;
            case 10:
                bd1.setBackgroundColor(getResources().getColor(R.color.colorGold));
                break;
            case 11:
                bd1.setBackgroundColor(getResources().getColor(R.color.colorSilver));
                break;
            default:break;
        }
        switch (iband2){
            case 0:
                bd2.setBackgroundColor(getResources().getColor(R.color.colorBlack));
                break;
            case 1:
                bd2.setBackgroundColor(getResources().getColor(R.color.colorBrown));
                break;
            case 2:
                bd2.setBackgroundColor(getResources().getColor(R.color.colorRed));
                break;
            case 3:
                bd2.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                break;
            case 4:
                bd2.setBackgroundColor(getResources().getColor(R.color.colorYellow));
                break;
            case 5:
                bd2.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                break;
            case 6:
                bd2.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                break;
            case 7:
                bd2.setBackgroundColor(getResources().getColor(R.color.colorPurple));
                break;
            case 8:
                bd2.setBackgroundColor(getResources().getColor(R.color.colorGray));
                break;
            case 9:
                bd2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                break;
            case 10:
                bd2.setBackgroundColor(getResources().getColor(R.color.colorGold));
                break;
            case 11:
                bd2.setBackgroundColor(getResources().getColor(R.color.colorSilver));
                break;
            default:break;
        }
        // Multiplier per index: black 1, brown 10, through white 1,000,000,000, then gold 0.1 and
        // silver 0.01. rst keeps its initial 1 for an out-of-range index.
        switch (iband3){
            case 0:
                bd3.setBackgroundColor(getResources().getColor(R.color.colorBlack));
                rst=1;
                break;
            case 1:
                bd3.setBackgroundColor(getResources().getColor(R.color.colorBrown));
                rst=10;
                break;
            case 2:
                bd3.setBackgroundColor(getResources().getColor(R.color.colorRed));
                rst=100;
                break;
            case 3:
                bd3.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                rst=1000;
                break;
            case 4:
                bd3.setBackgroundColor(getResources().getColor(R.color.colorYellow));
                rst=10000;
                break;
            case 5:
                bd3.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                rst=100000;
                break;
            case 6:
                bd3.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                rst=1000000;
                break;
            case 7:
                bd3.setBackgroundColor(getResources().getColor(R.color.colorPurple));
                rst=10000000;
                break;
            case 8:
                bd3.setBackgroundColor(getResources().getColor(R.color.colorGray));
                rst=100000000;
                break;
            case 9:
                bd3.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                rst=1000000000;
                break;
            case 10:
                bd3.setBackgroundColor(getResources().getColor(R.color.colorGold));
                rst=0.1;
                break;
            case 11:
                bd3.setBackgroundColor(getResources().getColor(R.color.colorSilver));
                rst=0.01;
                break;
            default:break;
        }
        // Tolerance suffix per index; black, orange, yellow and white (0, 3, 4, 9) give an empty
        // suffix, so nothing follows the unit.
        switch (iband4){
            case 0:
                bd4.setBackgroundColor(getResources().getColor(R.color.colorBlack));
                Unit="";
                break;
            case 1:
                bd4.setBackgroundColor(getResources().getColor(R.color.colorBrown));
                Unit="±1%";
                break;
            case 2:
                bd4.setBackgroundColor(getResources().getColor(R.color.colorRed));
                Unit="±2%";
                break;
            case 3:
                bd4.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                Unit="";
                break;
            case 4:
                bd4.setBackgroundColor(getResources().getColor(R.color.colorYellow));
                Unit="";
                break;
            case 5:
                bd4.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                Unit="±0.5%";
                break;
            case 6:
                bd4.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                Unit="±0.25%";
                break;
            case 7:
                bd4.setBackgroundColor(getResources().getColor(R.color.colorPurple));
                Unit="±0.10%";
                break;
            case 8:
                bd4.setBackgroundColor(getResources().getColor(R.color.colorGray));
                Unit="±0.05%";
                break;
            case 9:
                bd4.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                Unit="";
                break;
            case 10:
                bd4.setBackgroundColor(getResources().getColor(R.color.colorGold));
                Unit="±5%";
                break;
            case 11:
                bd4.setBackgroundColor(getResources().getColor(R.color.colorSilver));
                Unit="±10%";
                break;
            default:break;
        }
        // The digits are joined as text, so red (2) then purple (7) gives "27"; a black first
        // digit is dropped, so black then purple gives "7", which parses to the same number as
        // "07".
        if(iband1!=0){
            rstText.setText(String.valueOf(iband1)+String.valueOf(iband2));
        }
        else{
            rstText.setText(String.valueOf(iband2));
        }
        // rstText also serves as scratch space: the digits are read back from it here, so this
        // parse has to happen before the final setText below overwrites it. With yellow, purple
        // and silver, 47 * 0.01 * 100 is about 47, rounds to 47, and dividing by 100.0 gives 0.47.
        double rst1=Double.parseDouble(rstText.getText().toString());
        // Rounding to hundredths drops the binary noise of the gold and silver multipliers.
        rst1=Math.round(rst1*rst*100)/100.0;
        // The value is scaled to a unit by its size. For example yellow, purple, red, gold gives
        // 47 * 100 = 4700, which shows as "4.7 KΩ ±5%". The largest value, 99 * 1,000,000,000,
        // shows as "99000.0 MΩ".
        if(rst1>=1000&&rst1<1000000) {
            // Values from 1000 up to but not including 1,000,000 are shown in kilohms;
            // String.valueOf on a double keeps at least one decimal, so 10,000 shows as "10.0 KΩ".
            rst1=rst1/1000;
            rstText.setText(String.valueOf(rst1) + " K\u2126 " + Unit);
        }
        else if(rst1>=1000000){
            // Everything from 1,000,000 upward goes to megohms, as there is no larger unit.
            rst1=rst1/1000000;
            rstText.setText(String.valueOf(rst1) + " M\u2126 " + Unit);
        }
        else {
            // Values under 1000 stay in ohms, including the fractions from gold and silver such as
            // "0.47 Ω"; two black digits give "0.0 Ω" whatever the multiplier.
            rstText.setText(String.valueOf(rst1) + " \u2126 " + Unit);
        }
    }
    /**
     * Supplies the rows of each wheel: the parent class builds every row from color_layout and
     * puts the digit label in its text view, then getItem adds the band's color image. Row indexes
     * match the switch cases in updateResistor.
     */
    private class ColorBandAdapter extends AbstractWheelTextAdapter {
        // Digit labels for each color band
        private String digits[] =
                new String[] {"0", "1", "2", "3","4","5","6","7","8","9","",""};
        /**
         * Indexed in parallel with digits. It needs at least as many entries as
         * digits.length, or getItem goes out of bounds.
         */
        private int colorDrawables[]={
                R.drawable.color_black,
                R.drawable.color_brown,
                R.drawable.color_red,
                R.drawable.color_orange,
                R.drawable.color_yellow,
                R.drawable.color_green,
                R.drawable.color_blue,
                R.drawable.color_purple,
                R.drawable.color_gray,
                R.drawable.color_white,
                R.color.colorGold,
                R.color.colorSilver
        };

        /**
         * Each row uses color_layout, and setItemTextResource points the adapter at its color_name
         * view for the label text.
         */
        ColorBandAdapter(Context context) {
            super(context, R.layout.color_layout, 0);
            setItemTextResource(R.id.color_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // The parent inflates a row or reuses cachedView and sets the label; only the image is
            // set here, so a reused row gets its image replaced on every call.
            View view = super.getItem(index, cachedView, parent);
            ImageView img = view.findViewById(R.id.band_color);
            img.setImageResource(colorDrawables[index]);
            return view;
        }

        @Override
        public int getItemsCount() {
            // Twelve rows: the ten digits plus gold and silver, whose labels are empty strings.
            return digits.length;
        }


        @Override
        protected CharSequence getItemText(int index) {
            // Gold and silver (10 and 11) show no digit, only their color.
            return digits[index];
        }
    }

}
