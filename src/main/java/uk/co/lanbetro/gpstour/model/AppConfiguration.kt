package uk.co.lanbetro.gpstour.model

/**
 * The app's colours, each "#RRGGBB", "RRGGBB" or "#AARRGGBB"; null means not configured.
 */
class AppConfiguration(
    val themeNavBarBackgroundColor: String? = null,
    val themeNavBarTextColor: String? = null,
    val themeNavBarIconTintColor: String? = null,
    val themeTabBarBackgroundColor: String? = null,
    val themeTabBarSelectedIconTextColor: String? = null,
    val themeTabBarUnselectedIconTextColor: String? = null,
    val themeTabBarSelectedIconColor: String? = null,
    val themeTabBarUnselectedIconColor: String? = null,
    val themeSwitchOnColor: String? = null,
    val themeSwitchOffColor: String? = null,
    val themeSwitchThumbColor: String? = null)
