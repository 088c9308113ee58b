/*
 * Stand-in for the ad SDK's coroutine context element that names the ad opportunity.
 */
package com.unity3d.ads.core.data.model

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineOpportunity(val opportunityId: String) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<CoroutineOpportunity>
}
