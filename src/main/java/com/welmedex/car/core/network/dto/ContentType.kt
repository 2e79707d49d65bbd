package com.welmedex.car.core.network.dto

/** Content type alias as the API names it (e.g. "addon"), a key of counts_by_type. */
typealias ContentType = String
