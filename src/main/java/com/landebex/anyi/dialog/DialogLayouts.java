/*
 * Builds a dialog's whole view tree in code from the screen's display metrics, in two proportion
 * sets: createLargeTextDialogView and createDialogView run the same steps with different
 * fractions. Every size starts from one root box, 90% of the screen width by 90% of the screen
 * height less 25dp. Each size is fixed in pixels when the tree is built. All images come from the
 * BitmapCache passed in and all visible text from StringResolver by numeric key, with the activity
 * as context. Each call returns a new FrameLayout, and key views get fixed numeric ids that are
 * identical in both variants. Inside each page, RelativeLayout BELOW rules refer to some of those
 * ids, so an id and the rule that names it must change together.
 */
package com.landebex.anyi.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landebex.anyi.platform.BitmapCache;
import com.landebex.anyi.platform.DialogImages;
import com.landebex.anyi.platform.StringResolver;

/**
 * Builds dialog views in code: two stacked pages (the second one hidden) with a title bar,
 * input rows and a button row each, plus a hidden progress overlay.
 */
public class DialogLayouts {

    /**
     * Builds the variant with a taller header (14% of root height), a narrower content column (66%
     * of width), taller rows and buttons, and title text at 61% of its strip height. Page one's
     * button row here also sits half a row lower than page two's. Nothing is kept between calls,
     * so each call produces a separate tree. The worked numbers below use a 1080 by 1920 px screen
     * at density 3.0.
     */
    public static View createLargeTextDialogView(Activity activity, BitmapCache bitmapCache) {
        // Metrics are read once, and every pixel size below is derived from them now. The tree's
        // fixed sizes therefore stay as built unless other code changes their layout params.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Converts 25dp to pixels and rounds up, so a fractional result never shrinks the reserve.
        // At density 3.0 this is ceil(75.0) = 75; at density 1.5 it is ceil(37.5) = 38.
        int bottomMarginPx = (int) Math.ceil(25 * metrics.density); // 25dp
        // The root is 90% of the screen width, truncated to int: a 1080px-wide screen gives 1080 *
        // 0.9 = 972.
        int rootWidthPx = (int) (metrics.widthPixels * 0.9f);
        // The reserve is removed before taking 90%: (1920 - 75) * 0.9 = 1660.5, truncated to 1660.
        // The header and body heights below always add up to exactly this value.
        int rootHeightPx = (int) ((metrics.heightPixels - bottomMarginPx) * 0.9f);

        /** title **/
        float titlePercentHeight = 0.14f;
        // The header is 14% of the root height: 1660 * 0.14 = 232.4, so 232px. The body gets the
        // remainder, 1660 - 232 = 1428, and most body sizes below are fractions of that 1428
        // rather than of the root.
        int titleHeightPx = (int) (rootHeightPx * titlePercentHeight);
        // logo
        float logoTitleMargin = 0.05f;
        float logoSizePercentHeight = 0.8f;
        // Logo height is 80% of the header, 232 * 0.8 = 185.6, so 185. The width comes from the
        // height, 185 * 2.65 = 490.25, so 490. The logo's size therefore depends only on header
        // height, not on screen width.
        int logoHeightPx = (int) (titleHeightPx * logoSizePercentHeight);
        int logoWidthPx = (int) (logoHeightPx * 2.65f);
        // close button
        float closeButtonTitleMargin = 0.05f;
        // The close icon box is square, 75% of header height on each side (232 * 0.75 = 174). Its
        // right margin uses the 5% width fraction above, 0.05 * 972 = 48.6, so 48.
        float closeButtonHeightPercentHeight = 0.75f;

        /** body **/
        // title
        float dialogTitlePercentHeight = 0.16f; // of the body height
        // The in-body title strip takes 16% of the body, not of the root: 1428 * 0.16 = 228.48, so
        // 228. Title text is sized from this value further down.
        int dialogTitleHeightPx = (int) ((rootHeightPx - titleHeightPx) * dialogTitlePercentHeight);
        // body --> content (labels/inputs)
        float bodyContentPercentWidth = 0.66f;
        // The content column is 66% of the root width, 972 * 0.66 = 641.52, so 641. It is centered
        // in the body, leaving about 165px on each side.
        int bodyContentWidthPx = (int) (rootWidthPx * bodyContentPercentWidth);
        float bodyContentPercentHeight = 0.14f;
        // Each input row is 14% of the body height, 1428 * 0.14 = 199.92, so 199. This value also
        // feeds page one's extra button-row offset further down.
        int bodyContentHeightPx = (int) ((rootHeightPx - titleHeightPx) * bodyContentPercentHeight);
        float bodyRowPaddingPercentHeight = 0.02f;
        // A gap added above each row after the first: 1428 * 0.02 = 28.56, so 28. Two rows take
        // 199 + 28 + 199 = 426px and three rows 653px.
        int bodyRowPaddingHeightPx = (int) ((rootHeightPx - titleHeightPx) * bodyRowPaddingPercentHeight);
        // body --> content --> label
        float labelPercentWidth = 0.29f; // of the content width
        // Labels take 29% of the content width, 641 * 0.29 = 185.89, so 185. Each field gets the
        // rest, 641 - 185 = 456, so label plus field fill a row with no rounding gap.
        int labelWidthPx = (int) (bodyContentWidthPx * labelPercentWidth);
        // body --> buttons
        float buttonTopPercentHeight = 0.05f;
        // The gap between the content column and the button row: 1428 * 0.05 = 71.4, so 71.
        int buttonsTopPx = (int) ((rootHeightPx - titleHeightPx) * buttonTopPercentHeight);
        float buttonPercentHeight = 0.18f;
        // Button height is 1428 * 0.18 = 257.04, so 257. Each button's label text is sized from it
        // further down.
        int buttonHeightPx = (int) ((rootHeightPx - titleHeightPx) * buttonPercentHeight);
        float buttonPercentWidth = 0.3f;
        // Each button is 30% of the root width, 972 * 0.3 = 291.6, so 291. The row holds two side
        // by side with no gap, 582px in all, centered in the 972px body.
        int buttonWidthPx = (int) (rootWidthPx * buttonPercentWidth);

        // root ========================================================================
        FrameLayout rootLayout = new FrameLayout(activity);
        {
            // The root's size is stored only in its layout params. It applies once the caller
            // attaches the returned view to a parent.
            FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(
                    rootWidthPx, rootHeightPx);
            rootLayout.setLayoutParams(rootLayoutParams);
        }

        /** Page 1**/
        LinearLayout rootPageOne = new LinearLayout(activity);
        {
            // Only the root is returned, so this id, and 262145 for page two, is how each page can
            // be looked up in the tree, for example to change its visibility.
            rootPageOne.setId(196609);
            rootPageOne.setOrientation(LinearLayout.VERTICAL);
            { // layout
                // Both pages fill the root and overlap in the FrameLayout. Which one shows depends
                // only on their visibility, set near the end of each page's setup.
                FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                rootPageOne.setLayoutParams(rootLayoutParams);
            }
            // A FrameLayout draws its children in the order they are added: page one first, then
            // page two, then the progress overlay on top.
            rootLayout.addView(rootPageOne);
        }

        RelativeLayout titleLayoutOne = new RelativeLayout(activity);
        {
            // The header is a RelativeLayout so the logo can sit at the left and the close icon at
            // the right inside one bar of fixed height.
            LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
                    rootWidthPx, titleHeightPx);
            titleLayoutOne.setLayoutParams(rootLayoutParams);
            // The header background is fetched from the cache with the activity as context, as is
            // every other image in this tree.
            Drawable titleBgDrawable = bitmapCache.getDrawable(activity, DialogImages.titleBg);
            titleLayoutOne.setBackgroundDrawable(titleBgDrawable);
            rootPageOne.addView(titleLayoutOne);
        }
        Drawable anyIDrawable = bitmapCache.getDrawable(activity, DialogImages.logo);
        ImageView logoViewOne = new ImageView(activity);
        {
            logoViewOne.setImageDrawable(anyIDrawable);
            // FIT_XY stretches the drawable to exactly logoWidthPx by logoHeightPx, so the 2.65
            // factor alone fixes its width-to-height shape on screen.
            logoViewOne.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    logoWidthPx, logoHeightPx);
            // The 5% left margin, 48px in the example, matches the close icon's right margin, so
            // both sit the same distance from the edges.
            layoutParams.setMargins(
                    (int) (logoTitleMargin * rootWidthPx), 0, 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            logoViewOne.setLayoutParams(layoutParams);
            titleLayoutOne.addView(logoViewOne);
        }
        ImageView closeButtonOne = new ImageView(activity);
        {
            closeButtonOne.setImageDrawable(bitmapCache.getDrawable(activity, DialogImages.closeIcon));
            // The close icon gets its own id so it can be found in the returned tree. Page two's
            // icon uses 262153.
            closeButtonOne.setId(196617);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    (int) (titleHeightPx * closeButtonHeightPercentHeight),
                    (int) (titleHeightPx * closeButtonHeightPercentHeight));
            // The right margin together with ALIGN_PARENT_RIGHT pulls the icon 48px in from the
            // header's right edge. CENTER_VERTICAL centers the 174px box in the 232px bar, leaving
            // 29px above and below.
            layoutParams.rightMargin = (int) (closeButtonTitleMargin * rootWidthPx);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeButtonOne.setLayoutParams(layoutParams);
            titleLayoutOne.addView(closeButtonOne);
        }

        RelativeLayout bodyLayoutOne = new RelativeLayout(activity);
        {
            // The body is the root height minus the header, 1428px in the example, so the page's
            // two parts fill the root height exactly.
            LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, rootHeightPx - titleHeightPx);
            bodyLayoutOne.setLayoutParams(rootLayoutParams);
            // The body background image is stretched over the whole body area, behind the title,
            // rows and buttons added to it below.
            Drawable bodyBgDrawable = bitmapCache.getDrawable(activity, DialogImages.contentBg);
            bodyLayoutOne.setBackgroundDrawable(bodyBgDrawable);
            rootPageOne.addView(bodyLayoutOne);
        }

        RelativeLayout dialogTitleLayoutOne = new RelativeLayout(activity);
        {
            // This id is the anchor for the content column's BELOW rule. If the id changes without
            // the rule, RelativeLayout drops the rule and the column lays out at the top of the
            // body, over the title.
            dialogTitleLayoutOne.setId(196610);
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dialogTitleHeightPx);
            // The strip is indented by the same 5% of root width as the logo, so the title text
            // lines up under the logo's left edge.
            rootLayoutParams.setMargins((int) (closeButtonTitleMargin * rootWidthPx), 0, 0, 0);
            dialogTitleLayoutOne.setLayoutParams(rootLayoutParams);
            bodyLayoutOne.addView(dialogTitleLayoutOne);
        }
        TextView titleViewOne = new TextView(activity);
        {
            // Title text is looked up by numeric key. Page two uses a different key in the same
            // place.
            titleViewOne.setText(StringResolver.getString(activity, 655367));
            // Raw pixels (COMPLEX_UNIT_PX) tie the text to the computed strip height instead of
            // the user's font scale: 228 * 0.61 = 139.08px.
            titleViewOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, (dialogTitleHeightPx * 0.61f));
            // This is an opaque ARGB colour; page two's title uses the same value.
            titleViewOne.setTextColor(0xfff08002);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            titleViewOne.setLayoutParams(layoutParams);
            dialogTitleLayoutOne.addView(titleViewOne);
        }

        LinearLayout bodyContentLayoutOne = new LinearLayout(activity);
        {
            bodyContentLayoutOne.setOrientation(LinearLayout.VERTICAL);
            // Id 196611 is the anchor for the button row's BELOW rule further down, so the buttons
            // follow this column's height.
            bodyContentLayoutOne.setId(196611);
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                    bodyContentWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootLayoutParams.addRule(RelativeLayout.BELOW, 196610); // id of title object
            rootLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bodyContentLayoutOne.setLayoutParams(rootLayoutParams);
            bodyLayoutOne.addView(bodyContentLayoutOne);
        }

        // 1 =========================
        LinearLayout rowLayout = new LinearLayout(activity);
        {
            // The first row is sized to the full content width explicitly. Later rows use
            // MATCH_PARENT, which resolves to the same 641px because the column is exactly that
            // wide. The first row has no top margin, so it starts right under the title strip.
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                    bodyContentWidthPx, bodyContentHeightPx);
            rowLayout.setLayoutParams(rowLayoutParams);
            bodyContentLayoutOne.addView(rowLayout);
        }
        TextView labelFieldOne = new TextView(activity);
        {
            labelFieldOne.setText(StringResolver.getString(activity, 655361));
            // Right-aligned, vertically centered text places each label against its field across
            // the row's full height.
            labelFieldOne.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            labelFieldOne.setLayoutParams(layoutParams);
            rowLayout.addView(labelFieldOne);
        }
        EditText textFieldOne = new EditText(activity);
        {
            // Field id 196612 is how the text typed into this row can be read back from the
            // returned tree.
            textFieldOne.setId(196612);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    bodyContentWidthPx - labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            textFieldOne.setLayoutParams(layoutParams);
            // Keeps the entry on one line, scrolling sideways, within the fixed 199px row.
            textFieldOne.setSingleLine(true);
            rowLayout.addView(textFieldOne);
        }

        // 2 =========================
        rowLayout = new LinearLayout(activity);
        {
            // The local variable is reused. The first row is already attached to the column, so
            // reassigning the variable only points it at the new row.
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    bodyContentHeightPx);
            // A 28px top margin separates row two from row one.
            rowLayoutParams.setMargins(0, bodyRowPaddingHeightPx, 0, 0);
            rowLayout.setLayoutParams(rowLayoutParams);
            bodyContentLayoutOne.addView(rowLayout);
        }
        labelFieldOne = new TextView(activity);
        {
            labelFieldOne.setText(StringResolver.getString(activity, 655362));
            labelFieldOne.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            labelFieldOne.setLayoutParams(layoutParams);
            rowLayout.addView(labelFieldOne);
        }
        textFieldOne = new EditText(activity);
        {
            textFieldOne.setId(196613);
            // The password variation masks characters as they are typed. As an input type without
            // the multi-line flag, it also keeps the field on one line.
            textFieldOne.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    bodyContentWidthPx - labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            textFieldOne.setLayoutParams(layoutParams);
            rowLayout.addView(textFieldOne);
        }

        /** buttons **/
        LinearLayout buttonLayoutOne = new LinearLayout(activity);
        {
            // Page one's button row has an id, 196614; page two's row is built without one.
            buttonLayoutOne.setId(196614);
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                    buttonWidthPx * 2, buttonHeightPx);
            // The top offset is half a row plus the button gap. With integer division, 199 / 2 +
            // 71 = 99 + 71 = 170, so in this variant page one's buttons sit lower than page two's,
            // which use the gap alone.
            rootLayoutParams.setMargins(0, bodyContentHeightPx / 2 + buttonsTopPx, 0, 0);
            // The row is placed below the content column and centered horizontally. With the
            // sample numbers its top lands at 228 + 426 + 170 = 824px and its bottom at 1081px,
            // inside the 1428px body.
            rootLayoutParams.addRule(RelativeLayout.BELOW, 196611);
            rootLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            buttonLayoutOne.setLayoutParams(rootLayoutParams);
            bodyLayoutOne.addView(buttonLayoutOne);
        }
        RelativeLayout buttonOneLayout = new RelativeLayout(activity);
        {
            // The button is a RelativeLayout with an image background and a centered label, not a
            // Button widget. Its id 196615 is the way to reach it from the returned tree.
            buttonOneLayout.setId(196615);
            // Both buttons on each page use the same background image key. They differ only in id
            // and label.
            Drawable buttonBgDrawable = bitmapCache.getDrawable(activity, DialogImages.submitButtonBg);
            buttonOneLayout.setBackgroundDrawable(buttonBgDrawable);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    buttonWidthPx, buttonHeightPx);
            buttonOneLayout.setLayoutParams(layoutParams);
            buttonLayoutOne.addView(buttonOneLayout);
        }
        TextView buttonLabelOne = new TextView(activity);
        {
            buttonLabelOne.setText(StringResolver.getString(activity, 655364));
            // Label size is 34% of button height in raw pixels: 257 * 0.34 = 87.38px in the
            // example.
            buttonLabelOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, (buttonHeightPx * 0.34f));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // CENTER_IN_PARENT centers the wrap-content label both ways inside its button.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            buttonLabelOne.setLayoutParams(layoutParams);
            buttonOneLayout.addView(buttonLabelOne);
        }
        RelativeLayout buttonTwoLayout = new RelativeLayout(activity);
        {
            // The second button has id 196616. The LinearLayout row places it directly right of
            // the first button with no spacing.
            buttonTwoLayout.setId(196616);
            Drawable buttonBgDrawable = bitmapCache.getDrawable(activity, DialogImages.submitButtonBg);
            buttonTwoLayout.setBackgroundDrawable(buttonBgDrawable);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    buttonWidthPx, buttonHeightPx);
            buttonTwoLayout.setLayoutParams(layoutParams);
            buttonLayoutOne.addView(buttonTwoLayout);
        }
        TextView buttonLabelTwo = new TextView(activity);
        {
            // The second button's label uses its own string key but the same 34% size rule. The
            // text size is set after the params are created, which does not affect the result.
            buttonLabelTwo.setText(StringResolver.getString(activity, 655366));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonLabelTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (buttonHeightPx * 0.34f));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            buttonLabelTwo.setLayoutParams(layoutParams);
            buttonTwoLayout.addView(buttonLabelTwo);
        }
        /** Page 1 end **/
        rootPageOne.setVisibility(View.VISIBLE);

        /** Page 2 **/
        LinearLayout rootPageTwo = new LinearLayout(activity);
        {
            // Page two is built the same way under its own ids. It repeats page one's header so it
            // looks complete when shown alone.
            rootPageTwo.setId(262145);
            rootPageTwo.setOrientation(LinearLayout.VERTICAL);
            { // layout
                FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                rootPageTwo.setLayoutParams(rootLayoutParams);
            }
            // Page two is added after page one, so it draws over page one whenever both are
            // visible. It is set to GONE a few steps later.
            rootLayout.addView(rootPageTwo);
        }

        RelativeLayout titleLayoutTwo = new RelativeLayout(activity);
        {
            LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
                    rootWidthPx, titleHeightPx);
            titleLayoutTwo.setLayoutParams(rootLayoutParams);
            // The header background is fetched again for page two's own header view.
            Drawable titleBgDrawable = bitmapCache.getDrawable(activity, DialogImages.titleBg);
            titleLayoutTwo.setBackgroundDrawable(titleBgDrawable);
            rootPageTwo.addView(titleLayoutTwo);
        }
        Drawable anyIDrawableTwo = bitmapCache.getDrawable(activity, DialogImages.logo);
        ImageView logoViewTwo = new ImageView(activity);
        {
            logoViewTwo.setImageDrawable(anyIDrawableTwo);
            logoViewTwo.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    logoWidthPx, logoHeightPx);
            layoutParams.setMargins(
                    (int) (logoTitleMargin * rootWidthPx), 0, 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            logoViewTwo.setLayoutParams(layoutParams);
            titleLayoutTwo.addView(logoViewTwo);
        }
        ImageView closeButtonTwo = new ImageView(activity);
        {
            closeButtonTwo.setImageDrawable(bitmapCache.getDrawable(activity, DialogImages.closeIcon));
            // Page two's close icon has its own id, 262153, distinct from page one's 196617, so
            // both can be looked up separately.
            closeButtonTwo.setId(262153);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    (int) (titleHeightPx * closeButtonHeightPercentHeight),
                    (int) (titleHeightPx * closeButtonHeightPercentHeight));
            layoutParams.rightMargin = (int) (closeButtonTitleMargin * rootWidthPx);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeButtonTwo.setLayoutParams(layoutParams);
            titleLayoutTwo.addView(closeButtonTwo);
        }

        RelativeLayout bodyLayoutTwo = new RelativeLayout(activity);
        {
            LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, rootHeightPx - titleHeightPx);
            bodyLayoutTwo.setLayoutParams(rootLayoutParams);
            Drawable bodyBgDrawable = bitmapCache.getDrawable(activity, DialogImages.contentBg);
            bodyLayoutTwo.setBackgroundDrawable(bodyBgDrawable);
            rootPageTwo.addView(bodyLayoutTwo);
        }
        // GONE means the page neither draws nor takes part in layout until its visibility changes.
        // Its children, added below, are still built and sized now.
        rootPageTwo.setVisibility(View.GONE);


        RelativeLayout dialogTitleLayoutTwo = new RelativeLayout(activity);
        {
            // Id 262146 anchors page two's content column BELOW rule, the same pairing as 196610
            // on page one.
            dialogTitleLayoutTwo.setId(262146);
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dialogTitleHeightPx);
            rootLayoutParams.setMargins((int) (closeButtonTitleMargin * rootWidthPx), 0, 0, 0);
            dialogTitleLayoutTwo.setLayoutParams(rootLayoutParams);
            bodyLayoutTwo.addView(dialogTitleLayoutTwo);
        }
        TextView titleViewTwo = new TextView(activity);
        {
            // Page two's heading uses its own key but the same size and colour rule as page one:
            // 228 * 0.61 = 139.08px in the example.
            titleViewTwo.setText(StringResolver.getString(activity, 655368));
            titleViewTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (dialogTitleHeightPx * 0.61f));
            titleViewTwo.setTextColor(0xfff08002);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            titleViewTwo.setLayoutParams(layoutParams);
            dialogTitleLayoutTwo.addView(titleViewTwo);
        }
        LinearLayout bodyContentLayoutTwo = new LinearLayout(activity);
        {
            // Id 262147 anchors page two's button row.
            bodyContentLayoutTwo.setId(262147);
            bodyContentLayoutTwo.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                    bodyContentWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rootLayoutParams.addRule(RelativeLayout.BELOW, 262146);
            bodyContentLayoutTwo.setLayoutParams(rootLayoutParams);
            bodyLayoutTwo.addView(bodyContentLayoutTwo);
        }

        // Page two reuses page one's local variables. Page one's views are already attached, so
        // only the new views are affected.
        rowLayout = new LinearLayout(activity);
        {
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, bodyContentHeightPx);
            rowLayout.setLayoutParams(rowLayoutParams);
            bodyContentLayoutTwo.addView(rowLayout);
        }
        // Rows one and two repeat page one's label keys. Row three adds a key of its own.
        labelFieldOne = new TextView(activity);
        {
            labelFieldOne.setText(StringResolver.getString(activity, 655361));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            labelFieldOne.setLayoutParams(layoutParams);
            labelFieldOne.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            rowLayout.addView(labelFieldOne);
        }
        textFieldOne = new EditText(activity);
        {
            // Page two's field ids run 262148 to 262150, one per row, separate from page one's
            // 196612 and 196613.
            textFieldOne.setId(262148);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    bodyContentWidthPx - labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            textFieldOne.setLayoutParams(layoutParams);
            // The first field on page two is kept to one line, like its counterpart on page one.
            textFieldOne.setSingleLine(true);
            rowLayout.addView(textFieldOne);
        }

        // 2 =============================
        rowLayout = new LinearLayout(activity);
        {
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, bodyContentHeightPx);
            rowLayoutParams.setMargins(0, bodyRowPaddingHeightPx, 0, 0);
            rowLayout.setLayoutParams(rowLayoutParams);
            bodyContentLayoutTwo.addView(rowLayout);
        }
        labelFieldOne = new TextView(activity);
        {
            labelFieldOne.setText(StringResolver.getString(activity, 655362));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            labelFieldOne.setLayoutParams(layoutParams);
            labelFieldOne.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            rowLayout.addView(labelFieldOne);
        }
        textFieldOne = new EditText(activity);
        {
            textFieldOne.setId(262149);
            // This field is masked and kept single-line, like page one's second field.
            textFieldOne.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    bodyContentWidthPx - labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            textFieldOne.setLayoutParams(layoutParams);
            rowLayout.addView(textFieldOne);
        }

        // 3 =============================
        rowLayout = new LinearLayout(activity);
        {
            // Row three has the same 28px top margin. The column then holds 199 * 3 + 28 * 2 =
            // 653px.
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, bodyContentHeightPx);
            rowLayoutParams.setMargins(0, bodyRowPaddingHeightPx, 0, 0);
            rowLayout.setLayoutParams(rowLayoutParams);
            bodyContentLayoutTwo.addView(rowLayout);
        }
        labelFieldOne = new TextView(activity);
        {
            // The third label key appears only on page two.
            labelFieldOne.setText(StringResolver.getString(activity, 655363));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            labelFieldOne.setLayoutParams(layoutParams);
            labelFieldOne.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            rowLayout.addView(labelFieldOne);
        }
        textFieldOne = new EditText(activity);
        {
            // No input type or single-line call is made for this field, so it keeps EditText's
            // defaults.
            textFieldOne.setId(262150);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    bodyContentWidthPx - labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            textFieldOne.setLayoutParams(layoutParams);
            rowLayout.addView(textFieldOne);
        }

        LinearLayout buttonLayoutTwo = new LinearLayout(activity);
        {
            // Page two's button row has no id and only the 71px gap above it. Its top sits at 228
            // + 653 + 71 = 952px and its bottom at 1209px, inside the 1428px body.
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                    buttonWidthPx * 2, buttonHeightPx);
            rootLayoutParams.setMargins(0, buttonsTopPx, 0, 0);
            rootLayoutParams.addRule(RelativeLayout.BELOW, 262147);
            rootLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            buttonLayoutTwo.setLayoutParams(rootLayoutParams);
            bodyLayoutTwo.addView(buttonLayoutTwo);
        }
        RelativeLayout buttonOneLayoutTwo = new RelativeLayout(activity);
        {
            // The left button's id is 262152 and the right button's is 262151, in that order along
            // the row.
            buttonOneLayoutTwo.setId(262152);
            Drawable buttonBgDrawable = bitmapCache.getDrawable(activity, DialogImages.submitButtonBg);
            buttonOneLayoutTwo.setBackgroundDrawable(buttonBgDrawable);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    buttonWidthPx, buttonHeightPx);
            buttonOneLayoutTwo.setLayoutParams(layoutParams);
            buttonLayoutTwo.addView(buttonOneLayoutTwo);
        }
        TextView buttonLabelOneTwo = new TextView(activity);
        {
            // The left button reuses page one's left label key.
            buttonLabelOneTwo.setText(StringResolver.getString(activity, 655364));
            buttonLabelOneTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (buttonHeightPx * 0.34f));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            buttonLabelOneTwo.setLayoutParams(layoutParams);
            buttonOneLayoutTwo.addView(buttonLabelOneTwo);
        }
        RelativeLayout buttonTwoLayoutTwo = new RelativeLayout(activity);
        {
            buttonTwoLayoutTwo.setId(262151);
            Drawable buttonBgDrawable = bitmapCache.getDrawable(activity, DialogImages.submitButtonBg);
            buttonTwoLayoutTwo.setBackgroundDrawable(buttonBgDrawable);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    buttonWidthPx, buttonHeightPx);
            buttonTwoLayoutTwo.setLayoutParams(layoutParams);
            buttonLayoutTwo.addView(buttonTwoLayoutTwo);
        }
        TextView buttonLabelTwoTwo = new TextView(activity);
        {
            // The right button's label key differs from page one's right button.
            buttonLabelTwoTwo.setText(StringResolver.getString(activity, 655365));
            buttonLabelTwoTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (buttonHeightPx * 0.34f));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            buttonLabelTwoTwo.setLayoutParams(layoutParams);
            buttonTwoLayoutTwo.addView(buttonLabelTwoTwo);
        }

        // progress ========================================================================
        RelativeLayout progressView = new RelativeLayout(activity);
        {
            // The overlay is a sibling of both pages and is added last, so when made visible it
            // draws over whichever page is showing. Id 327681 is the way to reach it.
            progressView.setId(327681);
            // The overlay gets the root's own pixel size rather than MATCH_PARENT. The two are
            // equal here because the root has exactly this size.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rootWidthPx, rootHeightPx);
            // Translucent black in ARGB (alpha 0x88 of 0xFF) dims the page behind instead of
            // hiding it.
            progressView.setBackgroundColor(0x88000000);
            progressView.setLayoutParams(layoutParams);
            // The overlay starts hidden and does not affect layout until its visibility changes.
            progressView.setVisibility(View.GONE);
            rootLayout.addView(progressView);
        }
        ProgressBar progressBar = new ProgressBar(activity);
        {
            // A default ProgressBar at its own wrap-content size, centered in the overlay.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            progressBar.setLayoutParams(layoutParams);
            progressView.addView(progressBar);
        }
        // Only the root is returned. Each inner view is reached through the ids set above.
        return rootLayout;
    }

    /**
     * Builds the same tree, with the same ids and string keys, as createLargeTextDialogView. Here
     * the header is smaller, the content column wider, rows and buttons shorter, and title text
     * 31% of its strip. Both pages' button rows are offset by the gap alone. The worked numbers
     * use the same 1080 by 1920 px screen at density 3.0.
     */
    public static View createDialogView(Activity activity, BitmapCache bitmapCache) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The same 25dp reserve, rounded up, as in the other variant: 75px at density 3.0.
        int bottomMarginPx = (int) Math.ceil(25 * metrics.density); // 25dp
        int rootWidthPx = (int) (metrics.widthPixels * 0.9f);
        // The root is 972 by 1660 on the sample screen, identical to the large variant. Only the
        // inner fractions differ.
        int rootHeightPx = (int) ((metrics.heightPixels - bottomMarginPx) * 0.9f);

        /** title **/
        float titlePercentHeight = 0.1f;
        // The header is 10% of root height: 1660 * 0.1 = 166, leaving a 1494px body, the figure
        // the title-strip comment below starts from.
        int titleHeightPx = (int) (rootHeightPx * titlePercentHeight); // 10%
        // logo
        float logoTitleMargin = 0.05f;
        float logoSizePercentHeight = 0.8f;
        // The logo is 80% of the header: 166 * 0.8 = 132.8, so 132 high.
        int logoHeightPx = (int) (titleHeightPx * logoSizePercentHeight);
        // Width follows height: 132 * 2.65 = 349.8, so 349 wide.
        int logoWidthPx = (int) (logoHeightPx * 2.65f);
        // close button
        float closeButtonTitleMargin = 0.05f;
        // The close icon box is 166 * 0.75 = 124.5, so 124 on each side.
        float closeButtonHeightPercentHeight = 0.75f;

        /** body **/
        // title
        float dialogTitlePercentHeight = 0.16f; // of the body height
        // Computed once and reused by each body fraction below. The body view itself is sized as
        // rootHeightPx - titleHeightPx, which is the same value.
        int bodyHeightPx = rootHeightPx - titleHeightPx;
        // The height of the in-body title strip. The text size is derived from it below.
        // 1494 * 0.16 = 239.04, giving 239px.
        int dialogTitleHeightPx = (int) (bodyHeightPx * dialogTitlePercentHeight);
        // body --> content (labels/inputs)
        float bodyContentPercentWidth = 0.83f;
        // The content column is 83% of the root width, 972 * 0.83 = 806.76, so 806, leaving 83px
        // on each side.
        int bodyContentWidthPx = (int) (rootWidthPx * bodyContentPercentWidth);
        float bodyContentPercentHeight = 0.1f;
        // Row height is 1494 * 0.1 = 149.4, so 149.
        int bodyContentHeightPx = (int) (bodyHeightPx * bodyContentPercentHeight);
        float bodyRowPaddingPercentHeight = 0.02f;
        // The row gap is 1494 * 0.02 = 29.88, so 29. Two rows take 327px and three rows 505px.
        int bodyRowPaddingHeightPx = (int) (bodyHeightPx * bodyRowPaddingPercentHeight);
        // body --> content --> label
        float labelPercentWidth = 0.29f; // of the content width
        // Labels are 806 * 0.29 = 233.74, so 233, and fields are 806 - 233 = 573.
        int labelWidthPx = (int) (bodyContentWidthPx * labelPercentWidth);
        // body --> buttons
        float buttonTopPercentHeight = 0.05f;
        // The button gap is 1494 * 0.05 = 74.7, so 74.
        int buttonsTopPx = (int) (bodyHeightPx * buttonTopPercentHeight);
        float buttonPercentHeight = 0.12f;
        // Button height is 1494 * 0.12 = 179.28, so 179. Label text is about 60.9px.
        int buttonHeightPx = (int) (bodyHeightPx * buttonPercentHeight);
        float buttonPercentWidth = 0.4f;
        // Each button is 972 * 0.4 = 388.8, so 388. The pair takes 776px, still narrower than the
        // 972px body.
        int buttonWidthPx = (int) (rootWidthPx * buttonPercentWidth); // 40%

        // root ========================================================================
        FrameLayout rootLayout = new FrameLayout(activity);
        {
            FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(
                    rootWidthPx, rootHeightPx);
            // As in the other variant, the root size takes effect once the caller attaches the
            // view to a parent.
            rootLayout.setLayoutParams(rootLayoutParams);
        }

        /** Page 1**/
        LinearLayout rootPageOne = new LinearLayout(activity);
        {
            // The same page id as the large variant, so lookups by id are identical for either
            // tree.
            rootPageOne.setId(196609);
            rootPageOne.setOrientation(LinearLayout.VERTICAL);
            { // layout
                FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                rootPageOne.setLayoutParams(rootLayoutParams);
            }
            // Page one first, page two next, overlay last: the FrameLayout draws them in that
            // order.
            rootLayout.addView(rootPageOne);
        }

        RelativeLayout titleLayoutOne = new RelativeLayout(activity);
        {
            LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
                    rootWidthPx, titleHeightPx);
            titleLayoutOne.setLayoutParams(rootLayoutParams);
            Drawable titleBgDrawable = bitmapCache.getDrawable(activity, DialogImages.titleBg);
            titleLayoutOne.setBackgroundDrawable(titleBgDrawable);
            rootPageOne.addView(titleLayoutOne);
        }
        Drawable anyIDrawable = bitmapCache.getDrawable(activity, DialogImages.logo);
        ImageView logoViewOne = new ImageView(activity);
        {
            logoViewOne.setImageDrawable(anyIDrawable);
            // FIT_XY fills the 349 by 132 box exactly, whatever the image's own proportions.
            logoViewOne.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    logoWidthPx, logoHeightPx);
            layoutParams.setMargins(
                    (int) (logoTitleMargin * rootWidthPx), 0, 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            logoViewOne.setLayoutParams(layoutParams);
            titleLayoutOne.addView(logoViewOne);
        }
        ImageView closeButtonOne = new ImageView(activity);
        {
            closeButtonOne.setImageDrawable(bitmapCache.getDrawable(activity, DialogImages.closeIcon));
            closeButtonOne.setId(196617);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    (int) (titleHeightPx * closeButtonHeightPercentHeight),
                    (int) (titleHeightPx * closeButtonHeightPercentHeight));
            // CENTER_VERTICAL puts the 124px icon in the 166px header with 21px above and 21px
            // below. The right margin is 48px, as in the other variant.
            layoutParams.rightMargin = (int) (closeButtonTitleMargin * rootWidthPx);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeButtonOne.setLayoutParams(layoutParams);
            titleLayoutOne.addView(closeButtonOne);
        }

        RelativeLayout bodyLayoutOne = new RelativeLayout(activity);
        {
            // The body is 1494px, so header plus body equal the 1660px root.
            LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, rootHeightPx - titleHeightPx);
            bodyLayoutOne.setLayoutParams(rootLayoutParams);
            Drawable bodyBgDrawable = bitmapCache.getDrawable(activity, DialogImages.contentBg);
            bodyLayoutOne.setBackgroundDrawable(bodyBgDrawable);
            rootPageOne.addView(bodyLayoutOne);
        }

        RelativeLayout dialogTitleLayoutOne = new RelativeLayout(activity);
        {
            // The anchor id for the content column's BELOW rule, as in the other variant.
            dialogTitleLayoutOne.setId(196610);
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dialogTitleHeightPx);
            rootLayoutParams.setMargins((int) (closeButtonTitleMargin * rootWidthPx), 0, 0, 0);
            dialogTitleLayoutOne.setLayoutParams(rootLayoutParams);
            bodyLayoutOne.addView(dialogTitleLayoutOne);
        }
        TextView titleViewOne = new TextView(activity);
        {
            titleViewOne.setText(StringResolver.getString(activity, 655367));
            // Title text is 31% of the 239px strip, 239 * 0.31 = 74.09px in raw pixels, about half
            // the large variant's 61% factor.
            titleViewOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, (dialogTitleHeightPx * 0.31f));
            titleViewOne.setTextColor(0xfff08002);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            titleViewOne.setLayoutParams(layoutParams);
            dialogTitleLayoutOne.addView(titleViewOne);
        }

        LinearLayout bodyContentLayoutOne = new LinearLayout(activity);
        {
            bodyContentLayoutOne.setOrientation(LinearLayout.VERTICAL);
            bodyContentLayoutOne.setId(196611);
            // The column is 806px wide, takes its height from its rows, and is centered
            // horizontally in the body.
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                    bodyContentWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootLayoutParams.addRule(RelativeLayout.BELOW, 196610); // id of title object
            rootLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bodyContentLayoutOne.setLayoutParams(rootLayoutParams);
            bodyLayoutOne.addView(bodyContentLayoutOne);
        }

        // 1 =========================
        LinearLayout rowLayout = new LinearLayout(activity);
        {
            // The first row is sized explicitly to 806 by 149, with no top margin.
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                    bodyContentWidthPx, bodyContentHeightPx);
            rowLayout.setLayoutParams(rowLayoutParams);
            bodyContentLayoutOne.addView(rowLayout);
        }
        TextView labelFieldOne = new TextView(activity);
        {
            labelFieldOne.setText(StringResolver.getString(activity, 655361));
            labelFieldOne.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            labelFieldOne.setLayoutParams(layoutParams);
            rowLayout.addView(labelFieldOne);
        }
        EditText textFieldOne = new EditText(activity);
        {
            // The same field id as the other variant's first field.
            textFieldOne.setId(196612);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    bodyContentWidthPx - labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            textFieldOne.setLayoutParams(layoutParams);
            // Kept to one line within the 149px row.
            textFieldOne.setSingleLine(true);
            rowLayout.addView(textFieldOne);
        }

        // 2 =========================
        rowLayout = new LinearLayout(activity);
        {
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    bodyContentHeightPx);
            // Row two sits 29px below row one.
            rowLayoutParams.setMargins(0, bodyRowPaddingHeightPx, 0, 0);
            rowLayout.setLayoutParams(rowLayoutParams);
            bodyContentLayoutOne.addView(rowLayout);
        }
        labelFieldOne = new TextView(activity);
        {
            labelFieldOne.setText(StringResolver.getString(activity, 655362));
            labelFieldOne.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            labelFieldOne.setLayoutParams(layoutParams);
            rowLayout.addView(labelFieldOne);
        }
        textFieldOne = new EditText(activity);
        {
            textFieldOne.setId(196613);
            // The password variation masks input and, lacking the multi-line flag, keeps the field
            // single-line.
            textFieldOne.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    bodyContentWidthPx - labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            textFieldOne.setLayoutParams(layoutParams);
            rowLayout.addView(textFieldOne);
        }

        /** buttons **/
        LinearLayout buttonLayoutOne = new LinearLayout(activity);
        {
            buttonLayoutOne.setId(196614);
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                    buttonWidthPx * 2, buttonHeightPx);
            // Unlike the large variant, page one's button row here uses only the 74px gap. Its top
            // sits at 239 + 327 + 74 = 640px and its bottom at 819px, within the 1494px body.
            rootLayoutParams.setMargins(0, buttonsTopPx, 0, 0);
            // Anchored below the content column through its id, 196611.
            rootLayoutParams.addRule(RelativeLayout.BELOW, 196611);
            rootLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            buttonLayoutOne.setLayoutParams(rootLayoutParams);
            bodyLayoutOne.addView(buttonLayoutOne);
        }
        RelativeLayout buttonOneLayout = new RelativeLayout(activity);
        {
            // The left button's id is 196615 and the right button's 196616, as in the other
            // variant.
            buttonOneLayout.setId(196615);
            Drawable buttonBgDrawable = bitmapCache.getDrawable(activity, DialogImages.submitButtonBg);
            buttonOneLayout.setBackgroundDrawable(buttonBgDrawable);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    buttonWidthPx, buttonHeightPx);
            buttonOneLayout.setLayoutParams(layoutParams);
            buttonLayoutOne.addView(buttonOneLayout);
        }
        TextView buttonLabelOne = new TextView(activity);
        {
            buttonLabelOne.setText(StringResolver.getString(activity, 655364));
            // Label size is 179 * 0.34 = 60.86px in raw pixels.
            buttonLabelOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, (buttonHeightPx * 0.34f));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            buttonLabelOne.setLayoutParams(layoutParams);
            buttonOneLayout.addView(buttonLabelOne);
        }
        RelativeLayout buttonTwoLayout = new RelativeLayout(activity);
        {
            buttonTwoLayout.setId(196616);
            Drawable buttonBgDrawable = bitmapCache.getDrawable(activity, DialogImages.submitButtonBg);
            buttonTwoLayout.setBackgroundDrawable(buttonBgDrawable);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    buttonWidthPx, buttonHeightPx);
            buttonTwoLayout.setLayoutParams(layoutParams);
            buttonLayoutOne.addView(buttonTwoLayout);
        }
        TextView buttonLabelTwo = new TextView(activity);
        {
            buttonLabelTwo.setText(StringResolver.getString(activity, 655366));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The same 34% size rule as the left button's label.
            buttonLabelTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (buttonHeightPx * 0.34f));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            buttonLabelTwo.setLayoutParams(layoutParams);
            buttonTwoLayout.addView(buttonLabelTwo);
        }
        /** Page 1 end **/
        rootPageOne.setVisibility(View.VISIBLE);

        /** Page 2 **/
        LinearLayout rootPageTwo = new LinearLayout(activity);
        {
            // Page two shares every computed size with page one.
            rootPageTwo.setId(262145);
            rootPageTwo.setOrientation(LinearLayout.VERTICAL);
            { // layout
                FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                rootPageTwo.setLayoutParams(rootLayoutParams);
            }
            rootLayout.addView(rootPageTwo);
        }

        RelativeLayout titleLayoutTwo = new RelativeLayout(activity);
        {
            LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
                    rootWidthPx, titleHeightPx);
            titleLayoutTwo.setLayoutParams(rootLayoutParams);
            Drawable titleBgDrawable = bitmapCache.getDrawable(activity, DialogImages.titleBg);
            titleLayoutTwo.setBackgroundDrawable(titleBgDrawable);
            rootPageTwo.addView(titleLayoutTwo);
        }
        Drawable anyIDrawableTwo = bitmapCache.getDrawable(activity, DialogImages.logo);
        ImageView logoViewTwo = new ImageView(activity);
        {
            logoViewTwo.setImageDrawable(anyIDrawableTwo);
            logoViewTwo.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    logoWidthPx, logoHeightPx);
            layoutParams.setMargins(
                    (int) (logoTitleMargin * rootWidthPx), 0, 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            logoViewTwo.setLayoutParams(layoutParams);
            titleLayoutTwo.addView(logoViewTwo);
        }
        ImageView closeButtonTwo = new ImageView(activity);
        {
            closeButtonTwo.setImageDrawable(bitmapCache.getDrawable(activity, DialogImages.closeIcon));
            // A separate id from page one's close icon.
            closeButtonTwo.setId(262153);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    (int) (titleHeightPx * closeButtonHeightPercentHeight),
                    (int) (titleHeightPx * closeButtonHeightPercentHeight));
            layoutParams.rightMargin = (int) (closeButtonTitleMargin * rootWidthPx);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeButtonTwo.setLayoutParams(layoutParams);
            titleLayoutTwo.addView(closeButtonTwo);
        }

        RelativeLayout bodyLayoutTwo = new RelativeLayout(activity);
        {
            LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, rootHeightPx - titleHeightPx);
            bodyLayoutTwo.setLayoutParams(rootLayoutParams);
            Drawable bodyBgDrawable = bitmapCache.getDrawable(activity, DialogImages.contentBg);
            bodyLayoutTwo.setBackgroundDrawable(bodyBgDrawable);
            rootPageTwo.addView(bodyLayoutTwo);
        }
        // Hidden with GONE. Children added after this still get their fixed pixel sizes now.
        rootPageTwo.setVisibility(View.GONE);


        RelativeLayout dialogTitleLayoutTwo = new RelativeLayout(activity);
        {
            // The anchor for page two's content column.
            dialogTitleLayoutTwo.setId(262146);
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dialogTitleHeightPx);
            rootLayoutParams.setMargins((int) (closeButtonTitleMargin * rootWidthPx), 0, 0, 0);
            dialogTitleLayoutTwo.setLayoutParams(rootLayoutParams);
            bodyLayoutTwo.addView(dialogTitleLayoutTwo);
        }
        TextView titleViewTwo = new TextView(activity);
        {
            titleViewTwo.setText(StringResolver.getString(activity, 655368));
            // The same 74.09px title size as page one.
            titleViewTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (dialogTitleHeightPx * 0.31f));
            titleViewTwo.setTextColor(0xfff08002);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            titleViewTwo.setLayoutParams(layoutParams);
            dialogTitleLayoutTwo.addView(titleViewTwo);
        }
        LinearLayout bodyContentLayoutTwo = new LinearLayout(activity);
        {
            // The anchor for page two's button row.
            bodyContentLayoutTwo.setId(262147);
            bodyContentLayoutTwo.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                    bodyContentWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rootLayoutParams.addRule(RelativeLayout.BELOW, 262146);
            bodyContentLayoutTwo.setLayoutParams(rootLayoutParams);
            bodyLayoutTwo.addView(bodyContentLayoutTwo);
        }

        // Reusing the local variables does not touch page one's rows, which are already attached.
        rowLayout = new LinearLayout(activity);
        {
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, bodyContentHeightPx);
            rowLayout.setLayoutParams(rowLayoutParams);
            bodyContentLayoutTwo.addView(rowLayout);
        }
        labelFieldOne = new TextView(activity);
        {
            labelFieldOne.setText(StringResolver.getString(activity, 655361));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            labelFieldOne.setLayoutParams(layoutParams);
            labelFieldOne.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            rowLayout.addView(labelFieldOne);
        }
        textFieldOne = new EditText(activity);
        {
            // Page two's field ids 262148, 262149 and 262150 match the large variant.
            textFieldOne.setId(262148);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    bodyContentWidthPx - labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            textFieldOne.setLayoutParams(layoutParams);
            textFieldOne.setSingleLine(true);
            rowLayout.addView(textFieldOne);
        }

        // 2 =============================
        rowLayout = new LinearLayout(activity);
        {
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, bodyContentHeightPx);
            rowLayoutParams.setMargins(0, bodyRowPaddingHeightPx, 0, 0);
            rowLayout.setLayoutParams(rowLayoutParams);
            bodyContentLayoutTwo.addView(rowLayout);
        }
        labelFieldOne = new TextView(activity);
        {
            labelFieldOne.setText(StringResolver.getString(activity, 655362));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            labelFieldOne.setLayoutParams(layoutParams);
            labelFieldOne.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            rowLayout.addView(labelFieldOne);
        }
        textFieldOne = new EditText(activity);
        {
            textFieldOne.setId(262149);
            // Masked and single-line, like page one's second field.
            textFieldOne.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    bodyContentWidthPx - labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            textFieldOne.setLayoutParams(layoutParams);
            rowLayout.addView(textFieldOne);
        }

        // 3 =============================
        rowLayout = new LinearLayout(activity);
        {
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, bodyContentHeightPx);
            // With the third row, the column is 149 * 3 + 29 * 2 = 505px tall.
            rowLayoutParams.setMargins(0, bodyRowPaddingHeightPx, 0, 0);
            rowLayout.setLayoutParams(rowLayoutParams);
            bodyContentLayoutTwo.addView(rowLayout);
        }
        labelFieldOne = new TextView(activity);
        {
            labelFieldOne.setText(StringResolver.getString(activity, 655363));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            labelFieldOne.setLayoutParams(layoutParams);
            labelFieldOne.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            rowLayout.addView(labelFieldOne);
        }
        textFieldOne = new EditText(activity);
        {
            // No input type or single-line call is made, so the field keeps EditText's defaults.
            textFieldOne.setId(262150);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    bodyContentWidthPx - labelWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            textFieldOne.setLayoutParams(layoutParams);
            rowLayout.addView(textFieldOne);
        }

        LinearLayout buttonLayoutTwo = new LinearLayout(activity);
        {
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                    buttonWidthPx * 2, buttonHeightPx);
            // The same 74px gap as page one. The row's top sits at 239 + 505 + 74 = 818px and its
            // bottom at 997px.
            rootLayoutParams.setMargins(0, buttonsTopPx, 0, 0);
            rootLayoutParams.addRule(RelativeLayout.BELOW, 262147);
            rootLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            buttonLayoutTwo.setLayoutParams(rootLayoutParams);
            bodyLayoutTwo.addView(buttonLayoutTwo);
        }
        RelativeLayout buttonOneLayoutTwo = new RelativeLayout(activity);
        {
            // The left button's id is 262152 and the right button's 262151, in row order.
            buttonOneLayoutTwo.setId(262152);
            Drawable buttonBgDrawable = bitmapCache.getDrawable(activity, DialogImages.submitButtonBg);
            buttonOneLayoutTwo.setBackgroundDrawable(buttonBgDrawable);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    buttonWidthPx, buttonHeightPx);
            buttonOneLayoutTwo.setLayoutParams(layoutParams);
            buttonLayoutTwo.addView(buttonOneLayoutTwo);
        }
        TextView buttonLabelOneTwo = new TextView(activity);
        {
            buttonLabelOneTwo.setText(StringResolver.getString(activity, 655364));
            buttonLabelOneTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (buttonHeightPx * 0.34f));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            buttonLabelOneTwo.setLayoutParams(layoutParams);
            buttonOneLayoutTwo.addView(buttonLabelOneTwo);
        }
        RelativeLayout buttonTwoLayoutTwo = new RelativeLayout(activity);
        {
            buttonTwoLayoutTwo.setId(262151);
            Drawable buttonBgDrawable = bitmapCache.getDrawable(activity, DialogImages.submitButtonBg);
            buttonTwoLayoutTwo.setBackgroundDrawable(buttonBgDrawable);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    buttonWidthPx, buttonHeightPx);
            buttonTwoLayoutTwo.setLayoutParams(layoutParams);
            buttonLayoutTwo.addView(buttonTwoLayoutTwo);
        }
        TextView buttonLabelTwoTwo = new TextView(activity);
        {
            // The label key matches the large variant's page-two right button.
            buttonLabelTwoTwo.setText(StringResolver.getString(activity, 655365));
            buttonLabelTwoTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (buttonHeightPx * 0.34f));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            buttonLabelTwoTwo.setLayoutParams(layoutParams);
            buttonTwoLayoutTwo.addView(buttonLabelTwoTwo);
        }

        // progress ========================================================================
        RelativeLayout progressView = new RelativeLayout(activity);
        {
            // The same overlay id as the other variant.
            progressView.setId(327681);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rootWidthPx, rootHeightPx);
            // Translucent black covers both pages when the overlay is shown.
            progressView.setBackgroundColor(0x88000000);
            progressView.setLayoutParams(layoutParams);
            // Hidden, and out of layout, until its visibility is changed.
            progressView.setVisibility(View.GONE);
            rootLayout.addView(progressView);
        }
        ProgressBar progressBar = new ProgressBar(activity);
        {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The spinner is centered at its default size.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            progressBar.setLayoutParams(layoutParams);
            progressView.addView(progressBar);
        }
        // Returns the root; the pages and the overlay are reached by their ids.
        return rootLayout;
    }
}
