/*
 * Builds the horizontal strip at the start of a TextInputLayout, holding a CheckableImageButton
 * icon followed by a prefix text view. The constructor reads styled attributes for tint, drawable,
 * minimum size, scale type and prefix text. Icon and prefix visibility are kept in sync through
 * setIconVisible and updateVisibility, and the whole strip is GONE unless at least one of them
 * shows. The prefix padding is recomputed after every measure and every change to the icon, so the
 * prefix follows the edit text's padding.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

public final class StartIconLayout extends LinearLayout {
   public CharSequence prefixText;
   public final AppCompatTextView prefixTextView;
   public boolean hidden;
   public final CheckableImageButton startIconView;
   public ColorStateList iconTintList;
   public PorterDuff.Mode iconTintMode;
   public ImageView.ScaleType iconScaleType;
   public View.OnLongClickListener longClickListener;
   public int minIconSize;
   public final TextInputLayout textInputLayout;

   /**
    * Example: a visible icon 48 pixels wide with an end margin of 8, strip start padding 4 and
    * prefix start padding 0 gives 60. An INVISIBLE or GONE icon adds nothing.
    */
   public final int getIconWidth() {
      View startIconView = this.startIconView;
      int iconWidth;
      if (startIconView.getVisibility() == 0) {
         int measuredWidth = startIconView.getMeasuredWidth();
         iconWidth = ((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams()).getMarginEnd() + measuredWidth;
      } else {
         iconWidth = 0;
      }

      WeakHashMap viewMap = ViewSupport.viewMap;
      int paddingStart = this.getPaddingStart();
      return this.prefixTextView.getPaddingStart() + paddingStart + iconWidth;
   }

   /**
    * A non-null drawable gets the stored tint, is shown and has its state refreshed. A null
    * drawable hides the icon and clears its click listener, long-click listener and content
    * description.
    */
   public final void setStartIconDrawable(Drawable drawable) {
      CheckableImageButton startIconView = this.startIconView;
      startIconView.setImageDrawable(drawable);
      if (drawable != null) {
         IconHelper.applyIconTint(this.textInputLayout, startIconView, this.iconTintList, this.iconTintMode);
         this.setIconVisible(true);
         IconHelper.refreshIconState(this.textInputLayout, startIconView, this.iconTintList);
      } else {
         this.setIconVisible(false);
         View.OnLongClickListener listener = this.longClickListener;
         startIconView.setOnClickListener((View.OnClickListener) null);
         IconHelper.updateClickable(startIconView, listener);
         this.longClickListener = null;
         startIconView.setOnLongClickListener((View.OnLongClickListener) null);
         IconHelper.updateClickable(startIconView, (View.OnLongClickListener) null);
         if (startIconView.getContentDescription() != null) {
            startIconView.setContentDescription((CharSequence) null);
         }
      }

   }

   /**
    * Acts only when the state really changes, so repeated calls with the same value trigger no
    * padding or visibility work.
    */
   public final void setIconVisible(boolean visible) {
      View startIconView = this.startIconView;
      boolean shown = startIconView.getVisibility() == 0;

      if (shown != visible) {
         startIconView.setVisibility(visible ? 0 : 8);
         this.updatePrefixPadding();
         this.updateVisibility();
      }

   }

   /**
    * Does nothing until the layout has an edit text. With the icon visible, the prefix gets no
    * start padding; without it, the prefix copies the edit text's start padding. Top and bottom
    * padding come from the edit text's compound padding.
    */
   public final void updatePrefixPadding() {
      EditText editText = this.textInputLayout.editText;
      if (editText == null) {
         return;
      }

      int paddingStart;
      if (this.startIconView.getVisibility() == 0) {
         paddingStart = 0;
      } else {
         WeakHashMap viewMap = ViewSupport.viewMap;
         paddingStart = editText.getPaddingStart();
      }

      int paddingTop = editText.getCompoundPaddingTop();
      int paddingEnd = this.getContext().getResources().
              getDimensionPixelSize(Dimens.material_input_text_to_prefix_suffix_padding);
      int paddingBottom = editText.getCompoundPaddingBottom();
      WeakHashMap viewMap = ViewSupport.viewMap;
      this.prefixTextView.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The padding is reapplied after each measure because it depends on the edit text's current
      // padding.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      this.updatePrefixPadding();
   }

   /**
    * The prefix shows only when prefixText is non-null and hidden is false. The strip itself is
    * VISIBLE when either the icon or the prefix is VISIBLE, and GONE otherwise.
    */
   public final void updateVisibility() {
      CharSequence prefixText = this.prefixText;
      int prefixVisibility;
      if (prefixText != null && !this.hidden) {
         prefixVisibility = 0;
      } else {
         prefixVisibility = 8;
      }

      this.setVisibility(this.startIconView.getVisibility() == 0 || prefixVisibility == 0 ? 0 : 8);
      this.prefixTextView.setVisibility(prefixVisibility);
      this.textInputLayout.q();
   }

   public StartIconLayout(TextInputLayout textInputLayout, AttributeReader attributes) {
      super(textInputLayout.getContext());
      this.textInputLayout = textInputLayout;
      // Starts GONE with horizontal orientation, wrap-content width, match-parent height and start
      // gravity; updateVisibility at the end decides whether it appears.
      this.setVisibility(8);
      this.setOrientation(0);
      this.setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 8388611));
      // Inflated without attaching, and added as a child only after configuration, so the children
      // end up in the order icon then prefix.
      this.startIconView = (CheckableImageButton)LayoutInflater.from(this.getContext()).inflate(
              Layouts.design_text_input_start_icon, this, false);
      this.prefixTextView = new AppCompatTextView(this.getContext(), null);
      if (ResourceUtils.isLargeFontScale(this.getContext())) {
         ((ViewGroup.MarginLayoutParams) this.startIconView.getLayoutParams()).setMarginEnd(0);
      }

      CheckableImageButton iconView = this.startIconView;
      View.OnLongClickListener listener = this.longClickListener;
      iconView.setOnClickListener((View.OnClickListener) null);
      IconHelper.updateClickable(iconView, listener);
      this.longClickListener = null;
      iconView.setOnLongClickListener((View.OnLongClickListener) null);
      IconHelper.updateClickable(iconView, (View.OnLongClickListener) null);
      // Tint list and tint mode are read before the drawable, because setStartIconDrawable applies
      // whatever tint is already stored.
      TypedArray array = (TypedArray) attributes.array;
      int index = Styleables.TextInputLayout_startIconTint;
      if (array.hasValue(index)) {
         this.iconTintList = ResourceUtils.getColorStateList(this.getContext(), attributes, index);
      }

      index = Styleables.TextInputLayout_startIconTintMode;
      if (array.hasValue(index)) {
         this.iconTintMode = TintModes.parse(array.getInt(index, -1), (PorterDuff.Mode) null);
      }

      index = Styleables.TextInputLayout_startIconDrawable;
      if (array.hasValue(index)) {
         this.setStartIconDrawable(attributes.getDrawable(index));
         // Content description and the checkable flag are applied only when a drawable attribute
         // is present; checkable defaults to true.
         index = Styleables.TextInputLayout_startIconContentDescription;
         if (array.hasValue(index)) {
            CharSequence description = array.getText(index);
            if (this.startIconView.getContentDescription() != description) {
               this.startIconView.setContentDescription(description);
            }
         }

         this.startIconView.setCheckable(array.getBoolean(Styleables.TextInputLayout_startIconCheckable, true));
      }

      int minSize = array.getDimensionPixelSize(
              Styleables.TextInputLayout_startIconMinSize,
              this.getResources().getDimensionPixelSize(Dimens.mtrl_min_touch_target_size)
      );
      // The default is the material minimum touch target size; a negative styled value throws
      // here, during construction.
      if (minSize < 0) {
         throw new IllegalArgumentException("startIconSize cannot be less than 0");
      }

      if (minSize != this.minIconSize) {
         this.minIconSize = minSize;
         this.startIconView.setMinimumWidth(minSize);
         this.startIconView.setMinimumHeight(minSize);
      }

      index = Styleables.TextInputLayout_startIconScaleType;
      if (array.hasValue(index)) {
         ImageView.ScaleType scaleType = IconHelper.toScaleType(array.getInt(index, -1));
         this.iconScaleType = scaleType;
         this.startIconView.setScaleType(scaleType);
      }

      this.prefixTextView.setVisibility(8);
      this.prefixTextView.setId(Ids.textinput_prefix_text);
      this.prefixTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
      WeakHashMap viewMap = ViewSupport.viewMap;
      this.prefixTextView.setAccessibilityLiveRegion(1);
      this.prefixTextView.setTextAppearance(array.getResourceId(Styleables.TextInputLayout_prefixTextAppearance, 0));
      index = Styleables.TextInputLayout_prefixTextColor;
      if (array.hasValue(index)) {
         this.prefixTextView.setTextColor(attributes.getColorStateList(index));
      }

      CharSequence text = array.getText(Styleables.TextInputLayout_prefixText);
      // Empty prefix text is stored as null, which keeps the prefix view GONE in updateVisibility,
      // although the text view still receives the text.
      this.prefixText = TextUtils.isEmpty(text) ? null : text;
      this.prefixTextView.setText(text);
      this.updateVisibility();
      this.addView(this.startIconView);
      this.addView(this.prefixTextView);
   }
}
