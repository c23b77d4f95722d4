/*
 * Chooser dialog listing PopupItems in one of two styles, chosen by whether the first item has an
 * icon. Without an icon, each item becomes a radio button in one RadioGroup, beside a column of
 * overlay images that mark disabled rows; clicks go through OptionClickListener. With an icon,
 * each item is inflated from a row layout with its button id set to the item's index. Those clicks
 * reach handleClick, which dismisses the popup and runs the item's action. The add and refresh
 * buttons are hidden.
 */
package popup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.ads2.Logger;
import app.ui.AppContext;

import com.callelin.serialterminal.R;

import java.util.Vector;

public final class ChooserPopup extends BasePopup {
    public static final int MODE_NONE = 0;

    /**
     * Theme highlight colour, used as the background of the checked row in the icon style.
     */
    public final int highlightColor;
    /**
     * Items are addressed by position, and in the icon style a button's id is that position, so
     * the order must not change after construction.
     */
    public final Vector items;
    public final LinearLayout optionsLayout;
    public final ImageButton addButton;
    public final ImageButton refreshButton;

    public ChooserPopup(String title, Vector items) {
        this.items = items;

        this.inflater.inflate(R.layout.appbase_popup_chooser_input, this);
        TextView tvTitle = this.findViewById(R.id.appbase_tv_title);
        TextView tvMessage = this.findViewById(R.id.appbase_tv_message);

        this.optionsLayout = this.findViewById(R.id.appbase_ll_options);
        LinearLayout overlaysLayout = this.findViewById(R.id.appbase_ll_options_overlays);

        this.addButton = this.findViewById(R.id.appbase_btn_add);
        this.refreshButton = this.findViewById(R.id.appbase_btn_refresh);
        this.highlightColor = Logger.resolveColor(AppContext.getActivity(), android.R.attr.textColorHighlight);


        tvTitle.setText(title);
        tvMessage.setVisibility(GONE);
        // Both containers are emptied so they hold only the rows built below, keeping child i
        // matched to item i.
        this.optionsLayout.removeAllViews();
        overlaysLayout.removeAllViews();
        if (!items.isEmpty()) {
            PopupItem piFirst = (PopupItem) items.firstElement();
            // Only the first item decides the style, so in an icon list a later item without an
            // icon still gets the icon row layout.
            boolean useIcons = piFirst.iconRes != 0;
            if (!useIcons) {
                Context context = this.optionsLayout.getContext();
                RadioGroup radioGroup = new RadioGroup(context);
                for (Object o : items) {
                    PopupItem item = (PopupItem) o;

                    RadioButton button = new RadioButton(this.optionsLayout.getContext());
                    button.setText(item.text);
                    if (item.checked) {
                        button.setChecked(true);
                    }
                    button.setOnClickListener(new OptionClickListener(this, button, item));
                    radioGroup.addView(button);

                    // An overlay is added for every item, blank when enabled, so both columns hold
                    // the same number of rows.
                    ImageView imageOverlay = new ImageView(context);
                    if (item.disabled) {
                        imageOverlay.setImageResource(R.drawable.chooser_op_disabled_overlay);
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, 0
                    );
                    // Height 0 with weight 1 splits the overlay column evenly; with four items,
                    // each overlay takes a quarter.
                    params.weight = 1;
                    overlaysLayout.addView(imageOverlay, params);
                }
                this.optionsLayout.addView(radioGroup);
            } else {
                int itemCount = items.size();
                for (int i = 0; i < itemCount; i++) {
                    PopupItem item = (PopupItem) items.elementAt(i);

                    this.inflater.inflate(R.layout.appbase_popup_ci_opt_ic, this.optionsLayout);
                    // Inflating into optionsLayout appends the row, so child i is item i's row
                    // only because the layout started empty.
                    View childView = this.optionsLayout.getChildAt(i);

                    Button optionBtn = childView.findViewById(R.id.appbase_btn_option);
                    // The index replaces the layout id; handleClick reads it back to find the
                    // item.
                    optionBtn.setId(i);


                    TextView tvText = childView.findViewById(R.id.appbase_tv_text);
                    // Literal text takes precedence over the resource; with neither, the layout's
                    // default text stays.
                    if (item.text != null) {
                        tvText.setText(item.text);
                    } else if (item.textRes != 0) {
                        tvText.setText(item.textRes);
                    }
                    String text = tvText.getText().toString();

                    // text after the first line break goes into a separate, smaller TextView
                    int newlineIndex = text.indexOf('\n');
                    // With the text "Port A\nCOM3", the row shows "Port A" and a new 15sp TextView
                    // with "COM3" is added to the same parent.
                    if (newlineIndex != -1) {
                        String firstLine = text.substring(0, newlineIndex);
                        ++newlineIndex;
                        String secondLine = text.substring(newlineIndex);

                        tvText.setText(firstLine);

                        TextView newTextView = new TextView(childView.getContext());
                        newTextView.setText(secondLine);
                        newTextView.setTextSize(15.0f);
                        ((ViewGroup) tvText.getParent()).addView(newTextView);
                        ((ViewGroup) tvText.getParent()).postInvalidate();
                    }

                    ImageView imageView = childView.findViewById(R.id.appbase_iv_icon);

                    // The tint is taken from the label's default text colour, so the icon matches
                    // the text; any tintColor already set on the item is overwritten.
                    item.tintColor = tvText.getTextColors().getDefaultColor();

                    if (item.iconRes != 0) {
                        imageView.setImageResource(item.iconRes);
                        // A default colour of 0 leaves the icon untinted.
                        if (item.tintColor != 0) {
                            imageView.setImageTintList(ColorStateList.valueOf(item.tintColor));
                            imageView.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
                        }
                    }

                    optionBtn.setOnClickListener(this.outsideClickListener);

                    if (item.checked) {
                        optionBtn.setBackgroundColor(this.highlightColor);
                    }

                    // The cast assumes the row layout's root is a FrameLayout; the overlay is
                    // stacked on top of the row.
                    if (item.disabled) {
                        ImageView imageOverlay = new ImageView(childView.getContext());
                        imageOverlay.setImageResource(R.drawable.chooser_op_disabled_overlay);

                        ((FrameLayout) childView).addView(imageOverlay);
                    }
                }
            }
        }

        this.addButton.setOnClickListener(this.outsideClickListener);
        this.addButton.setVisibility(GONE);
        this.refreshButton.setOnClickListener(this.outsideClickListener);
        this.refreshButton.setVisibility(GONE);
        this.setOnClickListener(this.outsideClickListener);
    }


    @Override
    public final void onDismiss() {

    }

    @Override
    public final void handleClick(View v) {
        // An option button sits one level inside its inflated row, so its grandparent is
        // optionsLayout; any other view is matched by id.
        ViewParent grandParent = v.getParent().getParent();
        int id = v.getId();
        if (grandParent == this.optionsLayout) {
            // The popup is dismissed before the item's action runs, and the id used here is the
            // position assigned in the constructor.
            AppContext.dismissPopup(this);
            ((PopupItem) this.items.elementAt(id)).action.run();
        } else if (id == R.id.appbase_btn_add) {
            AppContext.dismissPopup(this);

        } else if (id == R.id.appbase_btn_refresh) {

        } else if (id == R.id.appbase_ll_outside_popup) {
            // A click on the outside area closes the popup without running any item's action.
            AppContext.dismissPopup(this);
        }
    }
}
