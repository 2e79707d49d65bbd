// Stand-in for the Monetrix ad SDK's ad activity (an ad service, not the real one).
package com.monetrix.adsdk.api

import android.app.Activity

class AdActivity : Activity()
