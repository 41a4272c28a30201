/*
 * A text cue type with no fields or behaviour of its own.
 */
package text

class TextCues
