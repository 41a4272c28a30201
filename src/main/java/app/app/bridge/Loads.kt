/*
 * A load event marker, and load details that carry a numeric load type.
 */
package app.bridge

class LoadEvent

class LoadDetails(@JvmField val type: Int)
