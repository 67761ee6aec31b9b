/*
 * Robolectric tests check how Theme applies AppConfiguration colours to a fake toolbar, a bottom
 * navigation bar, image buttons and switches, and that views are left untouched when the
 * configuration or a needed colour is null. Each case sets Theme's shared configuration, either by
 * assigning Theme.config directly (null included) or through Theme.readConfig. It then calls one
 * theming method and reads back colours or tint lists. Each test sets the configuration before
 * theming because that state persists between calls.
 */
package uk.co.lanbetro.gpstour.ui.theme

import android.R.attr.*
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.lanbetro.gpstour.model.AppConfiguration

@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    /**
     * BottomNavigationView needs a MaterialComponents theme on its context, so the application is
     * wrapped in one.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light)

    /**
     * No states reads the default colour, and 0 is returned when nothing matches; the !! makes a
     * missing list fail the test.
     */
    private fun ColorStateList?.at(vararg states: Int) = this!!.getColorForState(states, 0)

    /**
     * Positional arguments follow AppConfiguration's order: tab bar background black, selected
     * text red, unselected text green, selected icon yellow, unselected icon tabIcon, switch on
     * green, off red. navText omits the '#' to cover that accepted form.
     */
    private fun config(navBackground: String? = "#0000FF", navText: String? = "00FF00", navIcon: String? = "#80C8C8C8", tabIcon: String? = "#0000FF", thumb: String? = "#FFFFFF") =
        AppConfiguration(navBackground, navText, navIcon, "#000000", "#FF0000", "#00FF00", "#FFFF00", tabIcon, "#00FF00", "#FF0000", thumb)

    @Test
    fun fakeToolbar() {
        val bar = LinearLayout(context)
        val label = TextView(context)
        val button = ImageButton(context)
        val text = label.currentTextColor
        // A null config, or a missing text or icon colour, must leave both the label colour and
        // the button tint unchanged.
        for (c in listOf(null, config(navText = null), config(navIcon = null))) {
            Theme.config = c
            Theme.themeFakeToolbar(bar, listOf(label), listOf(button))
            assertEquals(text, label.currentTextColor)
            assertNull(button.imageTintList)
        }
        // Without a background colour, text is still themed but no background drawable is set.
        Theme.readConfig(config(navBackground = null))
        Theme.themeFakeToolbar(bar, listOf(label), listOf(button))
        assertNull(bar.background)
        assertEquals(Color.GREEN, label.currentTextColor)
        Theme.readConfig(config())
        Theme.themeFakeToolbar(bar, listOf(label), listOf(button))
        assertEquals(Color.BLUE, (bar.background as ColorDrawable).color)
        assertEquals(0x80C8C8C8.toInt(), button.imageTintList.at())
        // The pressed tint keeps the alpha and scales each channel: 0xC8 (200) times 0.8 gives
        // 0xA0 (160).
        assertEquals(0x80A0A0A0.toInt(), button.imageTintList.at(state_pressed))
    }

    @Test
    fun bottomBar() {
        val bar = BottomNavigationView(context)
        val icons = bar.itemIconTintList
        // The original tint list instance must survive unchanged.
        for (c in listOf(null, config(tabIcon = null))) {
            Theme.config = c
            Theme.themeBottomBar(bar)
            assertSame(icons, bar.itemIconTintList)
        }
        Theme.readConfig(config())
        Theme.themeBottomBar(bar)
        assertEquals(Color.BLACK, (bar.background as ColorDrawable).color)
        assertEquals(Color.BLACK, (bar.itemBackground as ColorDrawable).color)
        assertEquals(Color.RED, bar.itemTextColor.at(state_checked))
        assertEquals(Color.GREEN, bar.itemTextColor.at())
        assertEquals(Color.YELLOW, bar.itemIconTintList.at(state_checked))
        assertEquals(Color.BLUE, bar.itemIconTintList.at())
    }

    @Test
    fun imageButton() {
        val button = ImageButton(context)
        // A null normal colour means no tint at all, even though a pressed colour is given.
        Theme.themeButton(button, null, "#FF0000")
        assertNull(button.imageTintList)
        Theme.themeButton(button, "#00FF00", "#FF0000")
        assertEquals(Color.RED, button.imageTintList.at(state_pressed))
    }

    @Test
    fun switchTrackAndThumb() {
        val switch = SwitchCompat(context)
        // A missing thumb colour leaves the track untinted as well.
        for (c in listOf(null, config(thumb = null))) {
            Theme.config = c
            Theme.themeSwitch(switch)
            assertNull(switch.trackTintList)
        }
        Theme.readConfig(config())
        Theme.themeSwitch(switch)
        assertEquals(Color.RED, switch.trackTintList.at())
        assertEquals(Color.GREEN, switch.trackTintList.at(state_checked))
        assertEquals(Color.WHITE, switch.thumbTintList.at())
        assertEquals(Color.WHITE, switch.thumbTintList.at(state_checked))
    }

    @Test
    fun colourHelpers() {
        assertEquals(Color.RED, Theme.color("FF0000"))
        // Four hex digits match none of the accepted forms.
        assertThrows(IllegalArgumentException::class.java) { Theme.color("#FF00") }
        val view = View(context)
        Theme.applyBackgroundColor(view, null)
        assertNull(view.background)
    }
}
