package unnamed

/** Gives back an ad unit id that can be sent to a network, or null for a blank one. */
object AdUnitIdValidator {
    fun validate(unitId: String): String? = unitId.takeIf { it.isNotBlank() }
}
