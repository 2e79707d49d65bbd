// Stand-in for the Maticoo ad SDK's ad activity (an ad service, not the real one).
package com.zmaticoo.sdk.flow.components

import android.app.Activity

class AdActivity : Activity()
