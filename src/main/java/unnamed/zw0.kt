/*
 * The runtime's name for kotlin.time.TimeMark.
 */
package unnamed

typealias zw0 = kotlin.time.TimeMark
