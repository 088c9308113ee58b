/*
 * Stand-in for the ad SDK's time helpers.
 */
package com.unity3d.ads.core.extensions

import unnamed.zw0

/** The milliseconds elapsed since this mark. */
fun zw0.elapsedMillis(): Long = elapsedNow().inWholeMilliseconds
