/*
 * Theme keeps an AppConfiguration set through readConfig and applies its colour strings to
 * toolbars, bottom navigation bars, image buttons and switches. readConfig must run before any
 * theming call, because every theming method except themeButton reads config and returns without
 * changing anything when it or a colour it needs is null. Colour strings go through color, and
 * pressed or checked states come from generateColorStateList.
 */
package uk.co.lanbetro.gpstour.ui.theme

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import uk.co.lanbetro.gpstour.model.AppConfiguration
import kotlin.math.min
import kotlin.math.roundToInt

object Theme {
    /**
     * Shared by all theming methods; stays null until readConfig runs.
     */
    var config: AppConfiguration? = null

    fun readConfig(config: AppConfiguration) {
        this.config = config
    }

    fun themeFakeToolbar(bar: LinearLayout, labels: List<TextView>, buttons: List<ImageButton>) {
        // If either of these colours is missing, nothing is themed, not even the background.
        val themeNavBarTextColor = config?.themeNavBarTextColor ?: return
        val themeNavBarIconTintColor = config?.themeNavBarIconTintColor ?: return

        applyBackgroundColor(bar, config?.themeNavBarBackgroundColor)
        labels.forEach { it.setTextColor(color(themeNavBarTextColor)) }
        // Passing null as touched makes the pressed tint a darkened copy of the icon colour.
        buttons.forEach { themeButton(it, themeNavBarIconTintColor, null) }
    }

    fun themeBottomBar(bar: BottomNavigationView) {
        // All five tab bar colours are required; if any one is missing, the bar is left unthemed.
        val themeTabBarBackgroundColor = config?.themeTabBarBackgroundColor ?: return
        val themeTabBarSelectedIconTextColor = config?.themeTabBarSelectedIconTextColor ?: return
        val themeTabBarUnselectedIconTextColor = config?.themeTabBarUnselectedIconTextColor ?: return
        val themeTabBarSelectedIconColor = config?.themeTabBarSelectedIconColor ?: return
        val themeTabBarUnselectedIconColor = config?.themeTabBarUnselectedIconColor ?: return

        bar.apply {
            background = ColorDrawable(color(themeTabBarBackgroundColor))
            itemBackground = ColorDrawable(color(themeTabBarBackgroundColor))
            itemTextColor = generateColorStateList(themeTabBarUnselectedIconTextColor, themeTabBarSelectedIconTextColor)
            itemIconTintList = generateColorStateList(themeTabBarUnselectedIconColor, themeTabBarSelectedIconColor)
        }
    }

    fun themeButton(button: ImageButton, normal: String?, touched: String?) {
        if (normal == null) return
        // imageTintList needs API 21; older devices get a single colour filter with no pressed
        // variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.imageTintList = generateColorStateList(normal, touched)
        } else {
            button.setColorFilter(color(normal))
        }
    }

    fun themeSwitch(compat: SwitchCompat) {
        val themeSwitchOnColor = config?.themeSwitchOnColor ?: return
        val themeSwitchOffColor = config?.themeSwitchOffColor ?: return
        val themeSwitchThumbColor = config?.themeSwitchThumbColor ?: return
        compat.trackTintList = generateColorStateList(themeSwitchOffColor, themeSwitchOnColor)
        // The thumb uses one colour for both states, so only the track changes when toggled.
        compat.thumbTintList = generateColorStateList(themeSwitchThumbColor, themeSwitchThumbColor)
    }

    fun generateColorStateList(normal: String, touched: String?): ColorStateList {
        val normalColor = color(normal)
        // Without an explicit touched colour, darken the normal one
        val touchedColor = if (touched == null)
            // For example, #FF6432 (255, 100, 50) times 0.8 becomes (204, 80, 40).
            modifyColor(normalColor, 0.8F) else
            color(touched)

        // ColorStateList takes the first matching state set, so a checked item shows the touched
        // colour even when not pressed. A negative attribute matches when that state is absent.
        return ColorStateList(
            arrayOf(
                stateIntArray(android.R.attr.state_checked),
                stateIntArray(-android.R.attr.state_pressed),
                stateIntArray(android.R.attr.state_pressed)),
            intArrayOf(
                touchedColor,
                normalColor,
                touchedColor))
    }

    fun applyBackgroundColor(view: View, colorString: String?) {
        colorString?.let { view.setBackgroundColor(color(it)) }
    }

    fun color(colorString: String): Int {
        // "FF0000" becomes "#FF0000"; Color.parseColor throws IllegalArgumentException for strings
        // it cannot parse.
        return if (!colorString.startsWith("#")) Color.parseColor("#$colorString") else Color.parseColor(colorString)
    }

    private fun modifyColor(color: Int, factor: Float): Int {
        val alpha = Color.alpha(color)
        val red = (Color.red(color) * factor).roundToInt()
        val green = (Color.green(color) * factor).roundToInt()
        val blue = (Color.blue(color) * factor).roundToInt()
        // Alpha is kept unchanged, and min only has an effect for factors above 1.
        return Color.argb(alpha, min(red, 255), min(green, 255), min(blue, 255))
    }

    private fun stateIntArray(state: Int): IntArray {
        return intArrayOf(state)
    }
}
