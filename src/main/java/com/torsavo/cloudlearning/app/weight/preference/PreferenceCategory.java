/*
 * Shows a preference group as a category header that is never enabled and colors its title with
 * ConfigStore.INSTANCE.getColorPrimary. On API 28 and above, binding marks the row as an
 * accessibility heading and always recolors the title. Below 21, the title is recolored only when
 * it still has the fallback accent color. From 21 through 27, binding adds nothing to the base
 * class. Below 28, the heading flag is carried through the accessibility collection item info
 * instead.
 */
package com.torsavo.cloudlearning.app.weight.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.TypedArrayUtils;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceViewHolder;

import com.torsavo.cloudlearning.R;

import unnamed.ConfigStore;

public class PreferenceCategory extends PreferenceGroup {

    /**
     * Title view found by the last bind that reached the lookup, on API 28+ or below 21; binds on
     * other levels leave it unchanged, and it stays null until one of these binds runs.
     */
    public TextView titleTextView;

    public PreferenceCategory(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    public PreferenceCategory(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @SuppressLint("RestrictedApi")
    public PreferenceCategory(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Takes the app's preferenceCategoryStyle attribute as the default style if the theme
        // defines it, otherwise the platform attribute.
        this(context, attrs, TypedArrayUtils.getAttr(context, R.attr.preferenceCategoryStyle, android.R.attr.preferenceCategoryStyle));
    }

    public PreferenceCategory(@NonNull Context context) {
        this(context, null);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        if (Build.VERSION.SDK_INT >= 28) {
            holder.itemView.setAccessibilityHeading(true);
            titleTextView = (TextView) holder.findViewById(android.R.id.title);
            if (titleTextView == null) {
                return;
            }

            titleTextView.setTextColor(ConfigStore.INSTANCE.getColorPrimary(getContext()));
        } else if (Build.VERSION.SDK_INT < 21) {
            TypedValue typedValue = new TypedValue();
            // Stops when the theme has no colorAccent, so the title keeps its color.
            if (!getContext().getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true)) {
                return;
            }
            titleTextView = (TextView) holder.findViewById(android.R.id.title);
            if (titleTextView == null) {
                return;
            }
            int color = ContextCompat.getColor(getContext(), R.color.preference_fallback_accent_color);
            // A title whose color was set to anything else is left alone; only one that still
            // shows the fallback accent is recolored.
            if (titleTextView.getCurrentTextColor() != color) {
                return;
            }

            titleTextView.setTextColor(ConfigStore.INSTANCE.getColorPrimary(getContext()));
        }
    }

    @Override
    @Deprecated
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(info);
        if (Build.VERSION.SDK_INT < 28) {
            AccessibilityNodeInfoCompat.CollectionItemInfoCompat collectionItemInfo = info.getCollectionItemInfo();
            if (collectionItemInfo == null) {
                return;
            }

            // Rebuilds the item info with the heading argument forced to true, keeping row,
            // column, spans and selection, because setAccessibilityHeading is only called on API
            // 28 and above.
            AccessibilityNodeInfoCompat.CollectionItemInfoCompat collectionItemInfoCompat = AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                    collectionItemInfo.getRowIndex(), collectionItemInfo.getRowSpan(),
                    collectionItemInfo.getColumnIndex(), collectionItemInfo.getColumnSpan(),
                    true,
                    collectionItemInfo.isSelected());
            info.setCollectionItemInfo(collectionItemInfoCompat);
        }
    }

    @Override
    public boolean isEnabled() {
        // Reports the category as disabled to the preference framework at all times; the real
        // enabled state is still read by shouldDisableDependents.
        return false;
    }

    @Override
    public boolean shouldDisableDependents() {
        // Uses the inherited enabled state, not the overridden false, so dependents are disabled
        // only when the category itself was disabled.
        return !super.isEnabled();
    }

}
