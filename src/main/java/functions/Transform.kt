/*
 * A transform from one untyped input value to an untyped output.
 */
package functions

interface Transform {
    fun apply(`in`: Any?): Any?
}
