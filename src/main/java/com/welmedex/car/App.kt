package com.welmedex.car

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Placeholder until the screens of Routes.kt land (issue 5).
@Composable
fun App() {
    Text("Car mods")
}
