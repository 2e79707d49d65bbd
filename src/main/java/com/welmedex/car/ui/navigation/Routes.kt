/*
 * Route types for navigation, each marked @Serializable so kotlinx.serialization can encode it
 * with its arguments; objects are routes without arguments, and data classes carry theirs as
 * properties.
 */
package com.welmedex.car.ui.navigation

import kotlinx.serialization.Serializable

object Routes {

    @Serializable
    data class Done(val modId: Int)

    @Serializable
    data class Download(val modId: Int)

    @Serializable data object Favorites

    @Serializable data object Garage

    @Serializable
    data class Help(val modId: Int, val title: String)

    @Serializable data object Home

    /**
     * Because minVersion defaults to null, a caller may pass only format.
     */
    @Serializable
    data class HowTo(val format: String, val minVersion: String? = null)

    @Serializable data object HowToOpen

    @Serializable
    data class Mod(val modId: Int)

    @Serializable data object Requests

    @Serializable data object Search

    @Serializable data object Settings

    /**
     * With every property defaulted ("all", "", 0), Shelf() can be built with no arguments.
     */
    @Serializable
    data class Shelf(
        val shelf: String = "all",
        val title: String = "",
        val forMod: Int = 0,
    )

    @Serializable data object Splash

    @Serializable data object Types
}
