// Stand-in for the mediation core's ad loader handle (not the real one).
package com.velvovik.mediation.core

import android.app.Activity

interface MediationAdLoader {
    fun show(activity: Activity)
}
