// Stand-in for the YsoNetwork ad SDK's ad activity (an ad service, not the real one).
package com.ysocorp.ysonetwork.webview

import android.app.Activity

class YNWebViewActivity : Activity()
