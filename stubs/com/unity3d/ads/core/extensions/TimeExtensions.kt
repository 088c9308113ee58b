/*
 * Stand-in for the ad SDK's time helpers.
 */
package com.unity3d.ads.core.extensions

import kotlin.time.TimeMark

/** The milliseconds elapsed since this mark. */
fun TimeMark.elapsedMillis(): Long = elapsedNow().inWholeMilliseconds
