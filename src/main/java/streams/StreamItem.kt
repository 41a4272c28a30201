/*
 * A stream item type with no state of its own.
 */
package streams

class StreamItem
