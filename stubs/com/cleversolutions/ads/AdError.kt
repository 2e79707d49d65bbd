// Stand-in for the CAS ads SDK's AdError (an ad service, not the real one): a code and a message.
package com.cleversolutions.ads

class AdError(val code: Int, val message: String) {
    constructor(message: String) : this(0, message)
}
