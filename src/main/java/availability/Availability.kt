/*
 * An availability response holds details, whose optional flags hold two boolean answers.
 */
package availability

class AvailabilityResponse(@JvmField val details: AvailabilityDetails)

class AvailabilityDetails(@JvmField val flags: AvailabilityFlags?)

class AvailabilityFlags(@JvmField val primary: Boolean, @JvmField val secondary: Boolean)
